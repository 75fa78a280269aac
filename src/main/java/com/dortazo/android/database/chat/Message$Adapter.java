/*
 * Maps Message objects to rows of the SQLite table Message and back, as the DBFlow ModelAdapter
 * for that model. Writing goes one of two ways. The prepared INSERT OR REPLACE statement has 39
 * placeholders that bindToStatement fills in the same column order. The other way is ContentValues
 * keyed by the column names of the CREATE TABLE text. Reading goes through loadFromCursor, which
 * copies whichever of those columns a cursor holds. Rows are keyed by messageId, which the where
 * builders, exists and both REPLACE conflict actions depend on. The save, insert, update and
 * delete overrides first process the list from getMessageRecipetsList, then pass the message
 * itself to the base adapter.
 */
package com.dortazo.android.database.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.transaction.process.DeleteModelListTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.process.ProcessModelInfo;
import com.raizlabs.android.dbflow.runtime.transaction.process.SaveModelTransaction;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class Message$Adapter
  extends ModelAdapter<Message>
{
  /**
   * Tells the framework which model class this adapter serves; newInstance must build an object of
   * this same class.
   */
  @Override
  public Class<Message> getModelClass()
  {
    return Message.class;
  }
  
  /**
   * Must equal the table name written into both the insert statement and the CREATE TABLE text.
   * Changing it here alone would leave that SQL pointing at the old table.
   */
  @Override
  public String getTableName()
  {
    return "Message";
  }
  
  /**
   * The column order here fixes what each placeholder means: the n-th column takes the value
   * bindToStatement binds at index n, so the 22nd column, MESSAGEID, takes index 22. Adding,
   * removing or moving a column means renumbering every later bind call. The upper-case names
   * still match the lower-case ones in the CREATE TABLE text because SQLite compares identifiers
   * without regard to case. OR REPLACE makes inserting an existing messageId overwrite that row
   * instead of failing.
   */
  @Override
  protected final String getInsertStatementQuery()
  {
    return "INSERT OR REPLACE INTO `Message` (`FADES`, `RECEIVEDFADE`, `MULTIFADE`, `PUBLICFADE`, `FADESID`, `MULTIFADERECIPIENTS`, `OVERLAYFILEPATH`, `GRPMESSAGE`, `COUNTDOWN`, `DATETIME`, `DISPLAYDATETIME`, `DISPLAYEDAT`, `DISPLAYEDRECEIPTID`, `FORMATTEDDATETIME`, `IMAGEDOWNLOADED`, `UPLOADED`, `VIDEODOWNLOADED`, `VIDEODOWNLOADSTARTED`, `DOWNLOADFAILEDCOUNT`, `IMAGEHEIGHT`, `ISACKED`, `MESSAGEID`, `MESSAGETYPE`, `PAYLOAD`, `RECEIVEDAT`, `RECIPIENT`, `REGULAR_COPY_CHAT`, `SENDER`, `SENT`, `SENT_FLAG`, `VAPOR_COPY_CHAT`, `VAPOR_MODE`, `VAPOR_TIME`, `SETTINGS`, `GRPUSERPHNNUMBER`, `MUC_RECIEPT`, `VIDEOWIDTH`, `VIDEOPROCESSED`, `AUDIODOWNLOADED`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
  }
  
  /**
   * Fills all 39 placeholders of the insert statement from the model. Some values are read
   * straight from fields (fades, fadesId, overLayFilePath, videoWidth and others) and the rest
   * through getters. Each call binds every index, with either a value or NULL, so no placeholder
   * keeps a value left by an earlier model if the statement is reused.
   */
  @Override
  public void bindToStatement(SQLiteStatement statement, Message model)
  {
    // Boolean columns go through the Boolean type converter registered with FlowManager, and its
    // database value is cast to Integer. When that result is null the column is bound as SQL NULL,
    // not as a number.
    Integer value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.fades);
    if (value != null) {
      statement.bindLong(1, value.intValue());
    } else {
      statement.bindNull(1);
    }
    // The same converter lookup is repeated for each Boolean column. Every one of them, from index
    // 1 to 39, follows this pattern of converting, then binding either the number or NULL.
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.receivedFade);
    if (value != null) {
      statement.bindLong(2, value.intValue());
    } else {
      statement.bindNull(2);
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.multiFade);
    if (value != null) {
      statement.bindLong(3, value.intValue());
    } else {
      statement.bindNull(3);
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.publicFade);
    if (value != null) {
      statement.bindLong(4, value.intValue());
    } else {
      statement.bindNull(4);
    }
    // String columns bind the text as it is when present and NULL otherwise, because
    // SQLiteStatement.bindString does not accept null.
    if (model.fadesId != null) {
      statement.bindString(5, model.fadesId);
    } else {
      statement.bindNull(5);
    }
    if (model.multiFadeRecipients != null) {
      statement.bindString(6, model.multiFadeRecipients);
    } else {
      statement.bindNull(6);
    }
    if (model.overLayFilePath != null) {
      statement.bindString(7, model.overLayFilePath);
    } else {
      statement.bindNull(7);
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.grpMessage);
    if (value != null) {
      statement.bindLong(8, value.intValue());
    } else {
      statement.bindNull(8);
    }
    // Primitive values need no null check. All four here go through bindLong, so the int countDown
    // is widened to a long of the same value, while the three timestamps are already long.
    statement.bindLong(9, model.getCountDown());
    statement.bindLong(10, model.getDateTime());
    statement.bindLong(11, model.getDisplayDateTime());
    statement.bindLong(12, model.getDisplayedAt());
    // From here on the model is read through getters instead of fields. The bound values are
    // whatever those getters return, so any logic inside a getter also shapes what gets stored.
    if (model.getDisplayedReceiptId() != null) {
      statement.bindString(13, model.getDisplayedReceiptId());
    } else {
      statement.bindNull(13);
    }
    if (model.getFormattedDateTime() != null) {
      statement.bindString(14, model.getFormattedDateTime());
    } else {
      statement.bindNull(14);
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getImageDownloaded());
    if (value != null) {
      statement.bindLong(15, value.intValue());
    } else {
      statement.bindNull(15);
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getUploaded());
    if (value != null) {
      statement.bindLong(16, value.intValue());
    } else {
      statement.bindNull(16);
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVideoDownloaded());
    if (value != null) {
      statement.bindLong(17, value.intValue());
    } else {
      statement.bindNull(17);
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVideoDownloadStarted());
    if (value != null) {
      statement.bindLong(18, value.intValue());
    } else {
      statement.bindNull(18);
    }
    // downloadFailedCount is a primitive int bound directly. imageHeight is the only REAL column,
    // and bindDouble widens the float, so 1.5f is stored as 1.5.
    statement.bindLong(19, model.getDownloadFailedCount());
    statement.bindDouble(20, model.getImageHeight());
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getIsAcked());
    if (value != null) {
      statement.bindLong(21, value.intValue());
    } else {
      statement.bindNull(21);
    }
    // messageId is the primary key of the table. Binding NULL here is still accepted at this
    // point, so a missing id is not caught by this method.
    if (model.getMessageId() != null) {
      statement.bindString(22, model.getMessageId());
    } else {
      statement.bindNull(22);
    }
    // messageType is a primitive and is bound without a null check, unlike the nullable strings on
    // either side of it.
    statement.bindLong(23, model.getMessageType());
    if (model.getPayload() != null) {
      statement.bindString(24, model.getPayload());
    } else {
      statement.bindNull(24);
    }
    statement.bindLong(25, model.getReceivedAt());
    if (model.getRecipient() != null) {
      statement.bindString(26, model.getRecipient());
    } else {
      statement.bindNull(26);
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getRegular_copy_chat());
    if (value != null) {
      statement.bindLong(27, value.intValue());
    } else {
      statement.bindNull(27);
    }
    if (model.getSender() != null) {
      statement.bindString(28, model.getSender());
    } else {
      statement.bindNull(28);
    }
    // sent and sent_flag are separate columns, each converted on its own; neither one is derived
    // from the other here.
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getSent());
    if (value != null) {
      statement.bindLong(29, value.intValue());
    } else {
      statement.bindNull(29);
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getSent_flag());
    if (value != null) {
      statement.bindLong(30, value.intValue());
    } else {
      statement.bindNull(30);
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVapor_copy_chat());
    if (value != null) {
      statement.bindLong(31, value.intValue());
    } else {
      statement.bindNull(31);
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVapor_mode());
    if (value != null) {
      statement.bindLong(32, value.intValue());
    } else {
      statement.bindNull(32);
    }
    // vapor_time is a primitive bound with bindLong, so it is never NULL in rows written through
    // this statement.
    statement.bindLong(33, model.getVapor_time());
    if (model.getSettings() != null) {
      statement.bindString(34, model.getSettings());
    } else {
      statement.bindNull(34);
    }
    if (model.getGrpUserPhnNumber() != null) {
      statement.bindString(35, model.getGrpUserPhnNumber());
    } else {
      statement.bindNull(35);
    }
    if (model.getMuc_reciept() != null) {
      statement.bindString(36, model.getMuc_reciept());
    } else {
      statement.bindNull(36);
    }
    // videoWidth is an Integer field, so unlike the primitive int columns it can be stored as NULL
    // when unset.
    if (model.videoWidth != null) {
      statement.bindLong(37, model.videoWidth.intValue());
    } else {
      statement.bindNull(37);
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.videoProcessed);
    if (value != null) {
      statement.bindLong(38, value.intValue());
    } else {
      statement.bindNull(38);
    }
    // Index 39 is the last placeholder. A new column has to be appended both to the insert
    // statement and here, with index 40.
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.audioDownloaded);
    if (value != null) {
      statement.bindLong(39, value.intValue());
    } else {
      statement.bindNull(39);
    }
  }
  
  /**
   * Builds the same 39 column values as bindToStatement, but keyed by the column names of the
   * CREATE TABLE text instead of by position. Its body matches bindToInsertValues line for line,
   * so any change to the column set has to be made in both methods and in bindToStatement.
   */
  @Override
  public void bindToContentValues(ContentValues contentValues, Message model)
  {
    // putNull stores an explicit NULL under the key, so the column is written as NULL rather than
    // left out of the values.
    Integer value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.fades);
    if (value != null) {
      contentValues.put("fades", value);
    } else {
      contentValues.putNull("fades");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.receivedFade);
    if (value != null) {
      contentValues.put("receivedFade", value);
    } else {
      contentValues.putNull("receivedFade");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.multiFade);
    if (value != null) {
      contentValues.put("multiFade", value);
    } else {
      contentValues.putNull("multiFade");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.publicFade);
    if (value != null) {
      contentValues.put("publicFade", value);
    } else {
      contentValues.putNull("publicFade");
    }
    // String fields are put as they are. The null branch is kept so that clearing a field in the
    // model also clears the stored column.
    if (model.fadesId != null) {
      contentValues.put("fadesId", model.fadesId);
    } else {
      contentValues.putNull("fadesId");
    }
    if (model.multiFadeRecipients != null) {
      contentValues.put("multiFadeRecipients", model.multiFadeRecipients);
    } else {
      contentValues.putNull("multiFadeRecipients");
    }
    if (model.overLayFilePath != null) {
      contentValues.put("overLayFilePath", model.overLayFilePath);
    } else {
      contentValues.putNull("overLayFilePath");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.grpMessage);
    if (value != null) {
      contentValues.put("grpMessage", value);
    } else {
      contentValues.putNull("grpMessage");
    }
    // Primitive getters are boxed before put: countDown as Integer and the three timestamps as
    // Long. This matches the int and long values bound by position in bindToStatement.
    contentValues.put("countDown", Integer.valueOf(model.getCountDown()));
    contentValues.put("dateTime", Long.valueOf(model.getDateTime()));
    contentValues.put("displayDateTime", Long.valueOf(model.getDisplayDateTime()));
    contentValues.put("displayedAt", Long.valueOf(model.getDisplayedAt()));
    if (model.getDisplayedReceiptId() != null) {
      contentValues.put("displayedReceiptId", model.getDisplayedReceiptId());
    } else {
      contentValues.putNull("displayedReceiptId");
    }
    if (model.getFormattedDateTime() != null) {
      contentValues.put("formattedDateTime", model.getFormattedDateTime());
    } else {
      contentValues.putNull("formattedDateTime");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getImageDownloaded());
    if (value != null) {
      contentValues.put("imageDownloaded", value);
    } else {
      contentValues.putNull("imageDownloaded");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getUploaded());
    if (value != null) {
      contentValues.put("uploaded", value);
    } else {
      contentValues.putNull("uploaded");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVideoDownloaded());
    if (value != null) {
      contentValues.put("videoDownloaded", value);
    } else {
      contentValues.putNull("videoDownloaded");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVideoDownloadStarted());
    if (value != null) {
      contentValues.put("videoDownloadStarted", value);
    } else {
      contentValues.putNull("videoDownloadStarted");
    }
    contentValues.put("downloadFailedCount", Integer.valueOf(model.getDownloadFailedCount()));
    // imageHeight is boxed as Float here, while bindToStatement binds it as a double; both end up
    // in the REAL column.
    contentValues.put("imageHeight", Float.valueOf(model.getImageHeight()));
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getIsAcked());
    if (value != null) {
      contentValues.put("isAcked", value);
    } else {
      contentValues.putNull("isAcked");
    }
    // The messageId key is written along with the other columns, so these values carry the row's
    // identity as well as its data.
    if (model.getMessageId() != null) {
      contentValues.put("messageId", model.getMessageId());
    } else {
      contentValues.putNull("messageId");
    }
    contentValues.put("messageType", Integer.valueOf(model.getMessageType()));
    if (model.getPayload() != null) {
      contentValues.put("payload", model.getPayload());
    } else {
      contentValues.putNull("payload");
    }
    contentValues.put("receivedAt", Long.valueOf(model.getReceivedAt()));
    if (model.getRecipient() != null) {
      contentValues.put("recipient", model.getRecipient());
    } else {
      contentValues.putNull("recipient");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getRegular_copy_chat());
    if (value != null) {
      contentValues.put("regular_copy_chat", value);
    } else {
      contentValues.putNull("regular_copy_chat");
    }
    if (model.getSender() != null) {
      contentValues.put("sender", model.getSender());
    } else {
      contentValues.putNull("sender");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getSent());
    if (value != null) {
      contentValues.put("sent", value);
    } else {
      contentValues.putNull("sent");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getSent_flag());
    if (value != null) {
      contentValues.put("sent_flag", value);
    } else {
      contentValues.putNull("sent_flag");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVapor_copy_chat());
    if (value != null) {
      contentValues.put("vapor_copy_chat", value);
    } else {
      contentValues.putNull("vapor_copy_chat");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVapor_mode());
    if (value != null) {
      contentValues.put("vapor_mode", value);
    } else {
      contentValues.putNull("vapor_mode");
    }
    // vapor_time is put as an Integer, which shows its getter returns an int even though the
    // statement path binds it with bindLong.
    contentValues.put("vapor_time", Integer.valueOf(model.getVapor_time()));
    if (model.getSettings() != null) {
      contentValues.put("settings", model.getSettings());
    } else {
      contentValues.putNull("settings");
    }
    if (model.getGrpUserPhnNumber() != null) {
      contentValues.put("grpUserPhnNumber", model.getGrpUserPhnNumber());
    } else {
      contentValues.putNull("grpUserPhnNumber");
    }
    if (model.getMuc_reciept() != null) {
      contentValues.put("muc_reciept", model.getMuc_reciept());
    } else {
      contentValues.putNull("muc_reciept");
    }
    // videoWidth is put as the Integer object itself when present, with no conversion.
    if (model.videoWidth != null) {
      contentValues.put("videoWidth", model.videoWidth);
    } else {
      contentValues.putNull("videoWidth");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.videoProcessed);
    if (value != null) {
      contentValues.put("videoProcessed", value);
    } else {
      contentValues.putNull("videoProcessed");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.audioDownloaded);
    if (value != null) {
      contentValues.put("audioDownloaded", value);
    } else {
      contentValues.putNull("audioDownloaded");
    }
  }
  
  /**
   * Produces the same keys and values as bindToContentValues. Neither method calls the other, so
   * each has to be edited separately to keep the two in step.
   */
  @Override
  public void bindToInsertValues(ContentValues contentValues, Message model)
  {
    // Boolean handling matches the other binding methods: the FlowManager converter's Integer goes
    // in, or an explicit NULL.
    Integer value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.fades);
    if (value != null) {
      contentValues.put("fades", value);
    } else {
      contentValues.putNull("fades");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.receivedFade);
    if (value != null) {
      contentValues.put("receivedFade", value);
    } else {
      contentValues.putNull("receivedFade");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.multiFade);
    if (value != null) {
      contentValues.put("multiFade", value);
    } else {
      contentValues.putNull("multiFade");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.publicFade);
    if (value != null) {
      contentValues.put("publicFade", value);
    } else {
      contentValues.putNull("publicFade");
    }
    if (model.fadesId != null) {
      contentValues.put("fadesId", model.fadesId);
    } else {
      contentValues.putNull("fadesId");
    }
    if (model.multiFadeRecipients != null) {
      contentValues.put("multiFadeRecipients", model.multiFadeRecipients);
    } else {
      contentValues.putNull("multiFadeRecipients");
    }
    if (model.overLayFilePath != null) {
      contentValues.put("overLayFilePath", model.overLayFilePath);
    } else {
      contentValues.putNull("overLayFilePath");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.grpMessage);
    if (value != null) {
      contentValues.put("grpMessage", value);
    } else {
      contentValues.putNull("grpMessage");
    }
    // The same boxing as in bindToContentValues: int columns as Integer, timestamp columns as
    // Long.
    contentValues.put("countDown", Integer.valueOf(model.getCountDown()));
    contentValues.put("dateTime", Long.valueOf(model.getDateTime()));
    contentValues.put("displayDateTime", Long.valueOf(model.getDisplayDateTime()));
    contentValues.put("displayedAt", Long.valueOf(model.getDisplayedAt()));
    if (model.getDisplayedReceiptId() != null) {
      contentValues.put("displayedReceiptId", model.getDisplayedReceiptId());
    } else {
      contentValues.putNull("displayedReceiptId");
    }
    if (model.getFormattedDateTime() != null) {
      contentValues.put("formattedDateTime", model.getFormattedDateTime());
    } else {
      contentValues.putNull("formattedDateTime");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getImageDownloaded());
    if (value != null) {
      contentValues.put("imageDownloaded", value);
    } else {
      contentValues.putNull("imageDownloaded");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getUploaded());
    if (value != null) {
      contentValues.put("uploaded", value);
    } else {
      contentValues.putNull("uploaded");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVideoDownloaded());
    if (value != null) {
      contentValues.put("videoDownloaded", value);
    } else {
      contentValues.putNull("videoDownloaded");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVideoDownloadStarted());
    if (value != null) {
      contentValues.put("videoDownloadStarted", value);
    } else {
      contentValues.putNull("videoDownloadStarted");
    }
    contentValues.put("downloadFailedCount", Integer.valueOf(model.getDownloadFailedCount()));
    // imageHeight is boxed as Float, which keeps the fractional part that an integer type would
    // drop.
    contentValues.put("imageHeight", Float.valueOf(model.getImageHeight()));
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getIsAcked());
    if (value != null) {
      contentValues.put("isAcked", value);
    } else {
      contentValues.putNull("isAcked");
    }
    if (model.getMessageId() != null) {
      contentValues.put("messageId", model.getMessageId());
    } else {
      contentValues.putNull("messageId");
    }
    contentValues.put("messageType", Integer.valueOf(model.getMessageType()));
    if (model.getPayload() != null) {
      contentValues.put("payload", model.getPayload());
    } else {
      contentValues.putNull("payload");
    }
    contentValues.put("receivedAt", Long.valueOf(model.getReceivedAt()));
    if (model.getRecipient() != null) {
      contentValues.put("recipient", model.getRecipient());
    } else {
      contentValues.putNull("recipient");
    }
    // Every Boolean column in this method resolves the converter again on each call, exactly as
    // the other two binding methods do.
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getRegular_copy_chat());
    if (value != null) {
      contentValues.put("regular_copy_chat", value);
    } else {
      contentValues.putNull("regular_copy_chat");
    }
    if (model.getSender() != null) {
      contentValues.put("sender", model.getSender());
    } else {
      contentValues.putNull("sender");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getSent());
    if (value != null) {
      contentValues.put("sent", value);
    } else {
      contentValues.putNull("sent");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getSent_flag());
    if (value != null) {
      contentValues.put("sent_flag", value);
    } else {
      contentValues.putNull("sent_flag");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVapor_copy_chat());
    if (value != null) {
      contentValues.put("vapor_copy_chat", value);
    } else {
      contentValues.putNull("vapor_copy_chat");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVapor_mode());
    if (value != null) {
      contentValues.put("vapor_mode", value);
    } else {
      contentValues.putNull("vapor_mode");
    }
    // vapor_time is boxed as Integer; with a primitive source, this key never receives NULL.
    contentValues.put("vapor_time", Integer.valueOf(model.getVapor_time()));
    if (model.getSettings() != null) {
      contentValues.put("settings", model.getSettings());
    } else {
      contentValues.putNull("settings");
    }
    if (model.getGrpUserPhnNumber() != null) {
      contentValues.put("grpUserPhnNumber", model.getGrpUserPhnNumber());
    } else {
      contentValues.putNull("grpUserPhnNumber");
    }
    if (model.getMuc_reciept() != null) {
      contentValues.put("muc_reciept", model.getMuc_reciept());
    } else {
      contentValues.putNull("muc_reciept");
    }
    if (model.videoWidth != null) {
      contentValues.put("videoWidth", model.videoWidth);
    } else {
      contentValues.putNull("videoWidth");
    }
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.videoProcessed);
    if (value != null) {
      contentValues.put("videoProcessed", value);
    } else {
      contentValues.putNull("videoProcessed");
    }
    // audioDownloaded is the last key, matching position 39 of the insert statement and the last
    // column of the table.
    value = (Integer)FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.audioDownloaded);
    if (value != null) {
      contentValues.put("audioDownloaded", value);
    } else {
      contentValues.putNull("audioDownloaded");
    }
  }
  
  /**
   * Answers whether a row with this model's messageId is stored, by running a SELECT with the
   * primary-key condition and checking hasData. No other column is compared, so two messages with
   * equal ids count as the same row.
   */
  @Override
  public boolean exists(Message model)
  {
    return new Select().from(Message.class).where(getPrimaryModelWhere(model)).hasData();
  }
  
  /**
   * Copies columns from the cursor's current row into an existing model, so the cursor must
   * already sit on a row. Each column is looked up by name, and getColumnIndex returns -1 when the
   * cursor lacks that column. In that case the field keeps its current value, so a query that
   * selects only some columns fills only those fields.
   */
  @Override
  public void loadFromCursor(Cursor cursor, Message model)
  {
    int index = cursor.getColumnIndex("fades");
    if (index != -1) {
      // Boolean columns are read with getInt and turned back into a Boolean by the same converter
      // used on the write side.
      model.fades = ((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    index = cursor.getColumnIndex("receivedFade");
    if (index != -1) {
      model.receivedFade = ((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    index = cursor.getColumnIndex("multiFade");
    if (index != -1) {
      model.multiFade = ((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    index = cursor.getColumnIndex("publicFade");
    if (index != -1) {
      model.publicFade = ((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    index = cursor.getColumnIndex("fadesId");
    if (index != -1) {
      // String columns are checked with isNull first, so a stored NULL becomes a null field
      // without going through getString.
      if (cursor.isNull(index)) {
        model.fadesId = null;
      } else {
        model.fadesId = cursor.getString(index);
      }
    }
    index = cursor.getColumnIndex("multiFadeRecipients");
    if (index != -1) {
      if (cursor.isNull(index)) {
        model.multiFadeRecipients = null;
      } else {
        model.multiFadeRecipients = cursor.getString(index);
      }
    }
    index = cursor.getColumnIndex("overLayFilePath");
    if (index != -1) {
      if (cursor.isNull(index)) {
        model.overLayFilePath = null;
      } else {
        model.overLayFilePath = cursor.getString(index);
      }
    }
    index = cursor.getColumnIndex("grpMessage");
    if (index != -1) {
      model.grpMessage = ((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    index = cursor.getColumnIndex("countDown");
    if (index != -1) {
      // Primitive columns are read with the getter that matches their Java type: getInt for int
      // fields, getLong for the timestamp fields.
      model.setCountDown(cursor.getInt(index));
    }
    index = cursor.getColumnIndex("dateTime");
    if (index != -1) {
      model.setDateTime(cursor.getLong(index));
    }
    index = cursor.getColumnIndex("displayDateTime");
    if (index != -1) {
      model.setDisplayDateTime(cursor.getLong(index));
    }
    index = cursor.getColumnIndex("displayedAt");
    if (index != -1) {
      model.setDisplayedAt(cursor.getLong(index));
    }
    // From here on the model is filled through setters, the counterparts of the getters used in
    // bindToStatement.
    index = cursor.getColumnIndex("displayedReceiptId");
    if (index != -1) {
      if (cursor.isNull(index)) {
        model.setDisplayedReceiptId(null);
      } else {
        model.setDisplayedReceiptId(cursor.getString(index));
      }
    }
    index = cursor.getColumnIndex("formattedDateTime");
    if (index != -1) {
      if (cursor.isNull(index)) {
        model.setFormattedDateTime(null);
      } else {
        model.setFormattedDateTime(cursor.getString(index));
      }
    }
    // Boolean setters get the converter's result cast to Boolean, the reverse of the Integer cast
    // used when writing.
    index = cursor.getColumnIndex("imageDownloaded");
    if (index != -1) {
      model.setImageDownloaded((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    index = cursor.getColumnIndex("uploaded");
    if (index != -1) {
      model.setUploaded((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    index = cursor.getColumnIndex("videoDownloaded");
    if (index != -1) {
      model.setVideoDownloaded((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    index = cursor.getColumnIndex("videoDownloadStarted");
    if (index != -1) {
      model.setVideoDownloadStarted((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    index = cursor.getColumnIndex("downloadFailedCount");
    if (index != -1) {
      model.setDownloadFailedCount(cursor.getInt(index));
    }
    index = cursor.getColumnIndex("imageHeight");
    if (index != -1) {
      // getFloat narrows the REAL value back to a float, the reverse of the bindDouble widening
      // used on write.
      model.setImageHeight(cursor.getFloat(index));
    }
    index = cursor.getColumnIndex("isAcked");
    if (index != -1) {
      model.setIsAcked((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    // messageId is restored as well, so a model loaded here can be passed straight to exists or
    // getPrimaryModelWhere.
    index = cursor.getColumnIndex("messageId");
    if (index != -1) {
      if (cursor.isNull(index)) {
        model.setMessageId(null);
      } else {
        model.setMessageId(cursor.getString(index));
      }
    }
    // messageType is read with getInt and needs no null branch, since it is a primitive on the
    // model.
    index = cursor.getColumnIndex("messageType");
    if (index != -1) {
      model.setMessageType(cursor.getInt(index));
    }
    index = cursor.getColumnIndex("payload");
    if (index != -1) {
      if (cursor.isNull(index)) {
        model.setPayload(null);
      } else {
        model.setPayload(cursor.getString(index));
      }
    }
    index = cursor.getColumnIndex("receivedAt");
    if (index != -1) {
      model.setReceivedAt(cursor.getLong(index));
    }
    index = cursor.getColumnIndex("recipient");
    if (index != -1) {
      if (cursor.isNull(index)) {
        model.setRecipient(null);
      } else {
        model.setRecipient(cursor.getString(index));
      }
    }
    index = cursor.getColumnIndex("regular_copy_chat");
    if (index != -1) {
      model.setRegular_copy_chat((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    index = cursor.getColumnIndex("sender");
    if (index != -1) {
      if (cursor.isNull(index)) {
        model.setSender(null);
      } else {
        model.setSender(cursor.getString(index));
      }
    }
    index = cursor.getColumnIndex("sent");
    if (index != -1) {
      model.setSent((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    index = cursor.getColumnIndex("sent_flag");
    if (index != -1) {
      model.setSent_flag((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    index = cursor.getColumnIndex("vapor_copy_chat");
    if (index != -1) {
      model.setVapor_copy_chat((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    index = cursor.getColumnIndex("vapor_mode");
    if (index != -1) {
      model.setVapor_mode((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    // vapor_time comes back through getInt, which matches the int put in the ContentValues paths.
    index = cursor.getColumnIndex("vapor_time");
    if (index != -1) {
      model.setVapor_time(cursor.getInt(index));
    }
    index = cursor.getColumnIndex("settings");
    if (index != -1) {
      if (cursor.isNull(index)) {
        model.setSettings(null);
      } else {
        model.setSettings(cursor.getString(index));
      }
    }
    index = cursor.getColumnIndex("grpUserPhnNumber");
    if (index != -1) {
      if (cursor.isNull(index)) {
        model.setGrpUserPhnNumber(null);
      } else {
        model.setGrpUserPhnNumber(cursor.getString(index));
      }
    }
    index = cursor.getColumnIndex("muc_reciept");
    if (index != -1) {
      if (cursor.isNull(index)) {
        model.setMuc_reciept(null);
      } else {
        model.setMuc_reciept(cursor.getString(index));
      }
    }
    index = cursor.getColumnIndex("videoWidth");
    if (index != -1) {
      // videoWidth is boxed with Integer.valueOf only when the column is not NULL, so a NULL
      // column becomes a null field, which a primitive could not hold.
      if (cursor.isNull(index)) {
        model.videoWidth = null;
      } else {
        model.videoWidth = Integer.valueOf(cursor.getInt(index));
      }
    }
    index = cursor.getColumnIndex("videoProcessed");
    if (index != -1) {
      model.videoProcessed = ((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
    index = cursor.getColumnIndex("audioDownloaded");
    if (index != -1) {
      // This is the last column. Any column added on the write side needs a matching read step
      // here, or it will be stored but never loaded.
      model.audioDownloaded = ((Boolean)FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
    }
  }
  
  /**
   * Builds the where clause that picks out this model's row: messageId equal to the model's
   * current id. exists calls this, so the id must be set before exists is used.
   */
  @Override
  public ConditionQueryBuilder<Message> getPrimaryModelWhere(Message model)
  {
    return new ConditionQueryBuilder<>(Message.class, Condition.column("messageId").is(model.getMessageId()));
  }
  
  /**
   * The same messageId condition, but with the text "?" where a concrete id would go, so it is not
   * tied to any one model.
   */
  @Override
  public ConditionQueryBuilder<Message> createPrimaryModelWhere()
  {
    return new ConditionQueryBuilder<>(Message.class, Condition.column("messageId").is("?"));
  }
  
  /**
   * Declares the table the other methods read and write. It has 39 columns: Boolean flags,
   * counters and timestamps stored as INTEGER, text fields as TEXT, imageHeight as REAL, and
   * messageId as the primary key. IF NOT EXISTS turns the statement into a no-op when the table
   * already exists, so it never adds new columns to a table created earlier.
   */
  @Override
  public String getCreationQuery()
  {
    return "CREATE TABLE IF NOT EXISTS `Message`(`fades` INTEGER, `receivedFade` INTEGER, `multiFade` INTEGER, `publicFade` INTEGER, `fadesId` TEXT, `multiFadeRecipients` TEXT, `overLayFilePath` TEXT, `grpMessage` INTEGER, `countDown` INTEGER, `dateTime` INTEGER, `displayDateTime` INTEGER, `displayedAt` INTEGER, `displayedReceiptId` TEXT, `formattedDateTime` TEXT, `imageDownloaded` INTEGER, `uploaded` INTEGER, `videoDownloaded` INTEGER, `videoDownloadStarted` INTEGER, `downloadFailedCount` INTEGER, `imageHeight` REAL, `isAcked` INTEGER, `messageId` TEXT, `messageType` INTEGER, `payload` TEXT, `receivedAt` INTEGER, `recipient` TEXT, `regular_copy_chat` INTEGER, `sender` TEXT, `sent` INTEGER, `sent_flag` INTEGER, `vapor_copy_chat` INTEGER, `vapor_mode` INTEGER, `vapor_time` INTEGER, `settings` TEXT, `grpUserPhnNumber` TEXT, `muc_reciept` TEXT, `videoWidth` INTEGER, `videoProcessed` INTEGER, `audioDownloaded` INTEGER, PRIMARY KEY(`messageId`));";
  }
  
  /**
   * Deletes the entries returned by getMessageRecipetsList before the message itself. Calling
   * onExecute on the transaction runs the deletion inside this call instead of queueing it, so
   * those rows are gone before super.delete removes the Message row. multiFadesUsersRecpList is
   * then set to null, so the model no longer holds the deleted entries.
   */
  @Override
  public final void delete(Message model)
  {
    new DeleteModelListTransaction<>(ProcessModelInfo.withModels(model.getMessageRecipetsList())).onExecute();
    model.multiFadesUsersRecpList = null;
    super.delete(model);
  }
  
  /**
   * Saves the related list first, inside this call, and then saves the message through the base
   * adapter. insert and update follow the same order.
   */
  @Override
  public final void save(Message model)
  {
    new SaveModelTransaction<>(ProcessModelInfo.withModels(model.getMessageRecipetsList())).onExecute();
    super.save(model);
  }
  
  /**
   * The related entries go through SaveModelTransaction here as well, not an insert-only step, and
   * that finishes before super.insert writes the message row.
   */
  @Override
  public final void insert(Message model)
  {
    new SaveModelTransaction<>(ProcessModelInfo.withModels(model.getMessageRecipetsList())).onExecute();
    super.insert(model);
  }
  
  /**
   * Same order as save: related entries are written first, then super.update writes the message
   * row.
   */
  @Override
  public final void update(Message model)
  {
    new SaveModelTransaction<>(ProcessModelInfo.withModels(model.getMessageRecipetsList())).onExecute();
    super.update(model);
  }
  
  /**
   * A plain constructor call; loadFromCursor fills the fields afterwards.
   */
  @Override
  public final Message newInstance()
  {
    return new Message();
  }
  
  /**
   * Update conflicts on a unique column are resolved by REPLACE. In SQLite this removes the
   * conflicting row and writes the new values in its place, instead of aborting.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction()
  {
    return ConflictAction.REPLACE;
  }
  
  /**
   * Matches OR REPLACE in the insert statement, so inserting a message whose messageId is already
   * stored replaces that row rather than raising an error.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction()
  {
    return ConflictAction.REPLACE;
  }
}
