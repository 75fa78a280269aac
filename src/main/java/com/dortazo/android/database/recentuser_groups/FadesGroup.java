package com.dortazo.android.database.recentuser_groups;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * Row of the FadesGroup table: a named list of fade recipients. users holds the member JIDs
 * comma-joined, grpImage a local file path.
 */
public class FadesGroup extends BaseModel {

    public long id;

    String grpName;

    public String grpImage;

    String users;

    /**
     * Selection state of the send-to list; not stored.
     */
    public boolean isChecked;

    public static List<FadesGroup> getFadesGroup() {
        return new Select().from(FadesGroup.class).where().queryList();
    }

    public String getGrpName() {
        return grpName;
    }

    public void setGrpName(String grpName) {
        this.grpName = grpName;
    }

    public String getGrpImage() {
        return grpImage;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }
}
