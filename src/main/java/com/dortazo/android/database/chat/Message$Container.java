/*
 * Maps the 39 columns of the Message table between a DBFlow ModelContainer, which holds values
 * keyed by column name, and SQLite in both directions. Writes go out through bindToStatement,
 * which binds by position into a compiled statement, or through bindToContentValues and
 * bindToInsertValues, which put values by column name into ContentValues. Reads come in through
 * loadFromCursor, which fills the container from the current Cursor row, and then toModel, which
 * copies the container into a new Message. Boolean columns pass through the Boolean type converter
 * from FlowManager, as an Integer on the way out and back on the way in; every other column keeps
 * its own Java type. messageId is the key column: getPrimaryModelWhere builds the WHERE clause on
 * it, and exists runs that clause as a query.
 */
package com.dortazo.android.database.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The only state is columnMap, which is filled once in the constructor and which no method here
 * writes afterwards. Every other method works on the container and the statement, values or cursor
 * passed to it, and keeps nothing between calls.
 */
public final class Message$Container extends ModelContainerAdapter<Message> {
  /**
   * Keys are the exact column names, the same strings used as container keys, ContentValues keys
   * and cursor column names below, so one spelling (including muc_reciept) must stay the same
   * everywhere. Values are primitive class objects for every column but videoWidth, which maps to
   * Integer.class; that matches videoWidth being the only numeric column that loadFromCursor reads
   * with a null check.
   */
  private final Map<String, Class<?>> columnMap = new HashMap<>();

  /**
   * The 39 puts run in the same order as bind positions 1 to 39 in bindToStatement, although order
   * does not matter to a HashMap. A new column has to be added here and in each of the five
   * mapping methods below (three bind methods, toModel and loadFromCursor), or one direction of
   * the mapping will silently leave it out.
   */
  public  Message$Container() {
    columnMap.put("fades", boolean.class);
    columnMap.put("receivedFade", boolean.class);
    columnMap.put("multiFade", boolean.class);
    columnMap.put("publicFade", boolean.class);
    columnMap.put("fadesId", String.class);
    columnMap.put("multiFadeRecipients", String.class);
    columnMap.put("overLayFilePath", String.class);
    columnMap.put("grpMessage", boolean.class);
    columnMap.put("countDown", int.class);
    columnMap.put("dateTime", long.class);
    columnMap.put("displayDateTime", long.class);
    columnMap.put("displayedAt", long.class);
    columnMap.put("displayedReceiptId", String.class);
    columnMap.put("formattedDateTime", String.class);
    columnMap.put("imageDownloaded", boolean.class);
    columnMap.put("uploaded", boolean.class);
    columnMap.put("videoDownloaded", boolean.class);
    columnMap.put("videoDownloadStarted", boolean.class);
    columnMap.put("downloadFailedCount", int.class);
    columnMap.put("imageHeight", float.class);
    columnMap.put("isAcked", boolean.class);
    columnMap.put("messageId", String.class);
    columnMap.put("messageType", int.class);
    columnMap.put("payload", String.class);
    columnMap.put("receivedAt", long.class);
    columnMap.put("recipient", String.class);
    columnMap.put("regular_copy_chat", boolean.class);
    columnMap.put("sender", String.class);
    columnMap.put("sent", boolean.class);
    columnMap.put("sent_flag", boolean.class);
    columnMap.put("vapor_copy_chat", boolean.class);
    columnMap.put("vapor_mode", boolean.class);
    columnMap.put("vapor_time", int.class);
    columnMap.put("settings", String.class);
    columnMap.put("grpUserPhnNumber", String.class);
    columnMap.put("muc_reciept", String.class);
    columnMap.put("videoWidth", Integer.class);
    columnMap.put("videoProcessed", boolean.class);
    columnMap.put("audioDownloaded", boolean.class);
  }

  /**
   * Plain HashMap lookup, so any name outside the 39 keys returns null, and so does a name that
   * differs only in case, such as "MessageId" instead of "messageId", because keys compare with
   * String.equals.
   */
  public final Class<?> getClassForColumn(String column) {
    return columnMap.get(column);
  }

  /**
   * Ties this adapter to the Message class; the queries in exists and getPrimaryModelWhere name
   * Message.class directly rather than calling this method.
   */
  public Class<Message> getModelClass() {
    return Message.class;
  }

  /**
   * The literal table name; renaming the table means changing this string as well as the table
   * itself.
   */
  public String getTableName() {
    return "Message";
  }

  /**
   * Binds all 39 values by position, and SQLite parameters count from 1, so fades is parameter 1,
   * messageId 22 and audioDownloaded 39. Each position is bound on every call, either to a value
   * or to NULL, so no position keeps a value left over from an earlier binding of the same
   * statement. The positions must line up with the column order of the SQL the statement was
   * compiled from.
   */
  public void bindToStatement(SQLiteStatement sqLiteStatement, ModelContainer<Message, ?> model) {
    // The raw container value goes through the Boolean converter, and its result has to be an
    // Integer for the cast on the next line; bindLong then unboxes it and widens it to long.
    // Whenever the converter returns null, the column is bound as SQL NULL rather than skipped.
    Object modelfades = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("fades"));
    if( modelfades != null) {
      sqLiteStatement.bindLong(1, (Integer) modelfades);
    } else {
      sqLiteStatement.bindNull(1);
    }
    Object modelreceivedFade = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("receivedFade"));
    if( modelreceivedFade != null) {
      sqLiteStatement.bindLong(2, (Integer) modelreceivedFade);
    } else {
      sqLiteStatement.bindNull(2);
    }
    Object modelmultiFade = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("multiFade"));
    if( modelmultiFade != null) {
      sqLiteStatement.bindLong(3, (Integer) modelmultiFade);
    } else {
      sqLiteStatement.bindNull(3);
    }
    Object modelpublicFade = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("publicFade"));
    if( modelpublicFade != null) {
      sqLiteStatement.bindLong(4, (Integer) modelpublicFade);
    } else {
      sqLiteStatement.bindNull(4);
    }
    // Text columns use no converter: the container value is cast straight to String. A value of
    // any other type throws ClassCastException here, after positions 1 to 4 have already been
    // bound, so the statement is left partly bound.
    String modelfadesId = (String) model.getValue("fadesId");
    if( modelfadesId != null) {
      sqLiteStatement.bindString(5, modelfadesId);
    } else {
      sqLiteStatement.bindNull(5);
    }
    String modelmultiFadeRecipients = (String) model.getValue("multiFadeRecipients");
    if( modelmultiFadeRecipients != null) {
      sqLiteStatement.bindString(6, modelmultiFadeRecipients);
    } else {
      sqLiteStatement.bindNull(6);
    }
    String modeloverLayFilePath = (String) model.getValue("overLayFilePath");
    if( modeloverLayFilePath != null) {
      sqLiteStatement.bindString(7, modeloverLayFilePath);
    } else {
      sqLiteStatement.bindNull(7);
    }
    // grpMessage sits at position 8 between the three text columns and countDown, following the
    // constructor order rather than grouping booleans together.
    Object modelgrpMessage = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("grpMessage"));
    if( modelgrpMessage != null) {
      sqLiteStatement.bindLong(8, (Integer) modelgrpMessage);
    } else {
      sqLiteStatement.bindNull(8);
    }
    // The stored Integer is unboxed and widened, so a countDown of 30 binds as 30L; the second
    // (Integer) cast changes nothing.
    Integer modelcountDown = (Integer) model.getValue("countDown");
    if( modelcountDown != null) {
      sqLiteStatement.bindLong(9, (Integer) modelcountDown);
    } else {
      sqLiteStatement.bindNull(9);
    }
    // Long values unbox straight into bindLong. A value stored under dateTime as an Integer would
    // fail the (Long) cast even though it fits.
    Long modeldateTime = (Long) model.getValue("dateTime");
    if( modeldateTime != null) {
      sqLiteStatement.bindLong(10, modeldateTime);
    } else {
      sqLiteStatement.bindNull(10);
    }
    Long modeldisplayDateTime = (Long) model.getValue("displayDateTime");
    if( modeldisplayDateTime != null) {
      sqLiteStatement.bindLong(11, modeldisplayDateTime);
    } else {
      sqLiteStatement.bindNull(11);
    }
    Long modeldisplayedAt = (Long) model.getValue("displayedAt");
    if( modeldisplayedAt != null) {
      sqLiteStatement.bindLong(12, modeldisplayedAt);
    } else {
      sqLiteStatement.bindNull(12);
    }
    String modeldisplayedReceiptId = (String) model.getValue("displayedReceiptId");
    if( modeldisplayedReceiptId != null) {
      sqLiteStatement.bindString(13, modeldisplayedReceiptId);
    } else {
      sqLiteStatement.bindNull(13);
    }
    String modelformattedDateTime = (String) model.getValue("formattedDateTime");
    if( modelformattedDateTime != null) {
      sqLiteStatement.bindString(14, modelformattedDateTime);
    } else {
      sqLiteStatement.bindNull(14);
    }
    // The four download and upload flags at positions 15 to 18 each make their own converter
    // lookup and their own null check, so a NULL in one does not affect the others.
    Object modelimageDownloaded = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("imageDownloaded"));
    if( modelimageDownloaded != null) {
      sqLiteStatement.bindLong(15, (Integer) modelimageDownloaded);
    } else {
      sqLiteStatement.bindNull(15);
    }
    Object modeluploaded = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("uploaded"));
    if( modeluploaded != null) {
      sqLiteStatement.bindLong(16, (Integer) modeluploaded);
    } else {
      sqLiteStatement.bindNull(16);
    }
    Object modelvideoDownloaded = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("videoDownloaded"));
    if( modelvideoDownloaded != null) {
      sqLiteStatement.bindLong(17, (Integer) modelvideoDownloaded);
    } else {
      sqLiteStatement.bindNull(17);
    }
    Object modelvideoDownloadStarted = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("videoDownloadStarted"));
    if( modelvideoDownloadStarted != null) {
      sqLiteStatement.bindLong(18, (Integer) modelvideoDownloadStarted);
    } else {
      sqLiteStatement.bindNull(18);
    }
    // downloadFailedCount is an int column bound the same way as countDown, at position 19.
    Integer modeldownloadFailedCount = (Integer) model.getValue("downloadFailedCount");
    if( modeldownloadFailedCount != null) {
      sqLiteStatement.bindLong(19, (Integer) modeldownloadFailedCount);
    } else {
      sqLiteStatement.bindNull(19);
    }
    // bindDouble widens the float, so 1.5f binds as exactly 1.5. A value like 0.1f has no exact
    // binary form and binds as the double nearest that float, not as 0.1.
    Float modelimageHeight = (Float) model.getValue("imageHeight");
    if( modelimageHeight != null) {
      sqLiteStatement.bindDouble(20, (Float) modelimageHeight);
    } else {
      sqLiteStatement.bindNull(20);
    }
    Object modelisAcked = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("isAcked"));
    if( modelisAcked != null) {
      sqLiteStatement.bindLong(21, (Integer) modelisAcked);
    } else {
      sqLiteStatement.bindNull(21);
    }
    // messageId, the column getPrimaryModelWhere matches on, is bound like any other string at
    // position 22, so a container with no key writes NULL into the key column.
    String modelmessageId = (String) model.getValue("messageId");
    if( modelmessageId != null) {
      sqLiteStatement.bindString(22, modelmessageId);
    } else {
      sqLiteStatement.bindNull(22);
    }
    Integer modelmessageType = (Integer) model.getValue("messageType");
    if( modelmessageType != null) {
      sqLiteStatement.bindLong(23, (Integer) modelmessageType);
    } else {
      sqLiteStatement.bindNull(23);
    }
    String modelpayload = (String) model.getValue("payload");
    if( modelpayload != null) {
      sqLiteStatement.bindString(24, modelpayload);
    } else {
      sqLiteStatement.bindNull(24);
    }
    Long modelreceivedAt = (Long) model.getValue("receivedAt");
    if( modelreceivedAt != null) {
      sqLiteStatement.bindLong(25, modelreceivedAt);
    } else {
      sqLiteStatement.bindNull(25);
    }
    String modelrecipient = (String) model.getValue("recipient");
    if( modelrecipient != null) {
      sqLiteStatement.bindString(26, modelrecipient);
    } else {
      sqLiteStatement.bindNull(26);
    }
    // regular_copy_chat and vapor_copy_chat (positions 27 and 31) are separate booleans with their
    // own converter calls; they are not derived from each other.
    Object modelregular_copy_chat = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("regular_copy_chat"));
    if( modelregular_copy_chat != null) {
      sqLiteStatement.bindLong(27, (Integer) modelregular_copy_chat);
    } else {
      sqLiteStatement.bindNull(27);
    }
    String modelsender = (String) model.getValue("sender");
    if( modelsender != null) {
      sqLiteStatement.bindString(28, modelsender);
    } else {
      sqLiteStatement.bindNull(28);
    }
    // sent and sent_flag are two separate boolean columns at positions 29 and 30, each read from
    // its own container key.
    Object modelsent = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("sent"));
    if( modelsent != null) {
      sqLiteStatement.bindLong(29, (Integer) modelsent);
    } else {
      sqLiteStatement.bindNull(29);
    }
    Object modelsent_flag = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("sent_flag"));
    if( modelsent_flag != null) {
      sqLiteStatement.bindLong(30, (Integer) modelsent_flag);
    } else {
      sqLiteStatement.bindNull(30);
    }
    Object modelvapor_copy_chat = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("vapor_copy_chat"));
    if( modelvapor_copy_chat != null) {
      sqLiteStatement.bindLong(31, (Integer) modelvapor_copy_chat);
    } else {
      sqLiteStatement.bindNull(31);
    }
    Object modelvapor_mode = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("vapor_mode"));
    if( modelvapor_mode != null) {
      sqLiteStatement.bindLong(32, (Integer) modelvapor_mode);
    } else {
      sqLiteStatement.bindNull(32);
    }
    // vapor_time is an int column at 33, bound like countDown, although it sits next to the
    // boolean vapor_mode.
    Integer modelvapor_time = (Integer) model.getValue("vapor_time");
    if( modelvapor_time != null) {
      sqLiteStatement.bindLong(33, (Integer) modelvapor_time);
    } else {
      sqLiteStatement.bindNull(33);
    }
    String modelsettings = (String) model.getValue("settings");
    if( modelsettings != null) {
      sqLiteStatement.bindString(34, modelsettings);
    } else {
      sqLiteStatement.bindNull(34);
    }
    String modelgrpUserPhnNumber = (String) model.getValue("grpUserPhnNumber");
    if( modelgrpUserPhnNumber != null) {
      sqLiteStatement.bindString(35, modelgrpUserPhnNumber);
    } else {
      sqLiteStatement.bindNull(35);
    }
    String modelmuc_reciept = (String) model.getValue("muc_reciept");
    if( modelmuc_reciept != null) {
      sqLiteStatement.bindString(36, modelmuc_reciept);
    } else {
      sqLiteStatement.bindNull(36);
    }
    // videoWidth is the boxed Integer column in columnMap; a null here binds SQL NULL at 37, the
    // same null that loadFromCursor can read back.
    Integer modelvideoWidth = (Integer) model.getValue("videoWidth");
    if( modelvideoWidth != null) {
      sqLiteStatement.bindLong(37, (Integer) modelvideoWidth);
    } else {
      sqLiteStatement.bindNull(37);
    }
    Object modelvideoProcessed = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("videoProcessed"));
    if( modelvideoProcessed != null) {
      sqLiteStatement.bindLong(38, (Integer) modelvideoProcessed);
    } else {
      sqLiteStatement.bindNull(38);
    }
    // Position 39 is the last one, so the number of binds equals the 39 entries of columnMap; a
    // statement with more placeholders would keep whatever was bound to the extra ones before.
    Object modelaudioDownloaded = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("audioDownloaded"));
    if( modelaudioDownloaded != null) {
      sqLiteStatement.bindLong(39, (Integer) modelaudioDownloaded);
    } else {
      sqLiteStatement.bindNull(39);
    }
  }

  /**
   * Puts the same 39 values keyed by column name, so unlike bindToStatement the order of the puts
   * does not matter. A null value is written with putNull, which keeps the key present with a null
   * value; an update built from these values therefore sets the column to NULL rather than leaving
   * it as it was.
   */
  public void bindToContentValues(ContentValues contentValues, ModelContainer<Message, ?> model) {
    // The (Integer) cast selects ContentValues.put(String, Integer); ContentValues has no
    // put(String, Object), so the converter's Object result cannot be passed in without it.
    Object modelfades = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("fades"));
    if( modelfades != null) {
      contentValues.put("fades", (Integer) modelfades);
    } else {
      contentValues.putNull("fades");
    }
    Object modelreceivedFade = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("receivedFade"));
    if( modelreceivedFade != null) {
      contentValues.put("receivedFade", (Integer) modelreceivedFade);
    } else {
      contentValues.putNull("receivedFade");
    }
    Object modelmultiFade = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("multiFade"));
    if( modelmultiFade != null) {
      contentValues.put("multiFade", (Integer) modelmultiFade);
    } else {
      contentValues.putNull("multiFade");
    }
    Object modelpublicFade = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("publicFade"));
    if( modelpublicFade != null) {
      contentValues.put("publicFade", (Integer) modelpublicFade);
    } else {
      contentValues.putNull("publicFade");
    }
    // Strings go through put(String, String), again with a cast from the container's Object value
    // that throws on any other type.
    String modelfadesId = (String) model.getValue("fadesId");
    if( modelfadesId != null) {
      contentValues.put("fadesId", modelfadesId);
    } else {
      contentValues.putNull("fadesId");
    }
    String modelmultiFadeRecipients = (String) model.getValue("multiFadeRecipients");
    if( modelmultiFadeRecipients != null) {
      contentValues.put("multiFadeRecipients", modelmultiFadeRecipients);
    } else {
      contentValues.putNull("multiFadeRecipients");
    }
    String modeloverLayFilePath = (String) model.getValue("overLayFilePath");
    if( modeloverLayFilePath != null) {
      contentValues.put("overLayFilePath", modeloverLayFilePath);
    } else {
      contentValues.putNull("overLayFilePath");
    }
    Object modelgrpMessage = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("grpMessage"));
    if( modelgrpMessage != null) {
      contentValues.put("grpMessage", (Integer) modelgrpMessage);
    } else {
      contentValues.putNull("grpMessage");
    }
    // The (Integer) cast repeats the declared type and only selects the Integer overload of put.
    Integer modelcountDown = (Integer) model.getValue("countDown");
    if( modelcountDown != null) {
      contentValues.put("countDown", (Integer) modelcountDown);
    } else {
      contentValues.putNull("countDown");
    }
    // put(String, Long) stores the boxed Long as it is; the three timestamps and receivedAt all
    // follow this path.
    Long modeldateTime = (Long) model.getValue("dateTime");
    if( modeldateTime != null) {
      contentValues.put("dateTime", modeldateTime);
    } else {
      contentValues.putNull("dateTime");
    }
    Long modeldisplayDateTime = (Long) model.getValue("displayDateTime");
    if( modeldisplayDateTime != null) {
      contentValues.put("displayDateTime", modeldisplayDateTime);
    } else {
      contentValues.putNull("displayDateTime");
    }
    Long modeldisplayedAt = (Long) model.getValue("displayedAt");
    if( modeldisplayedAt != null) {
      contentValues.put("displayedAt", modeldisplayedAt);
    } else {
      contentValues.putNull("displayedAt");
    }
    String modeldisplayedReceiptId = (String) model.getValue("displayedReceiptId");
    if( modeldisplayedReceiptId != null) {
      contentValues.put("displayedReceiptId", modeldisplayedReceiptId);
    } else {
      contentValues.putNull("displayedReceiptId");
    }
    String modelformattedDateTime = (String) model.getValue("formattedDateTime");
    if( modelformattedDateTime != null) {
      contentValues.put("formattedDateTime", modelformattedDateTime);
    } else {
      contentValues.putNull("formattedDateTime");
    }
    Object modelimageDownloaded = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("imageDownloaded"));
    if( modelimageDownloaded != null) {
      contentValues.put("imageDownloaded", (Integer) modelimageDownloaded);
    } else {
      contentValues.putNull("imageDownloaded");
    }
    Object modeluploaded = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("uploaded"));
    if( modeluploaded != null) {
      contentValues.put("uploaded", (Integer) modeluploaded);
    } else {
      contentValues.putNull("uploaded");
    }
    Object modelvideoDownloaded = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("videoDownloaded"));
    if( modelvideoDownloaded != null) {
      contentValues.put("videoDownloaded", (Integer) modelvideoDownloaded);
    } else {
      contentValues.putNull("videoDownloaded");
    }
    Object modelvideoDownloadStarted = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("videoDownloadStarted"));
    if( modelvideoDownloadStarted != null) {
      contentValues.put("videoDownloadStarted", (Integer) modelvideoDownloadStarted);
    } else {
      contentValues.putNull("videoDownloadStarted");
    }
    Integer modeldownloadFailedCount = (Integer) model.getValue("downloadFailedCount");
    if( modeldownloadFailedCount != null) {
      contentValues.put("downloadFailedCount", (Integer) modeldownloadFailedCount);
    } else {
      contentValues.putNull("downloadFailedCount");
    }
    // Here the value stays a Float through put(String, Float), while bindToStatement widens the
    // same value to double first.
    Float modelimageHeight = (Float) model.getValue("imageHeight");
    if( modelimageHeight != null) {
      contentValues.put("imageHeight", (Float) modelimageHeight);
    } else {
      contentValues.putNull("imageHeight");
    }
    Object modelisAcked = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("isAcked"));
    if( modelisAcked != null) {
      contentValues.put("isAcked", (Integer) modelisAcked);
    } else {
      contentValues.putNull("isAcked");
    }
    // messageId is among the values too, so an update through these values also rewrites the key
    // column with the container's current key.
    String modelmessageId = (String) model.getValue("messageId");
    if( modelmessageId != null) {
      contentValues.put("messageId", modelmessageId);
    } else {
      contentValues.putNull("messageId");
    }
    Integer modelmessageType = (Integer) model.getValue("messageType");
    if( modelmessageType != null) {
      contentValues.put("messageType", (Integer) modelmessageType);
    } else {
      contentValues.putNull("messageType");
    }
    String modelpayload = (String) model.getValue("payload");
    if( modelpayload != null) {
      contentValues.put("payload", modelpayload);
    } else {
      contentValues.putNull("payload");
    }
    Long modelreceivedAt = (Long) model.getValue("receivedAt");
    if( modelreceivedAt != null) {
      contentValues.put("receivedAt", modelreceivedAt);
    } else {
      contentValues.putNull("receivedAt");
    }
    String modelrecipient = (String) model.getValue("recipient");
    if( modelrecipient != null) {
      contentValues.put("recipient", modelrecipient);
    } else {
      contentValues.putNull("recipient");
    }
    Object modelregular_copy_chat = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("regular_copy_chat"));
    if( modelregular_copy_chat != null) {
      contentValues.put("regular_copy_chat", (Integer) modelregular_copy_chat);
    } else {
      contentValues.putNull("regular_copy_chat");
    }
    String modelsender = (String) model.getValue("sender");
    if( modelsender != null) {
      contentValues.put("sender", modelsender);
    } else {
      contentValues.putNull("sender");
    }
    Object modelsent = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("sent"));
    if( modelsent != null) {
      contentValues.put("sent", (Integer) modelsent);
    } else {
      contentValues.putNull("sent");
    }
    Object modelsent_flag = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("sent_flag"));
    if( modelsent_flag != null) {
      contentValues.put("sent_flag", (Integer) modelsent_flag);
    } else {
      contentValues.putNull("sent_flag");
    }
    Object modelvapor_copy_chat = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("vapor_copy_chat"));
    if( modelvapor_copy_chat != null) {
      contentValues.put("vapor_copy_chat", (Integer) modelvapor_copy_chat);
    } else {
      contentValues.putNull("vapor_copy_chat");
    }
    Object modelvapor_mode = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("vapor_mode"));
    if( modelvapor_mode != null) {
      contentValues.put("vapor_mode", (Integer) modelvapor_mode);
    } else {
      contentValues.putNull("vapor_mode");
    }
    // vapor_time is stored as an Integer next to the Integer form of the boolean vapor_mode; only
    // the converter step tells them apart.
    Integer modelvapor_time = (Integer) model.getValue("vapor_time");
    if( modelvapor_time != null) {
      contentValues.put("vapor_time", (Integer) modelvapor_time);
    } else {
      contentValues.putNull("vapor_time");
    }
    String modelsettings = (String) model.getValue("settings");
    if( modelsettings != null) {
      contentValues.put("settings", modelsettings);
    } else {
      contentValues.putNull("settings");
    }
    String modelgrpUserPhnNumber = (String) model.getValue("grpUserPhnNumber");
    if( modelgrpUserPhnNumber != null) {
      contentValues.put("grpUserPhnNumber", modelgrpUserPhnNumber);
    } else {
      contentValues.putNull("grpUserPhnNumber");
    }
    String modelmuc_reciept = (String) model.getValue("muc_reciept");
    if( modelmuc_reciept != null) {
      contentValues.put("muc_reciept", modelmuc_reciept);
    } else {
      contentValues.putNull("muc_reciept");
    }
    // A null videoWidth becomes an explicit null entry, matching bindNull at position 37 in
    // bindToStatement.
    Integer modelvideoWidth = (Integer) model.getValue("videoWidth");
    if( modelvideoWidth != null) {
      contentValues.put("videoWidth", (Integer) modelvideoWidth);
    } else {
      contentValues.putNull("videoWidth");
    }
    Object modelvideoProcessed = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("videoProcessed"));
    if( modelvideoProcessed != null) {
      contentValues.put("videoProcessed", (Integer) modelvideoProcessed);
    } else {
      contentValues.putNull("videoProcessed");
    }
    // The last key, audioDownloaded, closes the same set of 39 keys that columnMap lists.
    Object modelaudioDownloaded = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("audioDownloaded"));
    if( modelaudioDownloaded != null) {
      contentValues.put("audioDownloaded", (Integer) modelaudioDownloaded);
    } else {
      contentValues.putNull("audioDownloaded");
    }
  }

  /**
   * Writes the same 39 keys with the same conversions as bindToContentValues, one entry for one
   * entry, so both put null as an explicit entry. A change to how a column is stored has to be
   * made in both methods, or rows written through one path will differ from rows written through
   * the other.
   */
  public void bindToInsertValues(ContentValues contentValues, ModelContainer<Message, ?> model) {
    // Boolean columns again go through the converter and then the Integer overload of put, so
    // inserted booleans are stored in the same Integer form as updated ones.
    Object modelfades = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("fades"));
    if( modelfades != null) {
      contentValues.put("fades", (Integer) modelfades);
    } else {
      contentValues.putNull("fades");
    }
    Object modelreceivedFade = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("receivedFade"));
    if( modelreceivedFade != null) {
      contentValues.put("receivedFade", (Integer) modelreceivedFade);
    } else {
      contentValues.putNull("receivedFade");
    }
    Object modelmultiFade = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("multiFade"));
    if( modelmultiFade != null) {
      contentValues.put("multiFade", (Integer) modelmultiFade);
    } else {
      contentValues.putNull("multiFade");
    }
    Object modelpublicFade = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("publicFade"));
    if( modelpublicFade != null) {
      contentValues.put("publicFade", (Integer) modelpublicFade);
    } else {
      contentValues.putNull("publicFade");
    }
    String modelfadesId = (String) model.getValue("fadesId");
    if( modelfadesId != null) {
      contentValues.put("fadesId", modelfadesId);
    } else {
      contentValues.putNull("fadesId");
    }
    String modelmultiFadeRecipients = (String) model.getValue("multiFadeRecipients");
    if( modelmultiFadeRecipients != null) {
      contentValues.put("multiFadeRecipients", modelmultiFadeRecipients);
    } else {
      contentValues.putNull("multiFadeRecipients");
    }
    String modeloverLayFilePath = (String) model.getValue("overLayFilePath");
    if( modeloverLayFilePath != null) {
      contentValues.put("overLayFilePath", modeloverLayFilePath);
    } else {
      contentValues.putNull("overLayFilePath");
    }
    Object modelgrpMessage = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("grpMessage"));
    if( modelgrpMessage != null) {
      contentValues.put("grpMessage", (Integer) modelgrpMessage);
    } else {
      contentValues.putNull("grpMessage");
    }
    Integer modelcountDown = (Integer) model.getValue("countDown");
    if( modelcountDown != null) {
      contentValues.put("countDown", (Integer) modelcountDown);
    } else {
      contentValues.putNull("countDown");
    }
    // dateTime is inserted as a Long, the same type loadFromCursor reads back with getLong.
    Long modeldateTime = (Long) model.getValue("dateTime");
    if( modeldateTime != null) {
      contentValues.put("dateTime", modeldateTime);
    } else {
      contentValues.putNull("dateTime");
    }
    Long modeldisplayDateTime = (Long) model.getValue("displayDateTime");
    if( modeldisplayDateTime != null) {
      contentValues.put("displayDateTime", modeldisplayDateTime);
    } else {
      contentValues.putNull("displayDateTime");
    }
    Long modeldisplayedAt = (Long) model.getValue("displayedAt");
    if( modeldisplayedAt != null) {
      contentValues.put("displayedAt", modeldisplayedAt);
    } else {
      contentValues.putNull("displayedAt");
    }
    String modeldisplayedReceiptId = (String) model.getValue("displayedReceiptId");
    if( modeldisplayedReceiptId != null) {
      contentValues.put("displayedReceiptId", modeldisplayedReceiptId);
    } else {
      contentValues.putNull("displayedReceiptId");
    }
    String modelformattedDateTime = (String) model.getValue("formattedDateTime");
    if( modelformattedDateTime != null) {
      contentValues.put("formattedDateTime", modelformattedDateTime);
    } else {
      contentValues.putNull("formattedDateTime");
    }
    Object modelimageDownloaded = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("imageDownloaded"));
    if( modelimageDownloaded != null) {
      contentValues.put("imageDownloaded", (Integer) modelimageDownloaded);
    } else {
      contentValues.putNull("imageDownloaded");
    }
    Object modeluploaded = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("uploaded"));
    if( modeluploaded != null) {
      contentValues.put("uploaded", (Integer) modeluploaded);
    } else {
      contentValues.putNull("uploaded");
    }
    Object modelvideoDownloaded = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("videoDownloaded"));
    if( modelvideoDownloaded != null) {
      contentValues.put("videoDownloaded", (Integer) modelvideoDownloaded);
    } else {
      contentValues.putNull("videoDownloaded");
    }
    Object modelvideoDownloadStarted = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("videoDownloadStarted"));
    if( modelvideoDownloadStarted != null) {
      contentValues.put("videoDownloadStarted", (Integer) modelvideoDownloadStarted);
    } else {
      contentValues.putNull("videoDownloadStarted");
    }
    Integer modeldownloadFailedCount = (Integer) model.getValue("downloadFailedCount");
    if( modeldownloadFailedCount != null) {
      contentValues.put("downloadFailedCount", (Integer) modeldownloadFailedCount);
    } else {
      contentValues.putNull("downloadFailedCount");
    }
    // imageHeight is inserted as a Float and read back by loadFromCursor with getFloat, so the
    // type is the same in both directions.
    Float modelimageHeight = (Float) model.getValue("imageHeight");
    if( modelimageHeight != null) {
      contentValues.put("imageHeight", (Float) modelimageHeight);
    } else {
      contentValues.putNull("imageHeight");
    }
    Object modelisAcked = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("isAcked"));
    if( modelisAcked != null) {
      contentValues.put("isAcked", (Integer) modelisAcked);
    } else {
      contentValues.putNull("isAcked");
    }
    // The key column is inserted like any other string; a null container key inserts a row whose
    // messageId is NULL.
    String modelmessageId = (String) model.getValue("messageId");
    if( modelmessageId != null) {
      contentValues.put("messageId", modelmessageId);
    } else {
      contentValues.putNull("messageId");
    }
    Integer modelmessageType = (Integer) model.getValue("messageType");
    if( modelmessageType != null) {
      contentValues.put("messageType", (Integer) modelmessageType);
    } else {
      contentValues.putNull("messageType");
    }
    String modelpayload = (String) model.getValue("payload");
    if( modelpayload != null) {
      contentValues.put("payload", modelpayload);
    } else {
      contentValues.putNull("payload");
    }
    Long modelreceivedAt = (Long) model.getValue("receivedAt");
    if( modelreceivedAt != null) {
      contentValues.put("receivedAt", modelreceivedAt);
    } else {
      contentValues.putNull("receivedAt");
    }
    String modelrecipient = (String) model.getValue("recipient");
    if( modelrecipient != null) {
      contentValues.put("recipient", modelrecipient);
    } else {
      contentValues.putNull("recipient");
    }
    Object modelregular_copy_chat = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("regular_copy_chat"));
    if( modelregular_copy_chat != null) {
      contentValues.put("regular_copy_chat", (Integer) modelregular_copy_chat);
    } else {
      contentValues.putNull("regular_copy_chat");
    }
    String modelsender = (String) model.getValue("sender");
    if( modelsender != null) {
      contentValues.put("sender", modelsender);
    } else {
      contentValues.putNull("sender");
    }
    Object modelsent = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("sent"));
    if( modelsent != null) {
      contentValues.put("sent", (Integer) modelsent);
    } else {
      contentValues.putNull("sent");
    }
    Object modelsent_flag = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("sent_flag"));
    if( modelsent_flag != null) {
      contentValues.put("sent_flag", (Integer) modelsent_flag);
    } else {
      contentValues.putNull("sent_flag");
    }
    Object modelvapor_copy_chat = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("vapor_copy_chat"));
    if( modelvapor_copy_chat != null) {
      contentValues.put("vapor_copy_chat", (Integer) modelvapor_copy_chat);
    } else {
      contentValues.putNull("vapor_copy_chat");
    }
    Object modelvapor_mode = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("vapor_mode"));
    if( modelvapor_mode != null) {
      contentValues.put("vapor_mode", (Integer) modelvapor_mode);
    } else {
      contentValues.putNull("vapor_mode");
    }
    Integer modelvapor_time = (Integer) model.getValue("vapor_time");
    if( modelvapor_time != null) {
      contentValues.put("vapor_time", (Integer) modelvapor_time);
    } else {
      contentValues.putNull("vapor_time");
    }
    String modelsettings = (String) model.getValue("settings");
    if( modelsettings != null) {
      contentValues.put("settings", modelsettings);
    } else {
      contentValues.putNull("settings");
    }
    String modelgrpUserPhnNumber = (String) model.getValue("grpUserPhnNumber");
    if( modelgrpUserPhnNumber != null) {
      contentValues.put("grpUserPhnNumber", modelgrpUserPhnNumber);
    } else {
      contentValues.putNull("grpUserPhnNumber");
    }
    String modelmuc_reciept = (String) model.getValue("muc_reciept");
    if( modelmuc_reciept != null) {
      contentValues.put("muc_reciept", modelmuc_reciept);
    } else {
      contentValues.putNull("muc_reciept");
    }
    // videoWidth is the one numeric column whose null survives the round trip, because
    // loadFromCursor checks isNull for it.
    Integer modelvideoWidth = (Integer) model.getValue("videoWidth");
    if( modelvideoWidth != null) {
      contentValues.put("videoWidth", (Integer) modelvideoWidth);
    } else {
      contentValues.putNull("videoWidth");
    }
    Object modelvideoProcessed = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("videoProcessed"));
    if( modelvideoProcessed != null) {
      contentValues.put("videoProcessed", (Integer) modelvideoProcessed);
    } else {
      contentValues.putNull("videoProcessed");
    }
    // Last of the 39 entries; every key written here also appears in bindToContentValues and
    // columnMap.
    Object modelaudioDownloaded = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getValue("audioDownloaded"));
    if( modelaudioDownloaded != null) {
      contentValues.put("audioDownloaded", (Integer) modelaudioDownloaded);
    } else {
      contentValues.putNull("audioDownloaded");
    }
  }

  /**
   * Builds SELECT from Message WHERE messageId equals the container's messageId, and hasData
   * reports whether that query returns at least one row. Only messageId is compared, so a
   * container whose other fields differ from the stored row still reports true when the key
   * matches.
   */
  public boolean exists(ModelContainer<Message, ?> model) {
    return new Select().from(Message.class).where(getPrimaryModelWhere(model)).hasData();
  }

  /**
   * A single-condition builder whose value is taken raw from the container with no type
   * conversion, which works because messageId is a String column. exists calls this method, so
   * changing the key column here also changes what exists checks.
   */
  public ConditionQueryBuilder<Message> getPrimaryModelWhere(ModelContainer<Message, ?> model) {
    return new ConditionQueryBuilder<>(Message.class, Condition.column("messageId").is(model.getValue("messageId")));
  }

  /**
   * Builds a new Message on every call and copies each of the 39 container values only when it is
   * non-null, so a missing or null value leaves that field at the value it had when new Message()
   * returned. Casts from Object to a primitive type unbox through the matching wrapper, so a wrong
   * wrapper, such as an Integer where a Boolean is expected, throws ClassCastException. The
   * container itself is never modified.
   */
  public Message toModel(ModelContainer<Message, ?> model) {
    Message m = new Message();
    
    // The first eight columns and the last three are written straight to fields; the 28 columns in
    // between go through setters, so any logic a setter holds runs only for those columns.
    Object valuefades = model.getValue("fades");
    if(valuefades != null) {
      // The (boolean) cast needs a Boolean in the container, which is what loadFromCursor stores
      // from the converter's getModelValue.
      m.fades = (boolean) valuefades;
    }
    
    Object valuereceivedFade = model.getValue("receivedFade");
    if(valuereceivedFade != null) {
      m.receivedFade = (boolean) valuereceivedFade;
    }
    
    Object valuemultiFade = model.getValue("multiFade");
    if(valuemultiFade != null) {
      m.multiFade = (boolean) valuemultiFade;
    }
    
    Object valuepublicFade = model.getValue("publicFade");
    if(valuepublicFade != null) {
      m.publicFade = (boolean) valuepublicFade;
    }
    
    Object valuefadesId = model.getValue("fadesId");
    if(valuefadesId != null) {
      m.fadesId = (String) valuefadesId;
    }
    
    Object valuemultiFadeRecipients = model.getValue("multiFadeRecipients");
    if(valuemultiFadeRecipients != null) {
      m.multiFadeRecipients = (String) valuemultiFadeRecipients;
    }
    
    Object valueoverLayFilePath = model.getValue("overLayFilePath");
    if(valueoverLayFilePath != null) {
      m.overLayFilePath = (String) valueoverLayFilePath;
    }
    
    Object valuegrpMessage = model.getValue("grpMessage");
    if(valuegrpMessage != null) {
      m.grpMessage = (boolean) valuegrpMessage;
    }
    
    // (int) needs an Integer; loadFromCursor stores countDown from getInt, so that path fits, but
    // a Long put under this key by other code would throw even if its value fits in an int.
    Object valuecountDown = model.getValue("countDown");
    if(valuecountDown != null) {
      m.setCountDown((int) valuecountDown);
    }
    
    // (long) needs a Long, which loadFromCursor supplies through getLong; an Integer under
    // dateTime would throw here.
    Object valuedateTime = model.getValue("dateTime");
    if(valuedateTime != null) {
      m.setDateTime((long) valuedateTime);
    }
    
    Object valuedisplayDateTime = model.getValue("displayDateTime");
    if(valuedisplayDateTime != null) {
      m.setDisplayDateTime((long) valuedisplayDateTime);
    }
    
    Object valuedisplayedAt = model.getValue("displayedAt");
    if(valuedisplayedAt != null) {
      m.setDisplayedAt((long) valuedisplayedAt);
    }
    
    Object valuedisplayedReceiptId = model.getValue("displayedReceiptId");
    if(valuedisplayedReceiptId != null) {
      m.setDisplayedReceiptId((String) valuedisplayedReceiptId);
    }
    
    Object valueformattedDateTime = model.getValue("formattedDateTime");
    if(valueformattedDateTime != null) {
      m.setFormattedDateTime((String) valueformattedDateTime);
    }
    
    Object valueimageDownloaded = model.getValue("imageDownloaded");
    if(valueimageDownloaded != null) {
      // Boolean columns handled by setters use the same null check and cast as the field
      // assignments above; only the target differs.
      m.setImageDownloaded((boolean) valueimageDownloaded);
    }
    
    Object valueuploaded = model.getValue("uploaded");
    if(valueuploaded != null) {
      m.setUploaded((boolean) valueuploaded);
    }
    
    Object valuevideoDownloaded = model.getValue("videoDownloaded");
    if(valuevideoDownloaded != null) {
      m.setVideoDownloaded((boolean) valuevideoDownloaded);
    }
    
    Object valuevideoDownloadStarted = model.getValue("videoDownloadStarted");
    if(valuevideoDownloadStarted != null) {
      m.setVideoDownloadStarted((boolean) valuevideoDownloadStarted);
    }
    
    Object valuedownloadFailedCount = model.getValue("downloadFailedCount");
    if(valuedownloadFailedCount != null) {
      m.setDownloadFailedCount((int) valuedownloadFailedCount);
    }
    
    // (float) needs a Float, matching getFloat in loadFromCursor; a Double stored under
    // imageHeight would throw.
    Object valueimageHeight = model.getValue("imageHeight");
    if(valueimageHeight != null) {
      m.setImageHeight((float) valueimageHeight);
    }
    
    Object valueisAcked = model.getValue("isAcked");
    if(valueisAcked != null) {
      m.setIsAcked((boolean) valueisAcked);
    }
    
    Object valuemessageId = model.getValue("messageId");
    if(valuemessageId != null) {
      // The key is copied through its setter, and a null key leaves the Message's own initial
      // messageId in place.
      m.setMessageId((String) valuemessageId);
    }
    
    Object valuemessageType = model.getValue("messageType");
    if(valuemessageType != null) {
      m.setMessageType((int) valuemessageType);
    }
    
    Object valuepayload = model.getValue("payload");
    if(valuepayload != null) {
      m.setPayload((String) valuepayload);
    }
    
    Object valuereceivedAt = model.getValue("receivedAt");
    if(valuereceivedAt != null) {
      m.setReceivedAt((long) valuereceivedAt);
    }
    
    Object valuerecipient = model.getValue("recipient");
    if(valuerecipient != null) {
      m.setRecipient((String) valuerecipient);
    }
    
    Object valueregular_copy_chat = model.getValue("regular_copy_chat");
    if(valueregular_copy_chat != null) {
      m.setRegular_copy_chat((boolean) valueregular_copy_chat);
    }
    
    Object valuesender = model.getValue("sender");
    if(valuesender != null) {
      m.setSender((String) valuesender);
    }
    
    Object valuesent = model.getValue("sent");
    if(valuesent != null) {
      // sent and sent_flag are copied through separate setters from separate keys; neither is
      // derived from the other.
      m.setSent((boolean) valuesent);
    }
    
    Object valuesent_flag = model.getValue("sent_flag");
    if(valuesent_flag != null) {
      m.setSent_flag((boolean) valuesent_flag);
    }
    
    Object valuevapor_copy_chat = model.getValue("vapor_copy_chat");
    if(valuevapor_copy_chat != null) {
      m.setVapor_copy_chat((boolean) valuevapor_copy_chat);
    }
    
    Object valuevapor_mode = model.getValue("vapor_mode");
    if(valuevapor_mode != null) {
      m.setVapor_mode((boolean) valuevapor_mode);
    }
    
    Object valuevapor_time = model.getValue("vapor_time");
    if(valuevapor_time != null) {
      m.setVapor_time((int) valuevapor_time);
    }
    
    Object valuesettings = model.getValue("settings");
    if(valuesettings != null) {
      m.setSettings((String) valuesettings);
    }
    
    Object valuegrpUserPhnNumber = model.getValue("grpUserPhnNumber");
    if(valuegrpUserPhnNumber != null) {
      m.setGrpUserPhnNumber((String) valuegrpUserPhnNumber);
    }
    
    Object valuemuc_reciept = model.getValue("muc_reciept");
    if(valuemuc_reciept != null) {
      m.setMuc_reciept((String) valuemuc_reciept);
    }
    
    // videoWidth can be null in the container when the stored cell was NULL. The null check skips
    // the assignment, so the int field keeps its initial value instead of failing with a
    // NullPointerException on unboxing.
    Object valuevideoWidth = model.getValue("videoWidth");
    if(valuevideoWidth != null) {
      m.videoWidth = (int) valuevideoWidth;
    }
    
    Object valuevideoProcessed = model.getValue("videoProcessed");
    if(valuevideoProcessed != null) {
      m.videoProcessed = (boolean) valuevideoProcessed;
    }
    
    Object valueaudioDownloaded = model.getValue("audioDownloaded");
    if(valueaudioDownloaded != null) {
      m.audioDownloaded = (boolean) valueaudioDownloaded;
    }
    // A new object every time, so two calls on the same container give two separate Messages that
    // share no state.
    return m;
  }

  /**
   * Reads only the cursor's current row and never moves the cursor, so the caller must position it
   * first. Each column's index is looked up by name, and -1 means the cursor's result set does not
   * include that column; its key in the container is then left untouched, so a query that selects
   * a few columns fills only those keys. Text columns and videoWidth check isNull and put an
   * explicit null; the other numeric columns and the booleans are read without that check.
   */
  public void loadFromCursor(Cursor cursor, ModelContainer<Message, ?> model) {
    // getInt reads the stored integer, and the Boolean converter's getModelValue turns it into the
    // Boolean that toModel's (boolean) cast expects.
    int indexfades = cursor.getColumnIndex("fades");
    if(indexfades != -1) {
      model.put("fades", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexfades)));
    }
    int indexreceivedFade = cursor.getColumnIndex("receivedFade");
    if(indexreceivedFade != -1) {
      model.put("receivedFade", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexreceivedFade)));
    }
    int indexmultiFade = cursor.getColumnIndex("multiFade");
    if(indexmultiFade != -1) {
      model.put("multiFade", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexmultiFade)));
    }
    int indexpublicFade = cursor.getColumnIndex("publicFade");
    if(indexpublicFade != -1) {
      model.put("publicFade", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexpublicFade)));
    }
    // A NULL cell puts an explicit null rather than skipping, so the key is present with a null
    // value and toModel later leaves fadesId unset.
    int indexfadesId = cursor.getColumnIndex("fadesId");
    if(indexfadesId != -1) {
      if(cursor.isNull(indexfadesId)) {
        model.put("fadesId", null);
      } else {
        model.put("fadesId", cursor.getString(indexfadesId));
      }
    }
    int indexmultiFadeRecipients = cursor.getColumnIndex("multiFadeRecipients");
    if(indexmultiFadeRecipients != -1) {
      if(cursor.isNull(indexmultiFadeRecipients)) {
        model.put("multiFadeRecipients", null);
      } else {
        model.put("multiFadeRecipients", cursor.getString(indexmultiFadeRecipients));
      }
    }
    int indexoverLayFilePath = cursor.getColumnIndex("overLayFilePath");
    if(indexoverLayFilePath != -1) {
      if(cursor.isNull(indexoverLayFilePath)) {
        model.put("overLayFilePath", null);
      } else {
        model.put("overLayFilePath", cursor.getString(indexoverLayFilePath));
      }
    }
    int indexgrpMessage = cursor.getColumnIndex("grpMessage");
    if(indexgrpMessage != -1) {
      model.put("grpMessage", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexgrpMessage)));
    }
    // getInt returns a primitive that is boxed to Integer, so this key never receives null; a NULL
    // cell arrives as whatever number getInt returns for it, unlike videoWidth below.
    int indexcountDown = cursor.getColumnIndex("countDown");
    if(indexcountDown != -1) {
      model.put("countDown", cursor.getInt(indexcountDown));
    }
    // getLong boxes to Long, the type that both the (Long) casts in the bind methods and the
    // (long) cast in toModel require.
    int indexdateTime = cursor.getColumnIndex("dateTime");
    if(indexdateTime != -1) {
      model.put("dateTime", cursor.getLong(indexdateTime));
    }
    int indexdisplayDateTime = cursor.getColumnIndex("displayDateTime");
    if(indexdisplayDateTime != -1) {
      model.put("displayDateTime", cursor.getLong(indexdisplayDateTime));
    }
    int indexdisplayedAt = cursor.getColumnIndex("displayedAt");
    if(indexdisplayedAt != -1) {
      model.put("displayedAt", cursor.getLong(indexdisplayedAt));
    }
    int indexdisplayedReceiptId = cursor.getColumnIndex("displayedReceiptId");
    if(indexdisplayedReceiptId != -1) {
      if(cursor.isNull(indexdisplayedReceiptId)) {
        model.put("displayedReceiptId", null);
      } else {
        model.put("displayedReceiptId", cursor.getString(indexdisplayedReceiptId));
      }
    }
    int indexformattedDateTime = cursor.getColumnIndex("formattedDateTime");
    if(indexformattedDateTime != -1) {
      if(cursor.isNull(indexformattedDateTime)) {
        model.put("formattedDateTime", null);
      } else {
        model.put("formattedDateTime", cursor.getString(indexformattedDateTime));
      }
    }
    int indeximageDownloaded = cursor.getColumnIndex("imageDownloaded");
    if(indeximageDownloaded != -1) {
      model.put("imageDownloaded", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indeximageDownloaded)));
    }
    int indexuploaded = cursor.getColumnIndex("uploaded");
    if(indexuploaded != -1) {
      model.put("uploaded", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexuploaded)));
    }
    int indexvideoDownloaded = cursor.getColumnIndex("videoDownloaded");
    if(indexvideoDownloaded != -1) {
      model.put("videoDownloaded", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexvideoDownloaded)));
    }
    int indexvideoDownloadStarted = cursor.getColumnIndex("videoDownloadStarted");
    if(indexvideoDownloadStarted != -1) {
      model.put("videoDownloadStarted", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexvideoDownloadStarted)));
    }
    int indexdownloadFailedCount = cursor.getColumnIndex("downloadFailedCount");
    if(indexdownloadFailedCount != -1) {
      model.put("downloadFailedCount", cursor.getInt(indexdownloadFailedCount));
    }
    // getFloat boxes to Float, the type the bind methods and toModel cast imageHeight to.
    int indeximageHeight = cursor.getColumnIndex("imageHeight");
    if(indeximageHeight != -1) {
      model.put("imageHeight", cursor.getFloat(indeximageHeight));
    }
    int indexisAcked = cursor.getColumnIndex("isAcked");
    if(indexisAcked != -1) {
      model.put("isAcked", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexisAcked)));
    }
    // The value read here is the one getPrimaryModelWhere matches on, so a container filled from a
    // row and then passed to exists looks up that same row's key.
    int indexmessageId = cursor.getColumnIndex("messageId");
    if(indexmessageId != -1) {
      if(cursor.isNull(indexmessageId)) {
        model.put("messageId", null);
      } else {
        model.put("messageId", cursor.getString(indexmessageId));
      }
    }
    int indexmessageType = cursor.getColumnIndex("messageType");
    if(indexmessageType != -1) {
      model.put("messageType", cursor.getInt(indexmessageType));
    }
    int indexpayload = cursor.getColumnIndex("payload");
    if(indexpayload != -1) {
      if(cursor.isNull(indexpayload)) {
        model.put("payload", null);
      } else {
        model.put("payload", cursor.getString(indexpayload));
      }
    }
    int indexreceivedAt = cursor.getColumnIndex("receivedAt");
    if(indexreceivedAt != -1) {
      model.put("receivedAt", cursor.getLong(indexreceivedAt));
    }
    int indexrecipient = cursor.getColumnIndex("recipient");
    if(indexrecipient != -1) {
      if(cursor.isNull(indexrecipient)) {
        model.put("recipient", null);
      } else {
        model.put("recipient", cursor.getString(indexrecipient));
      }
    }
    int indexregular_copy_chat = cursor.getColumnIndex("regular_copy_chat");
    if(indexregular_copy_chat != -1) {
      model.put("regular_copy_chat", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexregular_copy_chat)));
    }
    int indexsender = cursor.getColumnIndex("sender");
    if(indexsender != -1) {
      if(cursor.isNull(indexsender)) {
        model.put("sender", null);
      } else {
        model.put("sender", cursor.getString(indexsender));
      }
    }
    // sent and sent_flag are read from their own columns through separate converter calls,
    // mirroring the two separate binds.
    int indexsent = cursor.getColumnIndex("sent");
    if(indexsent != -1) {
      model.put("sent", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexsent)));
    }
    int indexsent_flag = cursor.getColumnIndex("sent_flag");
    if(indexsent_flag != -1) {
      model.put("sent_flag", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexsent_flag)));
    }
    int indexvapor_copy_chat = cursor.getColumnIndex("vapor_copy_chat");
    if(indexvapor_copy_chat != -1) {
      model.put("vapor_copy_chat", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexvapor_copy_chat)));
    }
    int indexvapor_mode = cursor.getColumnIndex("vapor_mode");
    if(indexvapor_mode != -1) {
      model.put("vapor_mode", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexvapor_mode)));
    }
    // vapor_time is read as a plain int without an isNull check, like countDown and messageType.
    int indexvapor_time = cursor.getColumnIndex("vapor_time");
    if(indexvapor_time != -1) {
      model.put("vapor_time", cursor.getInt(indexvapor_time));
    }
    int indexsettings = cursor.getColumnIndex("settings");
    if(indexsettings != -1) {
      if(cursor.isNull(indexsettings)) {
        model.put("settings", null);
      } else {
        model.put("settings", cursor.getString(indexsettings));
      }
    }
    int indexgrpUserPhnNumber = cursor.getColumnIndex("grpUserPhnNumber");
    if(indexgrpUserPhnNumber != -1) {
      if(cursor.isNull(indexgrpUserPhnNumber)) {
        model.put("grpUserPhnNumber", null);
      } else {
        model.put("grpUserPhnNumber", cursor.getString(indexgrpUserPhnNumber));
      }
    }
    int indexmuc_reciept = cursor.getColumnIndex("muc_reciept");
    if(indexmuc_reciept != -1) {
      if(cursor.isNull(indexmuc_reciept)) {
        model.put("muc_reciept", null);
      } else {
        model.put("muc_reciept", cursor.getString(indexmuc_reciept));
      }
    }
    // The only numeric column read with an isNull check, matching Integer.class in columnMap. A
    // NULL cell stays null in the container instead of becoming a number, and toModel then skips
    // it.
    int indexvideoWidth = cursor.getColumnIndex("videoWidth");
    if(indexvideoWidth != -1) {
      if(cursor.isNull(indexvideoWidth)) {
        model.put("videoWidth", null);
      } else {
        model.put("videoWidth", cursor.getInt(indexvideoWidth));
      }
    }
    int indexvideoProcessed = cursor.getColumnIndex("videoProcessed");
    if(indexvideoProcessed != -1) {
      model.put("videoProcessed", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexvideoProcessed)));
    }
    // Last of the 39 lookups; once it returns, every column present in the cursor has a key in the
    // container and every absent column has been left as it was.
    int indexaudioDownloaded = cursor.getColumnIndex("audioDownloaded");
    if(indexaudioDownloaded != -1) {
      model.put("audioDownloaded", FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexaudioDownloaded)));
    }
  }
}
