/*
 * Models one chat message as a DBFlow BaseModel that is also Serializable. It holds sender,
 * recipient, payload, timing values and many delivery, download and fade flags, most of them
 * reached through a getter and setter pair. Identity rests on messageId alone, since equals and
 * hashCode ignore every other field. getMessageRecipetsList reads the MultiFadesUsers rows whose
 * id column equals this messageId and keeps the result in the public multiFadesUsersRecpList
 * field, which no other shown code fills.
 */
package com.dortazo.android.database.chat;

import com.dortazo.android.database.Fades.MultiFadesUsers;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

public class Message extends BaseModel implements Serializable {

    private String messageId;

    private String recipient;

    private boolean isAcked;

    private String sender;

    private String payload;

    /**
     * Has no access modifier, so classes in this package can read and write the flag directly as
     * well as through isGrpMessage and setGrpMessage.
     */
    boolean grpMessage;

    private int messageType;

    private long receivedAt;

    private long displayDateTime;

    private int vapor_time;

    private boolean vapor_mode;

    private int countDown;

    // group chat specific to check the messages from the users associated to the group chat
    private String grpUserPhnNumber;

    private boolean uploaded;

    private String muc_reciept;

    public boolean isPublicFade() {
        return publicFade;
    }

    public void setPublicFade(boolean publicFade) {
        this.publicFade = publicFade;
    }

    /**
     * Public, so callers may bypass setPublicFade; both paths write the same field.
     */
    public boolean publicFade; // check for public fade message

    public boolean isAudioDownloaded() {
        return audioDownloaded;
    }

    public void setAudioDownloaded(boolean audioDownloaded) {
        this.audioDownloaded = audioDownloaded;
    }



    public boolean isVideoProcessed() {
        return videoProcessed;
    }

    public void setVideoProcessed(boolean videoProcessed) {
        this.videoProcessed = videoProcessed;
    }



    /**
     * This field and the public fields below it (videoProcessed, overLayFilePath, videoWidth,
     * fadesId, multiFadeRecipients, multiFade, receivedFade, fades) can likewise be written
     * directly or through their setters, with the same effect.
     */
    public boolean audioDownloaded; // true means downloaded and false means not downloaded.

    public boolean videoProcessed; // check for video processing done or not.

    public String overLayFilePath; // for overlay

    public String getOverLayFilePath() {
        return overLayFilePath;
    }

    public void setOverLayFilePath(String overLayFilePath) {
        this.overLayFilePath = overLayFilePath;
    }

    public Integer getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(Integer videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * Boxed Integer rather than int, so it can be null and getVideoWidth then returns null;
     * unboxing that result into an int throws NullPointerException.
     */
    public Integer videoWidth;
    //Image Message Specific fields
    private boolean imageDownloaded;

    //Video Message Specific fields
    private boolean videoDownloaded;

    /**
     * Set independently of videoDownloaded; nothing in this class keeps the two flags consistent
     * with each other.
     */
    private boolean videoDownloadStarted;


    public String fadesId;

    public String getFadesId() {
        return fadesId;
    }

    public void setFadesId(String fadesId) {
        this.fadesId = fadesId;
    }


    public String getMultiFadeRecipients() {
        return multiFadeRecipients;
    }

    public void setMultiFadeRecipients(String multiFadeRecipients) {
        this.multiFadeRecipients = multiFadeRecipients;
    }

    /**
     * Held as one plain string; this class neither splits nor parses it.
     */
    public String multiFadeRecipients;

    public boolean multiFade;

    public boolean isMultiFade() {
        return multiFade;
    }

    public void setMultiFade(boolean multiFade) {
        this.multiFade = multiFade;
    }

    // received fade message
    public boolean receivedFade;

    public boolean isReceivedFade() {
        return receivedFade;
    }

    public void setReceivedFade(boolean receivedFade) {
        this.receivedFade = receivedFade;
    }

    // fade message differentiation
    public boolean fades;

    public boolean isFades() {
        return fades;
    }

    public void setFades(boolean fades) {
        this.fades = fades;
    }


    public String getMuc_reciept() {
        return muc_reciept;
    }

    public void setMuc_reciept(String muc_reciept) {
        this.muc_reciept = muc_reciept;
    }

    public String getGrpUserPhnNumber() {
        return grpUserPhnNumber;
    }

    public void setGrpUserPhnNumber(String grpUserPhnNumber) {
        this.grpUserPhnNumber = grpUserPhnNumber;
    }

    public boolean isGrpMessage() {
        return grpMessage;
    }

    public void setGrpMessage(boolean grpMessage) {
        this.grpMessage = grpMessage;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public long getDisplayedAt() {
        return displayedAt;
    }

    public void setDisplayedAt(long displayedAt) {
        this.displayedAt = displayedAt;
    }

    private long displayedAt; // The time the message was displayed on the screen.

    private long dateTime;

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    private String formattedDateTime;

    private boolean regular_copy_chat;

    private boolean vapor_copy_chat;

    /**
     * A float, unlike the Integer videoWidth, so the two dimensions are stored with different
     * types.
     */
    private float imageHeight;

    /**
     * Stored as given; no method here increments or resets it, so callers own the counting.
     */
    private int downloadFailedCount;

    private String displayedReceiptId;

    /**
     * Null until getMessageRecipetsList runs, then holds the list from its latest query; each call
     * replaces it.
     */
    public List<MultiFadesUsers> multiFadesUsersRecpList;


    /**
     * sent and sent_flag are separate booleans with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private boolean sent;

    private boolean sent_flag;

    private String settings;

    public String getFormattedDateTime() {
        return formattedDateTime;
    }

    public void setFormattedDateTime(String formattedDateTime) {
        this.formattedDateTime = formattedDateTime;
    }

    public long getDisplayDateTime() {
        return displayDateTime;
    }

    public void setDisplayDateTime(long displayDateTime) {
        this.displayDateTime = displayDateTime;
    }

    public boolean getImageDownloaded() {
        return imageDownloaded;
    }

    public void setImageDownloaded(boolean imageDownloaded) {
        this.imageDownloaded = imageDownloaded;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }


    public boolean getIsAcked() {
        return isAcked;
    }

    public void setIsAcked(boolean isAcked) {
        this.isAcked = isAcked;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public long getReceivedAt() {
        return receivedAt;
    }

    public void setReceivedAt(long receivedAt) {
        this.receivedAt = receivedAt;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public boolean getRegular_copy_chat() {
        return regular_copy_chat;
    }

    public void setRegular_copy_chat(boolean regular_copy_chat) {
        this.regular_copy_chat = regular_copy_chat;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public boolean getSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }



    public boolean getSent_flag() {
        return sent_flag;
    }

    public void setSent_flag(boolean sent_flag) {
        this.sent_flag = sent_flag;
    }

    public boolean getVapor_copy_chat() {
        return vapor_copy_chat;
    }

    public void setVapor_copy_chat(boolean vapor_copy_chat) {
        this.vapor_copy_chat = vapor_copy_chat;
    }

    public boolean getVapor_mode() {
        return vapor_mode;
    }

    public void setVapor_mode(boolean vapor_mode) {
        this.vapor_mode = vapor_mode;
    }

    public int getVapor_time() {
        return vapor_time;
    }

    public void setVapor_time(int vapor_time) {
        this.vapor_time = vapor_time;
    }

    public boolean getVideoDownloaded() {
        return videoDownloaded;
    }

    public void setVideoDownloaded(boolean videoDownloaded) {
        this.videoDownloaded = videoDownloaded;
    }

    public boolean getVideoDownloadStarted() {
        return videoDownloadStarted;
    }

    public void setVideoDownloadStarted(boolean videoDownloadStarted) {
        this.videoDownloadStarted = videoDownloadStarted;
    }

    public boolean getUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public int getDownloadFailedCount() {
        return downloadFailedCount;
    }

    public void setDownloadFailedCount(int downloadFailedCount) {
        this.downloadFailedCount = downloadFailedCount;
    }

    public String getDisplayedReceiptId() {
        return displayedReceiptId;
    }

    public void setDisplayedReceiptId(String displayedReceiptId) {
        this.displayedReceiptId = displayedReceiptId;
    }


    public String getSettings() {
        return settings;
    }

    public void setSettings(String set) {
        settings = set;
    }


    /**
     * Only messageId is compared and every other field is ignored. Two copies of one message with
     * different download, ack or sent flags therefore compare equal. A null or non-Message
     * argument compares unequal, and two messages whose messageId is unset compare equal.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so no separate null check is needed, and subclasses of
        // Message also pass this test.
        if (!(o instanceof Message)) {
            return false;
        }
        // The cast cannot fail because the instanceof test above has already passed.
        String otherId = ((Message) o).getMessageId();
        // The null branch avoids calling equals on a null messageId; for example, this.messageId
        // null and otherId "m1" gives false, while both null gives true.
        return this.messageId == null ? otherId == null : this.messageId.equals(otherId);
    }

    /**
     * Hashes messageId alone so messages that are equal share a hash, and an unset messageId
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return messageId == null ? 0 : messageId.hashCode();
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Changing the id changes equals and hashCode, so a message already held in a HashSet or used
     * as a HashMap key is not found under its new id.
     */
    public void setMessageId(String id) {
        messageId = id;
    }


    /**
     * Runs a fresh DBFlow select on every call, synchronously on the calling thread, matching
     * MultiFadesUsers rows whose id column equals getMessageId(). It overwrites
     * multiFadesUsersRecpList with the result and returns that same list, so callers holding an
     * earlier result keep the older list.
     */
    public List<MultiFadesUsers> getMessageRecipetsList() {
        multiFadesUsersRecpList = new Select().from(MultiFadesUsers.class)
                .where(Condition.column("id").is(getMessageId()))
                .queryList();

        return multiFadesUsersRecpList;
    }
}
