/*
 * Defines the UserContact DBFlow model: one row per contact with name, device and version details,
 * several flags and a friend-request status, linked to a UsersSettings row and to child email and
 * number rows. Static and instance helpers build SELECT, UPDATE and DELETE queries over the table
 * and run them immediately when called; deleteFadeContactFalse also queues its delete as a
 * transaction. The list getters fill the email and number fields from child tables keyed by
 * usercontact_id, and the adapter's save, insert, update and delete call them.
 */
package com.dortazo.android.database.contacts;

import com.dortazo.android.utils.Constants;
import com.raizlabs.android.dbflow.runtime.DBTransactionInfo;
import com.raizlabs.android.dbflow.runtime.TransactionManager;
import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Public fields map to the adapter's columns, with usersSettings stored as userssettings_id; the
 * instance query helpers use no field except id and usersSettings.
 */
public class UserContact extends BaseModel implements Serializable {
    public long id;
    public int color;
    public String contactName;
    public String contactId;
    public boolean isVaporContact;
    public String userImage;
    public String displayName;
    public String deviceId;
    public String username;
    public int requestStatus;
    public String appVersion;
    public String buildVersion;
    public int deviceType;
    public boolean isOwnNumber;
    public boolean isUpdated;
    public boolean ishidden;
    public UsersSettings usersSettings;
    List<UserContactEmail> userContactEmailList;
    public List<UserContactNumber> userContactNumberList;
    /**
     * isChecked has no column in the adapter or container, so it is never saved or loaded and
     * resets to false on each load.
     */
    public boolean isChecked;

    public UserContact() {
    }

    /**
     * Matches the contactId column exactly; querySingle yields one row when several share the
     * number, and null when none does.
     */
    public static UserContact getUserContactByNumber(String number) {
        return new Select()
                .from(UserContact.class)
                .where(Condition.column(UserContact$Table.CONTACTID).is(number))
                .querySingle();
    }

    /**
     * Returns each row whose ishidden flag is set, or an empty list when none is.
     */
    public static List<UserContact> getHiddenFrnds() {
        return new Select()
                .from(UserContact.class)
                .where(Condition.column(UserContact$Table.ISHIDDEN).is(true))
                .queryList();
    }

    /**
     * Counts the rows already using this color, so 0 means it is free; the long count is narrowed
     * to int.
     */
    public static int ifColorAssignedAlready(int color){
        long count = new Select().count()
                .from(UserContact.class)
                .where(Condition.column(UserContact$Table.COLOR).is(color))
                .count();
        return (int)count;

    }
 /**
  * Excludes the rows flagged isOwnNumber and returns all other contacts, in no set order.
  */
 public List<UserContact> getUserContactList() {
        return new Select().from(UserContact.class)
                .where(Condition.column(UserContact$Table.ISOWNNUMBER).eq(false))
                .queryList();
    }

    public UserContact getUserContactById(long id) {
        return new Select().from(UserContact.class)
                .where(Condition.column(UserContact$Table.ID).is(id))
                .querySingle();
    }

    /**
     * COLLATE NOCASE sorts names without regard to ASCII letter case, so "ann" and "Ann" sort
     * together.
     */
    public List<UserContact> getFadeContactList() {
        return new Select().from(UserContact.class)
                .where(Condition.column(UserContact$Table.ISVAPORCONTACT).eq(true))
                .and(Condition.column(UserContact$Table.ISOWNNUMBER).eq(false))
                .orderBy(UserContact$Table.CONTACTNAME+ " COLLATE NOCASE ASC")
                .queryList();
    }

    /**
     * The requestStatus conditions compare with enum ordinals, so reordering FriendRequestStatus
     * would change which stored rows match. Hidden contacts and those with a request sent or
     * received are left out.
     */
    public List<UserContact> getSearchableFadeContactList() {
        return new Select().from(UserContact.class)
                .where(Condition.column(UserContact$Table.ISVAPORCONTACT).eq(true))
                .and(Condition.column(UserContact$Table.ISOWNNUMBER).eq(false))
                .and(Condition.column(UserContact$Table.ISHIDDEN).eq(false))
                .and(Condition.column(UserContact$Table.REQUESTSTATUS).isNot(Constants.FriendRequestStatus.FRIEND_REQUEST_SENT.ordinal()))
                .and(Condition.column(UserContact$Table.REQUESTSTATUS).isNot(Constants.FriendRequestStatus.FRIEND_REQUEST_RECEIVED.ordinal()))
                .orderBy(UserContact$Table.CONTACTNAME+ " COLLATE NOCASE ASC")
                .queryList();
    }

    /**
     * Same condition as getUserContactWithSentFriendRequest.
     */
    public List<UserContact> getUserListOfSentFriendRequest() {
        return new Select().from(UserContact.class)
                .where(Condition.column(UserContact$Table.REQUESTSTATUS).is(Constants.FriendRequestStatus.FRIEND_REQUEST_SENT.ordinal()))
                .queryList();
    }

    public List<UserContact> getUserListOfRecievedFriendRequest() {
        return new Select().from(UserContact.class)
                .where(Condition.column(UserContact$Table.REQUESTSTATUS).is(Constants.FriendRequestStatus.FRIEND_REQUEST_RECEIVED.ordinal()))
                .queryList();
    }

    /**
     * Looks up UsersSettings by the stored userssettings_id. A contact with none has no settings.
     */
    public UsersSettings getUserSettings() {
        // Returns null when no settings are linked; otherwise re-reads the row by id, so the
        // result reflects the database rather than the in-memory object and is null if that row no
        // longer exists.
        if (usersSettings == null) {
            return null;
        }
        return new Select().from(UsersSettings.class)
                .where(Condition.column("id").is(usersSettings.id))
                .querySingle();
    }

    public UserContact getUserContactByUuid(String uuid)
    {
        // LIKE with no added wildcards matches the whole deviceId, but any % or _ inside uuid acts
        // as a wildcard, and SQLite's LIKE ignores ASCII case.
        return new Select().from(UserContact.class)
                .where(Condition.column(UserContact$Table.DEVICEID).like(uuid))
                .querySingle();
    }

    /*To Make false all value of fade contact update*/
    public void setFadeContactUpdateFalse(){
        // There is no WHERE clause, so isUpdated is set to false on every row.
        Update<UserContact> update = new Update<>(UserContact.class);
        update.table(UserContact.class)
                .set(Condition.column(UserContact$Table.ISUPDATED).eq(false))
                .queryClose();
    }

    public void deleteFadeContactFalse() {
        // queryClose runs the DELETE right away, and the same Where is then queued at UI priority,
        // so it runs a second time on the transaction queue and removes whichever rows still have
        // isUpdated false at that moment.
        Delete delete = new Delete();
        Where<UserContact> where = delete
                .from(UserContact.class)
                .where(Condition.column(UserContact$Table.ISUPDATED)
                        .eq(false));
        where.queryClose();

        // asynchronous call
        TransactionManager.getInstance().addTransaction(new QueryTransaction<>(DBTransactionInfo.create(BaseTransaction.PRIORITY_UI), where));
    }
    public List<UserContact> getUserContactWithSentFriendRequest(){
        return new Select()
                .from(UserContact.class)
                .where(Condition.column(UserContact$Table.REQUESTSTATUS).is(Constants.FriendRequestStatus.FRIEND_REQUEST_SENT.ordinal()))
                .queryList();
    }

    public List<UserContactEmail> getUserContactEmailList() {
        // Overwrites the cached field with a fresh query for rows whose usercontact_id is this
        // contact's id; with id 0, before insertion, only child rows keyed 0 match.
        userContactEmailList = new Select().from(UserContactEmail.class)
                .where(Condition.column("usercontact_id").is(id))
                .queryList();
        return userContactEmailList;
    }

    public  List<UserContactNumber> getUserContactNumberList() {
        userContactNumberList = new Select().from(UserContactNumber.class)
                .where(Condition.column("usercontact_id").is(id))
                .queryList();
        return userContactNumberList;
    }

    public  List<UserContactNumber> getUserContactForGrpMember() {
            // Runs the same query as getUserContactNumberList and overwrites the same field with
            // its result.
            userContactNumberList = new Select().from(UserContactNumber.class)
                    .where(Condition.column("usercontact_id").is(id))
                    .queryList();
            return userContactNumberList;
    }
    @Override
    public String toString() {
        // For example contactId 555, contactName Ann and id 7 give "555 , Ann , 7"; a null string
        // prints as null.
        return String.format("%s , %s , %d", contactId, contactName, id);
    }

}
