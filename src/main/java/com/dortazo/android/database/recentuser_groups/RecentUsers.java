package com.dortazo.android.database.recentuser_groups;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * Row of the RecentUsers table: a recipient used for a fade, keyed by phoneNumber so sending to
 * the same recipient again refreshes usedOn. Type 0 holds one JID, type 1 a comma-joined list.
 */
public class RecentUsers extends BaseModel {

    String phoneNumber;

    public int type;

    long usedOn;

    /**
     * Selection state of the send-to list; not stored.
     */
    public boolean isChecked;

    /**
     * Most recently used first.
     */
    public static List<RecentUsers> getRecentList() {
        return new Select().from(RecentUsers.class).where()
                .orderBy(false, RecentUsers$Table.USEDON).queryList();
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsedOn(long usedOn) {
        this.usedOn = usedOn;
    }
}
