package com.dortazo.android.database.group;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

import java.io.Serializable;

/**
 * Row of the GroupsUsers table: one member (bare JID) of a group, linked to Groups through
 * groups_id.
 */
public class GroupsUsers extends BaseModel implements Serializable {

    long id;

    String phoneNumber;

    boolean isAdmin;

    ForeignKeyContainer<Groups> grpModelContainer;

    /**
     * Keeps only the group id, which is written to groups_id on the next save.
     */
    public void associateGroup(Groups groups) {
        this.grpModelContainer = new ForeignKeyContainer<Groups>(Groups.class);
        this.grpModelContainer.put("id", groups.id);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }
}
