/*
 * Maps UsersSettings objects to and from a SQLite table of the same name, following DBFlow's
 * ModelAdapter contract. It supplies the table's CREATE and INSERT SQL, copies a model's fields
 * into a positional SQLiteStatement or a keyed ContentValues, and fills a model from a Cursor row.
 * Most flag fields pass through DBFlow's registered Boolean type converter in both directions,
 * while the plain integer settings and contactId are copied directly. The auto-increment id ties
 * the methods together: insert SQL and insert values leave it out, updateAutoIncrement stores the
 * id it is given, and exists and the primary-key where clauses then read it.
 */
package com.dortazo.android.database.contacts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Adapter for one model class and one table; every per-column method below must keep the same set
 * of columns, so adding or renaming a field means editing the creation query, the insert query,
 * all three bind methods and loadFromCursor together.
 */
public final class UsersSettings$Adapter extends ModelAdapter<UsersSettings> {
  public UsersSettings$Adapter() {
  }

  @Override
  public Class<UsersSettings> getModelClass() {
    return UsersSettings.class;
  }

  @Override
  public String getTableName() {
    // Hard-coded separately from the table name inside getCreationQuery and
    // getInsertStatementQuery, so a rename has to change all three strings.
    return "UsersSettings";
  }

  @Override
  public void updateAutoIncrement(UsersSettings model, long id) {
    // Stores the id passed in for the model, which is what later makes exists() return true and
    // gives getPrimaryModelWhere a real key; a model that never gets this call keeps whatever id
    // it had.
    model.id = id;
  }

  @Override
  public long getAutoIncrementingId(UsersSettings model) {
    return model.id;
  }

  @Override
  public String getAutoIncrementingColumnName() {
    // Names the column declared INTEGER PRIMARY KEY AUTOINCREMENT at the end of getCreationQuery,
    // which is why the insert SQL and insert values omit it.
    return "id";
  }

  @Override
  public final UsersSettings newInstance() {
    // Gives the library a blank model that loadFromCursor can then fill column by column.
    return new UsersSettings();
  }

  @Override
  protected final String getInsertStatementQuery() {
    // Lists 19 columns and 19 placeholders, with id left out so SQLite assigns it. The placeholder
    // order is the contract bindToStatement follows by index, e.g. the 7th is ALERTSOUND and the
    // 10th is CONTACTID. The upper-case names still match the camel-case columns of the creation
    // query because SQLite identifiers are case-insensitive.
    return "INSERT INTO `UsersSettings` (`WIPECHAT`, `ACCEPTINGFRIENDREQUESTS`, `ALERTAPPICON`, `ALERTINDICATOR`, `ALERTPREVIEW`, `ALLOWFOLLOW`, `ALERTSOUND`, `ALERTVAPORPREVIEW`, `APPEARINUSERNAMESEARCH`, `CONTACTID`, `HIDEMYNAME_REGULARMODE`, `HIDEMYNAME_VAPORMODE`, `REGULAR_COPY_CHAT`, `SCREENSHOTNOTIFY`, `SOUNDINDICATOR`, `VAPOR_COPY_CHAT`, `VAPORMODE`, `VAPORTIME`, `WALLPAPER`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
  }

  @Override
  public ConditionQueryBuilder<UsersSettings> getPrimaryModelWhere(
      UsersSettings model) {
    // Builds a condition on the id column using the model's current id, so a model with id 5
    // selects only the row whose id is 5; with an id that was never set this matches no stored
    // row.
    return new ConditionQueryBuilder<UsersSettings>(UsersSettings.class, 
      Condition.column("id").is(model.id)
    );
  }

  @Override
  public ConditionQueryBuilder<UsersSettings> createPrimaryModelWhere(
      ) {
    // Same id condition as getPrimaryModelWhere, but with the text "?" in place of a model's id,
    // so it does not depend on any instance.
    return new ConditionQueryBuilder<UsersSettings>(UsersSettings.class, 
      Condition.column("id").is("?")
    );
  }

  @Override
  public String getCreationQuery() {
    // IF NOT EXISTS makes repeated runs harmless on an existing table, but also means a changed
    // column list here does not alter a table that already exists. Boolean flags are stored as
    // INTEGER, contactId as TEXT, and id is the only key.
    return "CREATE TABLE IF NOT EXISTS `UsersSettings`(`wipeChat` INTEGER, `acceptingFriendRequests` INTEGER, `alertAppIcon` INTEGER, `alertIndicator` INTEGER, `alertPreview` INTEGER, `allowFollow` INTEGER, `alertSound` INTEGER, `alertVaporPreview` INTEGER, `appearInUsernameSearch` INTEGER, `contactId` TEXT, `hideMyName_RegularMode` INTEGER, `hideMyName_VaporMode` INTEGER, `regular_copy_chat` INTEGER, `screenshotNotify` INTEGER, `soundIndicator` INTEGER, `vapor_copy_chat` INTEGER, `vaporMode` INTEGER, `vaporTime` INTEGER, `wallpaper` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT);";
  }

  @Override
  public void bindToStatement(SQLiteStatement statement,
      UsersSettings model) {
    // One holder reused for every converted column; each converted value is written into it and
    // bound before the next field overwrites it.
    Object dbValue;
    // The Boolean converter is looked up for each field, and its database value is cast to Integer
    // before binding; when the converter yields null, the column is bound to SQL NULL instead.
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.wipeChat);
    if (dbValue != null) {
      statement.bindLong(1, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(1);
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.acceptingFriendRequests);
    if (dbValue != null) {
      statement.bindLong(2, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(2);
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.alertAppIcon);
    if (dbValue != null) {
      statement.bindLong(3, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(3);
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.alertIndicator);
    if (dbValue != null) {
      statement.bindLong(4, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(4);
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.alertPreview);
    if (dbValue != null) {
      statement.bindLong(5, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(5);
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.allowFollow);
    if (dbValue != null) {
      statement.bindLong(6, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(6);
    }
    // alertSound is bound directly with no converter or null check, at position 7, which must stay
    // in step with ALERTSOUND in the insert SQL.
    statement.bindLong(7, model.alertSound);
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.alertVaporPreview);
    if (dbValue != null) {
      statement.bindLong(8, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(8);
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.appearInUsernameSearch);
    if (dbValue != null) {
      statement.bindLong(9, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(9);
    }
    // The null check keeps bindString from getting a null value, which the Android statement API
    // does not accept; a null contactId is stored as SQL NULL.
    if (model.contactId != null) {
      statement.bindString(10, model.contactId);
    } else {
      statement.bindNull(10);
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.hideMyName_RegularMode);
    if (dbValue != null) {
      statement.bindLong(11, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(11);
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.hideMyName_VaporMode);
    if (dbValue != null) {
      statement.bindLong(12, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(12);
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.regular_copy_chat);
    if (dbValue != null) {
      statement.bindLong(13, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(13);
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.screenshotNotify);
    if (dbValue != null) {
      statement.bindLong(14, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(14);
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.soundIndicator);
    if (dbValue != null) {
      statement.bindLong(15, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(15);
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.vapor_copy_chat);
    if (dbValue != null) {
      statement.bindLong(16, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(16);
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.vaporMode);
    if (dbValue != null) {
      statement.bindLong(17, ((Integer) dbValue).intValue());
    } else {
      statement.bindNull(17);
    }
    // vaporTime and wallpaper fill the last two placeholders, 18 and 19; id gets no binding
    // because the insert SQL has no slot for it.
    statement.bindLong(18, model.vaporTime);
    statement.bindLong(19, model.wallpaper);
  }

  @Override
  public void bindToContentValues(ContentValues contentValues, UsersSettings model) {
    Object dbValue;
    // Keyed by the camel-case column names from the creation query rather than by position, so
    // order here does not matter but each key must match a column exactly.
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.wipeChat);
    if (dbValue != null) {
      contentValues.put("wipeChat", (Integer) dbValue);
    } else {
      contentValues.putNull("wipeChat");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.acceptingFriendRequests);
    if (dbValue != null) {
      contentValues.put("acceptingFriendRequests", (Integer) dbValue);
    } else {
      contentValues.putNull("acceptingFriendRequests");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.alertAppIcon);
    if (dbValue != null) {
      contentValues.put("alertAppIcon", (Integer) dbValue);
    } else {
      contentValues.putNull("alertAppIcon");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.alertIndicator);
    if (dbValue != null) {
      contentValues.put("alertIndicator", (Integer) dbValue);
    } else {
      contentValues.putNull("alertIndicator");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.alertPreview);
    if (dbValue != null) {
      contentValues.put("alertPreview", (Integer) dbValue);
    } else {
      contentValues.putNull("alertPreview");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.allowFollow);
    if (dbValue != null) {
      contentValues.put("allowFollow", (Integer) dbValue);
    } else {
      contentValues.putNull("allowFollow");
    }
    // Copied as is, with no converter and no null branch, the same way bindToStatement treats it.
    contentValues.put("alertSound", model.alertSound); 
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.alertVaporPreview);
    if (dbValue != null) {
      contentValues.put("alertVaporPreview", (Integer) dbValue);
    } else {
      contentValues.putNull("alertVaporPreview");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.appearInUsernameSearch);
    if (dbValue != null) {
      contentValues.put("appearInUsernameSearch", (Integer) dbValue);
    } else {
      contentValues.putNull("appearInUsernameSearch");
    }
    // contactId goes in as a string or, when null, as an explicit NULL entry so the column is
    // still written.
    if (model.contactId != null) {
      contentValues.put("contactId", model.contactId); 
    } else {
      contentValues.putNull("contactId");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.hideMyName_RegularMode);
    if (dbValue != null) {
      contentValues.put("hideMyName_RegularMode", (Integer) dbValue);
    } else {
      contentValues.putNull("hideMyName_RegularMode");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.hideMyName_VaporMode);
    if (dbValue != null) {
      contentValues.put("hideMyName_VaporMode", (Integer) dbValue);
    } else {
      contentValues.putNull("hideMyName_VaporMode");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.regular_copy_chat);
    if (dbValue != null) {
      contentValues.put("regular_copy_chat", (Integer) dbValue);
    } else {
      contentValues.putNull("regular_copy_chat");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.screenshotNotify);
    if (dbValue != null) {
      contentValues.put("screenshotNotify", (Integer) dbValue);
    } else {
      contentValues.putNull("screenshotNotify");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.soundIndicator);
    if (dbValue != null) {
      contentValues.put("soundIndicator", (Integer) dbValue);
    } else {
      contentValues.putNull("soundIndicator");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.vapor_copy_chat);
    if (dbValue != null) {
      contentValues.put("vapor_copy_chat", (Integer) dbValue);
    } else {
      contentValues.putNull("vapor_copy_chat");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.vaporMode);
    if (dbValue != null) {
      contentValues.put("vaporMode", (Integer) dbValue);
    } else {
      contentValues.putNull("vaporMode");
    }
    contentValues.put("vaporTime", model.vaporTime); 
    contentValues.put("wallpaper", model.wallpaper); 
    // Unlike bindToInsertValues, the id is written too, so these values describe the whole row
    // including its key.
    contentValues.put("id", model.id); 
  }

  @Override
  public void bindToInsertValues(ContentValues contentValues, UsersSettings model) {
    Object dbValue;
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.wipeChat);
    if (dbValue != null) {
      contentValues.put("wipeChat", (Integer) dbValue);
    } else {
      contentValues.putNull("wipeChat");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.acceptingFriendRequests);
    if (dbValue != null) {
      contentValues.put("acceptingFriendRequests", (Integer) dbValue);
    } else {
      contentValues.putNull("acceptingFriendRequests");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.alertAppIcon);
    if (dbValue != null) {
      contentValues.put("alertAppIcon", (Integer) dbValue);
    } else {
      contentValues.putNull("alertAppIcon");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.alertIndicator);
    if (dbValue != null) {
      contentValues.put("alertIndicator", (Integer) dbValue);
    } else {
      contentValues.putNull("alertIndicator");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.alertPreview);
    if (dbValue != null) {
      contentValues.put("alertPreview", (Integer) dbValue);
    } else {
      contentValues.putNull("alertPreview");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.allowFollow);
    if (dbValue != null) {
      contentValues.put("allowFollow", (Integer) dbValue);
    } else {
      contentValues.putNull("allowFollow");
    }
    contentValues.put("alertSound", model.alertSound); 
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.alertVaporPreview);
    if (dbValue != null) {
      contentValues.put("alertVaporPreview", (Integer) dbValue);
    } else {
      contentValues.putNull("alertVaporPreview");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.appearInUsernameSearch);
    if (dbValue != null) {
      contentValues.put("appearInUsernameSearch", (Integer) dbValue);
    } else {
      contentValues.putNull("appearInUsernameSearch");
    }
    if (model.contactId != null) {
      contentValues.put("contactId", model.contactId); 
    } else {
      contentValues.putNull("contactId");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.hideMyName_RegularMode);
    if (dbValue != null) {
      contentValues.put("hideMyName_RegularMode", (Integer) dbValue);
    } else {
      contentValues.putNull("hideMyName_RegularMode");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.hideMyName_VaporMode);
    if (dbValue != null) {
      contentValues.put("hideMyName_VaporMode", (Integer) dbValue);
    } else {
      contentValues.putNull("hideMyName_VaporMode");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.regular_copy_chat);
    if (dbValue != null) {
      contentValues.put("regular_copy_chat", (Integer) dbValue);
    } else {
      contentValues.putNull("regular_copy_chat");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.screenshotNotify);
    if (dbValue != null) {
      contentValues.put("screenshotNotify", (Integer) dbValue);
    } else {
      contentValues.putNull("screenshotNotify");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.soundIndicator);
    if (dbValue != null) {
      contentValues.put("soundIndicator", (Integer) dbValue);
    } else {
      contentValues.putNull("soundIndicator");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.vapor_copy_chat);
    if (dbValue != null) {
      contentValues.put("vapor_copy_chat", (Integer) dbValue);
    } else {
      contentValues.putNull("vapor_copy_chat");
    }
    dbValue = FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getDBValue(model.vaporMode);
    if (dbValue != null) {
      contentValues.put("vaporMode", (Integer) dbValue);
    } else {
      contentValues.putNull("vaporMode");
    }
    // The last two plain integer settings; after this the values hold every column except id.
    contentValues.put("vaporTime", model.vaporTime); 
    contentValues.put("wallpaper", model.wallpaper); 
  }

  @Override
  public boolean exists(UsersSettings model) {
    // A model counts as stored only when its id is positive, so an id of 0 or below is treated as
    // a row that does not exist yet; SQLite AUTOINCREMENT keys start at 1.
    return model.id > 0;
  }

  @Override
  public void loadFromCursor(Cursor cursor, UsersSettings model) {
    // Each column is looked up by name, so the cursor's column order does not matter and a query
    // that selects only some columns fills only those fields.
    int i = 0;
    i = cursor.getColumnIndex("wipeChat");
    // getColumnIndex returns -1 when the cursor lacks the column; the field then keeps its
    // previous value rather than being reset.
    if (i != -1) {
      // Reads the stored integer and turns it back into a Boolean through the same converter used
      // when binding, so the two directions stay symmetric.
      model.wipeChat = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("acceptingFriendRequests");
    if (i != -1) {
      model.acceptingFriendRequests = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("alertAppIcon");
    if (i != -1) {
      model.alertAppIcon = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("alertIndicator");
    if (i != -1) {
      model.alertIndicator = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("alertPreview");
    if (i != -1) {
      model.alertPreview = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("allowFollow");
    if (i != -1) {
      model.allowFollow = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("alertSound");
    if (i != -1) {
      // Read straight from the cursor as an int, with no conversion and no NULL check.
      model.alertSound = cursor.getInt(i);
    }
    i = cursor.getColumnIndex("alertVaporPreview");
    if (i != -1) {
      model.alertVaporPreview = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("appearInUsernameSearch");
    if (i != -1) {
      model.appearInUsernameSearch = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("contactId");
    if (i != -1) {
      // contactId is the only column here checked with isNull, so a stored NULL becomes a null
      // string instead of whatever getString would return.
      if(cursor.isNull(i)) {
        model.contactId = null;
      } else {
        model.contactId = cursor.getString(i);
      }
    }
    i = cursor.getColumnIndex("hideMyName_RegularMode");
    if (i != -1) {
      model.hideMyName_RegularMode = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("hideMyName_VaporMode");
    if (i != -1) {
      model.hideMyName_VaporMode = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("regular_copy_chat");
    if (i != -1) {
      model.regular_copy_chat = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("screenshotNotify");
    if (i != -1) {
      model.screenshotNotify = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("soundIndicator");
    if (i != -1) {
      model.soundIndicator = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("vapor_copy_chat");
    if (i != -1) {
      model.vapor_copy_chat = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("vaporMode");
    if (i != -1) {
      model.vaporMode = (Boolean) FlowManager.getTypeConverterForClass((java.lang.Boolean.class)).getModelValue(cursor.getInt(i)) ; 
    }
    i = cursor.getColumnIndex("vaporTime");
    if (i != -1) {
      // vaporTime and wallpaper, like alertSound, are read as plain ints with no conversion.
      model.vaporTime = cursor.getInt(i);
    }
    i = cursor.getColumnIndex("wallpaper");
    if (i != -1) {
      model.wallpaper = cursor.getInt(i);
    }
    i = cursor.getColumnIndex("id");
    if (i != -1) {
      // The key is read with getLong, matching the long id used by updateAutoIncrement and
      // getAutoIncrementingId, so a loaded model then passes exists() when its id is positive.
      model.id = cursor.getLong(i);
    }
  }
}
