package com.dortazo.android.database.recentuser_groups;

/**
 * One selected send-to entry. phnnumber is a JID, or comma-joined JIDs; type 0 is a contact or
 * recent, 2 a fades group, 3 the followers entry.
 */
public class ContactData {

    String phnnumber;

    int type;

    public String getPhnnumber() {
        return phnnumber;
    }

    public void setPhnnumber(String phnnumber) {
        this.phnnumber = phnnumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
