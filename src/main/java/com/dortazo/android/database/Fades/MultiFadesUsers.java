/*
 * Represents one row linking an id, a phone number, a message and a chat, and is saved through
 * DBFlow's BaseModel. Rows are unique per pair of id and phoneNumber, so getUsersList returns
 * every phone number stored under one id. The associate methods set the two foreign-key containers
 * from a Message or a Chats object.
 */
package com.dortazo.android.database.Fades;

import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiFadesUsers extends BaseModel implements Serializable {
    String id;

    ForeignKeyContainer<Message> msgModelContainer;

    ForeignKeyContainer<Chats> chatModelContainer;

    String phoneNumber;

    /**
     * Each returned row shares this id and differs in phoneNumber, since the two together form the
     * key.
     */
    public static List<MultiFadesUsers> getUsersList(String id){
        return new Select().from(MultiFadesUsers.class).where(Condition.column("id").eq(id)).queryList();
    }


    /**
     * Replaces any earlier message container with a new one that holds the message id under the
     * key "messageId".
     */
    public void associateMessage(Message msg) {
        Map<String, Object> modelValues = new LinkedHashMap<>();
        modelValues.put("id", msg.getMessageId());
        this.msgModelContainer = new ForeignKeyContainer<>(Message.class);
        this.msgModelContainer.put("messageId", msg.getMessageId());
    }

    /**
     * Replaces any earlier chat container with a new one that holds the chat's phone number under
     * the key "phoneNumber".
     */
    public void associateChat(Chats chats) {
        Map<String, Object> modelValues = new LinkedHashMap<>();
        modelValues.put("id", chats.getPhoneNumber());
        this.chatModelContainer = new ForeignKeyContainer<>(Chats.class);
        this.chatModelContainer.put("phoneNumber", chats.getPhoneNumber());
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
