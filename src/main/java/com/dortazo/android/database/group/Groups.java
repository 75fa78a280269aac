/*
 * Represents one row of the Groups table as a DBFlow model and runs the queries about groups.
 * These are a bulk update that clears grpJoined for groups with status 0, a lookup by grpId, a
 * listing of status 0 groups not joined, and the member query that Groups$Adapter runs before each
 * save, insert, update or delete. Query results are kept in grpList and usersOfGrp, which the
 * adapters do not map to columns.
 */
package com.dortazo.android.database.group;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

public class Groups extends BaseModel implements Serializable {

    /**
     * The id is zero until the row is inserted or loaded; Groups$Adapter treats any positive value
     * as an existing row.
     */
    public long id;

    public int grpStatus;

    String grpId;

    String grpName;

    String grpImage;

    long createdOnInMillis;

    boolean notificationMute;

    boolean youAdmin;

    long leftGroupAt;

    public static void makeAllGroupsInactive() {
        // Runs at once against the whole table, independent of any instance. For example, a row
        // with grpStatus 0 and grpJoined true ends with grpJoined false, while rows with other
        // statuses are left untouched.
        new Update<>(Groups.class).set(Condition.column(Groups$Table.GRPJOINED).is(false))
                .where(Condition.column(Groups$Table.GRPSTATUS).is(0)).query();
    }

    public String getGrpImage() {
        return grpImage;
    }

    public void setGrpImage(String grpImage) {
        this.grpImage = grpImage;
    }

    boolean grpJoined;

    public boolean isGrpJoined() {
        return grpJoined;
    }

    public void setGrpJoined(boolean grpJoined) {
        this.grpJoined = grpJoined;
    }

    public long getLeftGroupAt() {
        return leftGroupAt;
    }

    public void setLeftGroupAt(long leftGroupAt) {
        this.leftGroupAt = leftGroupAt;
    }

    public int getGrpStatus() {
        return grpStatus;
    }

    public void setGrpStatus(int grpStatus) {
        this.grpStatus = grpStatus;
    }

    public Groups getGroupByid(String grpId) {
        // Uses only the argument, not this object's fields, and returns one matching row.
        return new Select().from(Groups.class).where(Condition.column(Groups$Table.GRPID).is(grpId)).querySingle();
    }

    public List<Groups> allGroups() {
        // Runs the query again on each call and replaces grpList with the result.
        grpList = new Select().from(Groups.class).where(Condition.column(Groups$Table.GRPSTATUS).is(0))
                .and(Condition.column(Groups$Table.GRPJOINED).is(false)).queryList();
        return grpList;

    }

    List<Groups> grpList;

    public boolean isYouAdmin() {
        return youAdmin;
    }

    public void setYouAdmin(boolean youAdmin) {
        this.youAdmin = youAdmin;
    }

    public String getGrpId() {
        return grpId;
    }

    public void setGrpId(String grpId) {
        this.grpId = grpId;
    }

    public String getGrpName() {
        return grpName;
    }

    public void setGrpName(String grpName) {
        this.grpName = grpName;
    }

    public long getCreatedOnInMillis() {
        return createdOnInMillis;
    }

    public void setCreatedOnInMillis(long createdOnInMillis) {
        this.createdOnInMillis = createdOnInMillis;
    }

    public boolean isNotificationMute() {
        return notificationMute;
    }

    public void setNotificationMute(boolean notificationMute) {
        this.notificationMute = notificationMute;
    }

    List<GroupsUsers> usersOfGrp;

    public List<GroupsUsers> getGroupUsersList() {
        // Matches GroupsUsers rows whose groups_id equals this id, querying again on every call
        // and replacing usersOfGrp. A group with id 0 gets the members whose groups_id is 0.
        usersOfGrp = new Select().from(GroupsUsers.class)
                .where(Condition.column("groups_id").is(id)).queryList();
        return usersOfGrp;

    }
}
