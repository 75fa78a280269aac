/*
 * A stored contact phone number linked to one UserContact by that contact's id. id and the link
 * are package-private so the adapter and container in this package can read and set them.
 */
package com.dortazo.android.database.contacts;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserContactNumber extends BaseModel {

    public String countryCode;

    public String contactNumber;

    public String contactNumberType;

    public String contactId;


    long id;

    ForeignKeyContainer<UserContact> userContactModelContainer;

    public void associateUser(UserContact userModel) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("id", userModel.id);

        userContactModelContainer = new ForeignKeyContainer<>(UserContact.class);
        userContactModelContainer.put("id", userModel.id);
    }

    /**
     * Needs a link set first, either by associateUser or by a cursor load with a non-null
     * usercontact_id.
     */
    public UserContact getUserContactModel() {

        return userContactModelContainer.toModel();
    }

    @Override
    public String toString() {
        return String.format("%s , %s , %s", contactId, contactNumber , contactNumberType);
    }
}
