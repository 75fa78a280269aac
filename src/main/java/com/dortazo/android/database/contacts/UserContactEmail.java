/*
 * DBFlow model for one email entry with its type and a contact id string, plus an optional link to
 * a UserContact row that is stored as the usercontact_id column.
 */
package com.dortazo.android.database.contacts;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserContactEmail extends BaseModel implements Serializable {
    public String contactEmail;

    public String contactEmailType;

    public String contactId;

    long id;

    ForeignKeyContainer<UserContact> userContactModelContainer;

    public static long getCount() {
        // Runs a COUNT over the whole UserContactEmail table.
        return new Select().count().from(UserContactEmail.class).count();
    }

    public void associateUser(UserContact user)
    {
        Map<String, Object> keys = new LinkedHashMap<>();
        keys.put("id", user.id);

        // Only the user's id is kept, so getUserContactModel must load the rest of the contact
        // when it is needed.
        userContactModelContainer = new ForeignKeyContainer(UserContact.class);
        userContactModelContainer.put("id", user.id);
    }

    public UserContact getUserContactModel() {
        // This retrieves the user from db
        return (UserContact) this.userContactModelContainer.toModel();
    }

    @Override
    public String toString() {
        // Prints contactId, contactEmail and contactEmailType in that order, with null fields
        // shown as the word null, e.g. "7 , null , home".
        return String.format("%s , %s , %s", contactId, contactEmail, contactEmailType);
    }


}
