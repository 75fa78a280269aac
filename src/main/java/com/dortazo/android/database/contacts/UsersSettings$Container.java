/*
 * Maps the UsersSettings table to and from a DBFlow ModelContainer, which holds column values by
 * name instead of as typed fields. Reads go through loadFromCursor, which fills the container from
 * a Cursor and turns stored integers back into Boolean with the registered Boolean type converter,
 * and then toModel, which copies those values into a fresh UsersSettings. Writes go the other way:
 * bindToStatement, bindToContentValues and bindToInsertValues pull each value out of the
 * container, convert Boolean settings to integers with the same converter, and write them into a
 * statement or ContentValues. The id column acts as the key: exists, getPrimaryModelWhere and
 * getAutoIncrementingId read it, and updateAutoIncrement stores a new one back into the container.
 */
package com.dortazo.android.database.contacts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for UsersSettings containers; it keeps no per-row state, so one instance can serve any
 * number of containers, and every method reads or writes only the container it is handed.
 */
public final class UsersSettings$Container extends ModelContainerAdapter<UsersSettings> {
	/**
	 * Column name to Java type lookup used by getClassForColumn; the types are primitive class
	 * objects such as boolean.class, not their boxed forms, and the map is filled once per adapter
	 * instance by the initializer below.
	 */
	private final Map<String, Class<?>> columnMap = new HashMap<>();
	
	{
		// Twenty entries, one per column the other methods touch: sixteen boolean settings, three
		// int columns (alertSound, vaporTime, wallpaper), the String contactId and the long id; a
		// new column needs an entry here as well as in every bind, load and toModel method.
		columnMap.put("wipeChat", boolean.class);
		columnMap.put("acceptingFriendRequests", boolean.class);
		columnMap.put("alertAppIcon", boolean.class);
		columnMap.put("alertIndicator", boolean.class);
		columnMap.put("alertPreview", boolean.class);
		columnMap.put("allowFollow", boolean.class);
		columnMap.put("alertSound", int.class);
		columnMap.put("alertVaporPreview", boolean.class);
		columnMap.put("appearInUsernameSearch", boolean.class);
		columnMap.put("contactId", String.class);
		columnMap.put("hideMyName_RegularMode", boolean.class);
		columnMap.put("hideMyName_VaporMode", boolean.class);
		columnMap.put("regular_copy_chat", boolean.class);
		columnMap.put("screenshotNotify", boolean.class);
		columnMap.put("soundIndicator", boolean.class);
		columnMap.put("vapor_copy_chat", boolean.class);
		columnMap.put("vaporMode", boolean.class);
		columnMap.put("vaporTime", int.class);
		columnMap.put("wallpaper", int.class);
		columnMap.put("id", long.class);
	}
	
	/**
	 * Nothing to set up beyond the field initializer, which has already run by the time this body
	 * executes.
	 */
	public UsersSettings$Container() {
		
	}
	
	/**
	 * Returns the primitive or String type recorded for a column name, for example int.class for
	 * "wallpaper"; a name missing from columnMap yields null, because HashMap.get returns null for
	 * an absent key.
	 */
	@Override
	public final Class<?> getClassForColumn(String column) {
		return columnMap.get(column);
	}
	
	/**
	 * Ties the adapter to the UsersSettings model; getPrimaryModelWhere passes this class to the
	 * query builder it creates.
	 */
	@Override
	public Class<UsersSettings> getModelClass() {
		return UsersSettings.class;
	}
	
	/**
	 * Name of the SQL table these columns belong to; it must match the table holding the columns
	 * named in the bind and load methods.
	 */
	@Override
	public String getTableName() {
		return "UsersSettings";
	}
	
	/**
	 * Binds nineteen values by position, 1 to 19, in a fixed column order, and leaves id unbound;
	 * each position must line up with the placeholder order of the statement it is used with, so
	 * reordering or inserting a column here shifts every later value into the wrong column. A null
	 * container value is bound as SQL NULL instead of being skipped, so each position is always
	 * filled.
	 */
	@Override
	public void bindToStatement(SQLiteStatement statement, ModelContainer<UsersSettings, ?> container) {
		// The Boolean is passed through the Boolean type converter and the result cast to Integer,
		// so the converter must hand back an Integer for this line to work; the integer is then
		// bound with bindLong, which widens it to long.
		Integer wipeChat = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("wipeChat"));
		if (wipeChat != null) {
			statement.bindLong(1, wipeChat);
		} else {
			statement.bindNull(1);
		}
		Integer acceptingFriendRequests = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("acceptingFriendRequests"));
		if (acceptingFriendRequests != null) {
			statement.bindLong(2, acceptingFriendRequests);
		} else {
			statement.bindNull(2);
		}
		Integer alertAppIcon = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("alertAppIcon"));
		if (alertAppIcon != null) {
			statement.bindLong(3, alertAppIcon);
		} else {
			statement.bindNull(3);
		}
		Integer alertIndicator = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("alertIndicator"));
		if (alertIndicator != null) {
			statement.bindLong(4, alertIndicator);
		} else {
			statement.bindNull(4);
		}
		Integer alertPreview = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("alertPreview"));
		if (alertPreview != null) {
			statement.bindLong(5, alertPreview);
		} else {
			statement.bindNull(5);
		}
		Integer allowFollow = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("allowFollow"));
		if (allowFollow != null) {
			statement.bindLong(6, allowFollow);
		} else {
			statement.bindNull(6);
		}
		// alertSound is already an Integer in the container, so it skips the converter and is
		// bound as is; vaporTime and wallpaper further down are handled the same way.
		Integer alertSound = (Integer) container.getValue("alertSound");
		if (alertSound != null) {
			statement.bindLong(7, alertSound);
		} else {
			statement.bindNull(7);
		}
		Integer alertVaporPreview = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("alertVaporPreview"));
		if (alertVaporPreview != null) {
			statement.bindLong(8, alertVaporPreview);
		} else {
			statement.bindNull(8);
		}
		Integer appearInUsernameSearch = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("appearInUsernameSearch"));
		if (appearInUsernameSearch != null) {
			statement.bindLong(9, appearInUsernameSearch);
		} else {
			statement.bindNull(9);
		}
		// contactId is the only text column and the only one bound with bindString; it sits at
		// position 10, between the Boolean appearInUsernameSearch and hideMyName_RegularMode.
		String contactId = (String) container.getValue("contactId");
		if (contactId != null) {
			statement.bindString(10, contactId);
		} else {
			statement.bindNull(10);
		}
		Integer hideMyName_RegularMode = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("hideMyName_RegularMode"));
		if (hideMyName_RegularMode != null) {
			statement.bindLong(11, hideMyName_RegularMode);
		} else {
			statement.bindNull(11);
		}
		Integer hideMyName_VaporMode = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("hideMyName_VaporMode"));
		if (hideMyName_VaporMode != null) {
			statement.bindLong(12, hideMyName_VaporMode);
		} else {
			statement.bindNull(12);
		}
		Integer regular_copy_chat = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("regular_copy_chat"));
		if (regular_copy_chat != null) {
			statement.bindLong(13, regular_copy_chat);
		} else {
			statement.bindNull(13);
		}
		Integer screenshotNotify = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("screenshotNotify"));
		if (screenshotNotify != null) {
			statement.bindLong(14, screenshotNotify);
		} else {
			statement.bindNull(14);
		}
		Integer soundIndicator = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("soundIndicator"));
		if (soundIndicator != null) {
			statement.bindLong(15, soundIndicator);
		} else {
			statement.bindNull(15);
		}
		Integer vapor_copy_chat = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("vapor_copy_chat"));
		if (vapor_copy_chat != null) {
			statement.bindLong(16, vapor_copy_chat);
		} else {
			statement.bindNull(16);
		}
		Integer vaporMode = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("vaporMode"));
		if (vaporMode != null) {
			statement.bindLong(17, vaporMode);
		} else {
			statement.bindNull(17);
		}
		Integer vaporTime = (Integer) container.getValue("vaporTime");
		if (vaporTime != null) {
			statement.bindLong(18, vaporTime);
		} else {
			statement.bindNull(18);
		}
		// wallpaper takes the last position, 19; id follows it in columnMap but is never bound
		// here, and once an id exists it is stored in the container through updateAutoIncrement.
		Integer wallpaper = (Integer) container.getValue("wallpaper");
		if (wallpaper != null) {
			statement.bindLong(19, wallpaper);
		} else {
			statement.bindNull(19);
		}
	}
	
	/**
	 * Fills ContentValues keyed by column name with the same conversions as bindToStatement, but
	 * also writes id at the end; since the keys are names, order does not matter here. A null
	 * value is stored with putNull, so the key is present with a null value instead of absent,
	 * which means a write built from these values sets that column to NULL.
	 */
	@Override
	public void bindToContentValues(ContentValues contentValues, ModelContainer<UsersSettings, ?> container) {
		Integer wipeChat = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("wipeChat"));
		if (wipeChat != null) {
			contentValues.put("wipeChat", wipeChat);
		} else {
			contentValues.putNull("wipeChat");
		}
		Integer acceptingFriendRequests = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("acceptingFriendRequests"));
		if (acceptingFriendRequests != null) {
			contentValues.put("acceptingFriendRequests", acceptingFriendRequests);
		} else {
			contentValues.putNull("acceptingFriendRequests");
		}
		Integer alertAppIcon = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("alertAppIcon"));
		if (alertAppIcon != null) {
			contentValues.put("alertAppIcon", alertAppIcon);
		} else {
			contentValues.putNull("alertAppIcon");
		}
		Integer alertIndicator = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("alertIndicator"));
		if (alertIndicator != null) {
			contentValues.put("alertIndicator", alertIndicator);
		} else {
			contentValues.putNull("alertIndicator");
		}
		Integer alertPreview = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("alertPreview"));
		if (alertPreview != null) {
			contentValues.put("alertPreview", alertPreview);
		} else {
			contentValues.putNull("alertPreview");
		}
		Integer allowFollow = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("allowFollow"));
		if (allowFollow != null) {
			contentValues.put("allowFollow", allowFollow);
		} else {
			contentValues.putNull("allowFollow");
		}
		Integer alertSound = (Integer) container.getValue("alertSound");
		if (alertSound != null) {
			contentValues.put("alertSound", alertSound);
		} else {
			contentValues.putNull("alertSound");
		}
		Integer alertVaporPreview = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("alertVaporPreview"));
		if (alertVaporPreview != null) {
			contentValues.put("alertVaporPreview", alertVaporPreview);
		} else {
			contentValues.putNull("alertVaporPreview");
		}
		Integer appearInUsernameSearch = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("appearInUsernameSearch"));
		if (appearInUsernameSearch != null) {
			contentValues.put("appearInUsernameSearch", appearInUsernameSearch);
		} else {
			contentValues.putNull("appearInUsernameSearch");
		}
		String contactId = (String) container.getValue("contactId");
		if (contactId != null) {
			contentValues.put("contactId", contactId);
		} else {
			contentValues.putNull("contactId");
		}
		Integer hideMyName_RegularMode = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("hideMyName_RegularMode"));
		if (hideMyName_RegularMode != null) {
			contentValues.put("hideMyName_RegularMode", hideMyName_RegularMode);
		} else {
			contentValues.putNull("hideMyName_RegularMode");
		}
		Integer hideMyName_VaporMode = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("hideMyName_VaporMode"));
		if (hideMyName_VaporMode != null) {
			contentValues.put("hideMyName_VaporMode", hideMyName_VaporMode);
		} else {
			contentValues.putNull("hideMyName_VaporMode");
		}
		Integer regular_copy_chat = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("regular_copy_chat"));
		if (regular_copy_chat != null) {
			contentValues.put("regular_copy_chat", regular_copy_chat);
		} else {
			contentValues.putNull("regular_copy_chat");
		}
		Integer screenshotNotify = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("screenshotNotify"));
		if (screenshotNotify != null) {
			contentValues.put("screenshotNotify", screenshotNotify);
		} else {
			contentValues.putNull("screenshotNotify");
		}
		Integer soundIndicator = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("soundIndicator"));
		if (soundIndicator != null) {
			contentValues.put("soundIndicator", soundIndicator);
		} else {
			contentValues.putNull("soundIndicator");
		}
		Integer vapor_copy_chat = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("vapor_copy_chat"));
		if (vapor_copy_chat != null) {
			contentValues.put("vapor_copy_chat", vapor_copy_chat);
		} else {
			contentValues.putNull("vapor_copy_chat");
		}
		Integer vaporMode = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("vaporMode"));
		if (vaporMode != null) {
			contentValues.put("vaporMode", vaporMode);
		} else {
			contentValues.putNull("vaporMode");
		}
		Integer vaporTime = (Integer) container.getValue("vaporTime");
		if (vaporTime != null) {
			contentValues.put("vaporTime", vaporTime);
		} else {
			contentValues.putNull("vaporTime");
		}
		Integer wallpaper = (Integer) container.getValue("wallpaper");
		if (wallpaper != null) {
			contentValues.put("wallpaper", wallpaper);
		} else {
			contentValues.putNull("wallpaper");
		}
		// Unlike the two other bind methods, this one includes the id, cast to Long; a null id
		// becomes an explicit null entry under "id".
		Long id = (Long) container.getValue("id");
		if (id != null) {
			contentValues.put("id", id);
		} else {
			contentValues.putNull("id");
		}
	}
	
	/**
	 * Same nineteen columns and conversions as bindToContentValues, with id left out, so the
	 * resulting values carry no key column at all; apart from id, the two methods put identical
	 * keys and values.
	 */
	@Override
	public void bindToInsertValues(ContentValues contentValues, ModelContainer<UsersSettings, ?> container) {
		Integer wipeChat = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("wipeChat"));
		if (wipeChat != null) {
			contentValues.put("wipeChat", wipeChat);
		} else {
			contentValues.putNull("wipeChat");
		}
		Integer acceptingFriendRequests = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("acceptingFriendRequests"));
		if (acceptingFriendRequests != null) {
			contentValues.put("acceptingFriendRequests", acceptingFriendRequests);
		} else {
			contentValues.putNull("acceptingFriendRequests");
		}
		Integer alertAppIcon = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("alertAppIcon"));
		if (alertAppIcon != null) {
			contentValues.put("alertAppIcon", alertAppIcon);
		} else {
			contentValues.putNull("alertAppIcon");
		}
		Integer alertIndicator = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("alertIndicator"));
		if (alertIndicator != null) {
			contentValues.put("alertIndicator", alertIndicator);
		} else {
			contentValues.putNull("alertIndicator");
		}
		Integer alertPreview = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("alertPreview"));
		if (alertPreview != null) {
			contentValues.put("alertPreview", alertPreview);
		} else {
			contentValues.putNull("alertPreview");
		}
		Integer allowFollow = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("allowFollow"));
		if (allowFollow != null) {
			contentValues.put("allowFollow", allowFollow);
		} else {
			contentValues.putNull("allowFollow");
		}
		Integer alertSound = (Integer) container.getValue("alertSound");
		if (alertSound != null) {
			contentValues.put("alertSound", alertSound);
		} else {
			contentValues.putNull("alertSound");
		}
		Integer alertVaporPreview = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("alertVaporPreview"));
		if (alertVaporPreview != null) {
			contentValues.put("alertVaporPreview", alertVaporPreview);
		} else {
			contentValues.putNull("alertVaporPreview");
		}
		Integer appearInUsernameSearch = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("appearInUsernameSearch"));
		if (appearInUsernameSearch != null) {
			contentValues.put("appearInUsernameSearch", appearInUsernameSearch);
		} else {
			contentValues.putNull("appearInUsernameSearch");
		}
		String contactId = (String) container.getValue("contactId");
		if (contactId != null) {
			contentValues.put("contactId", contactId);
		} else {
			contentValues.putNull("contactId");
		}
		Integer hideMyName_RegularMode = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("hideMyName_RegularMode"));
		if (hideMyName_RegularMode != null) {
			contentValues.put("hideMyName_RegularMode", hideMyName_RegularMode);
		} else {
			contentValues.putNull("hideMyName_RegularMode");
		}
		Integer hideMyName_VaporMode = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("hideMyName_VaporMode"));
		if (hideMyName_VaporMode != null) {
			contentValues.put("hideMyName_VaporMode", hideMyName_VaporMode);
		} else {
			contentValues.putNull("hideMyName_VaporMode");
		}
		Integer regular_copy_chat = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("regular_copy_chat"));
		if (regular_copy_chat != null) {
			contentValues.put("regular_copy_chat", regular_copy_chat);
		} else {
			contentValues.putNull("regular_copy_chat");
		}
		Integer screenshotNotify = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("screenshotNotify"));
		if (screenshotNotify != null) {
			contentValues.put("screenshotNotify", screenshotNotify);
		} else {
			contentValues.putNull("screenshotNotify");
		}
		Integer soundIndicator = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("soundIndicator"));
		if (soundIndicator != null) {
			contentValues.put("soundIndicator", soundIndicator);
		} else {
			contentValues.putNull("soundIndicator");
		}
		Integer vapor_copy_chat = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("vapor_copy_chat"));
		if (vapor_copy_chat != null) {
			contentValues.put("vapor_copy_chat", vapor_copy_chat);
		} else {
			contentValues.putNull("vapor_copy_chat");
		}
		Integer vaporMode = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("vaporMode"));
		if (vaporMode != null) {
			contentValues.put("vaporMode", vaporMode);
		} else {
			contentValues.putNull("vaporMode");
		}
		Integer vaporTime = (Integer) container.getValue("vaporTime");
		if (vaporTime != null) {
			contentValues.put("vaporTime", vaporTime);
		} else {
			contentValues.putNull("vaporTime");
		}
		// Last entry for this method; stopping here keeps id out, which is the one difference from
		// bindToContentValues.
		Integer wallpaper = (Integer) container.getValue("wallpaper");
		if (wallpaper != null) {
			contentValues.put("wallpaper", wallpaper);
		} else {
			contentValues.putNull("wallpaper");
		}
	}
	
	/**
	 * Treats a row as stored when its id is positive: an id of 5 gives true, 0 or -1 gives false.
	 */
	@Override
	public boolean exists(ModelContainer<UsersSettings, ?> container) {
		// The Long is unboxed by the comparison below, so this method needs the container to hold
		// a non-null id.
		Long id = (Long) container.getValue("id");
		return (id > 0);
	}
	
	/**
	 * Builds the WHERE clause that picks out this container's row, a single condition that the id
	 * column equals the container's id value.
	 */
	@Override
	public ConditionQueryBuilder<UsersSettings> getPrimaryModelWhere(
			ModelContainer<UsersSettings, ?> container) {
		ConditionQueryBuilder<UsersSettings> queryBuilder = new ConditionQueryBuilder<>(getModelClass(),
		Condition.column("id").is(container.getValue("id")));
		return queryBuilder;
	}
	
	/**
	 * Creates an empty UsersSettings and copies in each container value that is not null; a
	 * missing or null key leaves that field as the new model set it, so a container loaded from a
	 * partial projection gives a model with defaults in the columns that were not read.
	 */
	@Override
	public UsersSettings toModel(ModelContainer<UsersSettings, ?> container) {
		UsersSettings model = new UsersSettings();
		// The container must already hold Boolean objects here, as loadFromCursor puts after
		// conversion; a raw Integer under this key would fail the cast.
		Boolean wipeChat = (Boolean) container.getValue("wipeChat");
		if (wipeChat != null) {
			model.wipeChat = wipeChat;
		}
		Boolean acceptingFriendRequests = (Boolean) container.getValue("acceptingFriendRequests");
		if (acceptingFriendRequests != null) {
			model.acceptingFriendRequests = acceptingFriendRequests;
		}
		Boolean alertAppIcon = (Boolean) container.getValue("alertAppIcon");
		if (alertAppIcon != null) {
			model.alertAppIcon = alertAppIcon;
		}
		Boolean alertIndicator = (Boolean) container.getValue("alertIndicator");
		if (alertIndicator != null) {
			model.alertIndicator = alertIndicator;
		}
		Boolean alertPreview = (Boolean) container.getValue("alertPreview");
		if (alertPreview != null) {
			model.alertPreview = alertPreview;
		}
		Boolean allowFollow = (Boolean) container.getValue("allowFollow");
		if (allowFollow != null) {
			model.allowFollow = allowFollow;
		}
		Integer alertSound = (Integer) container.getValue("alertSound");
		if (alertSound != null) {
			model.alertSound = alertSound;
		}
		Boolean alertVaporPreview = (Boolean) container.getValue("alertVaporPreview");
		if (alertVaporPreview != null) {
			model.alertVaporPreview = alertVaporPreview;
		}
		Boolean appearInUsernameSearch = (Boolean) container.getValue("appearInUsernameSearch");
		if (appearInUsernameSearch != null) {
			model.appearInUsernameSearch = appearInUsernameSearch;
		}
		String contactId = (String) container.getValue("contactId");
		if (contactId != null) {
			model.contactId = contactId;
		}
		Boolean hideMyName_RegularMode = (Boolean) container.getValue("hideMyName_RegularMode");
		if (hideMyName_RegularMode != null) {
			model.hideMyName_RegularMode = hideMyName_RegularMode;
		}
		Boolean hideMyName_VaporMode = (Boolean) container.getValue("hideMyName_VaporMode");
		if (hideMyName_VaporMode != null) {
			model.hideMyName_VaporMode = hideMyName_VaporMode;
		}
		Boolean regular_copy_chat = (Boolean) container.getValue("regular_copy_chat");
		if (regular_copy_chat != null) {
			model.regular_copy_chat = regular_copy_chat;
		}
		Boolean screenshotNotify = (Boolean) container.getValue("screenshotNotify");
		if (screenshotNotify != null) {
			model.screenshotNotify = screenshotNotify;
		}
		Boolean soundIndicator = (Boolean) container.getValue("soundIndicator");
		if (soundIndicator != null) {
			model.soundIndicator = soundIndicator;
		}
		Boolean vapor_copy_chat = (Boolean) container.getValue("vapor_copy_chat");
		if (vapor_copy_chat != null) {
			model.vapor_copy_chat = vapor_copy_chat;
		}
		Boolean vaporMode = (Boolean) container.getValue("vaporMode");
		if (vaporMode != null) {
			model.vaporMode = vaporMode;
		}
		Integer vaporTime = (Integer) container.getValue("vaporTime");
		if (vaporTime != null) {
			model.vaporTime = vaporTime;
		}
		Integer wallpaper = (Integer) container.getValue("wallpaper");
		if (wallpaper != null) {
			model.wallpaper = wallpaper;
		}
		// id is copied like the other columns, so a container without an id gives a model whose id
		// is whatever UsersSettings starts with.
		Long id = (Long) container.getValue("id");
		if (id != null) {
			model.id = id;
		}
		return model;
	}
	
	/**
	 * Copies each column the cursor has into the container under the same name; a column the
	 * cursor lacks gives index -1 and is skipped, leaving any earlier value for that key
	 * untouched. Boolean settings are read as ints and passed through the Boolean type converter's
	 * getModelValue, so the container ends up holding Booleans that toModel can cast directly.
	 */
	@Override
	public void loadFromCursor(Cursor cursor, ModelContainer<UsersSettings, ?> container) {
		// One index variable is reused for every column; each lookup overwrites it before it is
		// tested.
		int index = cursor.getColumnIndex("wipeChat");
		if (index != -1) {
			// The converter's result is cast to Boolean before being stored, so a converter
			// returning another type would fail here rather than later in toModel.
			container.put("wipeChat", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("acceptingFriendRequests");
		if (index != -1) {
			container.put("acceptingFriendRequests", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("alertAppIcon");
		if (index != -1) {
			container.put("alertAppIcon", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("alertIndicator");
		if (index != -1) {
			container.put("alertIndicator", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("alertPreview");
		if (index != -1) {
			container.put("alertPreview", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("allowFollow");
		if (index != -1) {
			container.put("allowFollow", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("alertSound");
		if (index != -1) {
			// Plain int columns (alertSound, vaporTime, wallpaper) are stored as read, boxed to
			// Integer, with no converter and no null check.
			container.put("alertSound", cursor.getInt(index));
		}
		index = cursor.getColumnIndex("alertVaporPreview");
		if (index != -1) {
			container.put("alertVaporPreview", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("appearInUsernameSearch");
		if (index != -1) {
			container.put("appearInUsernameSearch", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("contactId");
		if (index != -1) {
			// contactId is the one column checked with isNull, so a SQL NULL arrives in the
			// container as null and is then skipped by toModel instead of being read as text.
			if (cursor.isNull(index)) {
				container.put("contactId", null);
			} else {
				container.put("contactId", cursor.getString(index));
			}
		}
		index = cursor.getColumnIndex("hideMyName_RegularMode");
		if (index != -1) {
			container.put("hideMyName_RegularMode", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("hideMyName_VaporMode");
		if (index != -1) {
			container.put("hideMyName_VaporMode", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("regular_copy_chat");
		if (index != -1) {
			container.put("regular_copy_chat", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("screenshotNotify");
		if (index != -1) {
			container.put("screenshotNotify", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("soundIndicator");
		if (index != -1) {
			container.put("soundIndicator", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("vapor_copy_chat");
		if (index != -1) {
			container.put("vapor_copy_chat", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("vaporMode");
		if (index != -1) {
			container.put("vaporMode", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
		}
		index = cursor.getColumnIndex("vaporTime");
		if (index != -1) {
			container.put("vaporTime", cursor.getInt(index));
		}
		index = cursor.getColumnIndex("wallpaper");
		if (index != -1) {
			container.put("wallpaper", cursor.getInt(index));
		}
		// id is read with getLong and boxed to Long, the type exists, getAutoIncrementingId and
		// bindToContentValues cast it to.
		index = cursor.getColumnIndex("id");
		if (index != -1) {
			container.put("id", cursor.getLong(index));
		}
	}
	
	/**
	 * Stores the id handed in under "id", boxed to Long, so later calls to exists,
	 * getPrimaryModelWhere and toModel see it; for example, passing 12 makes exists return true
	 * and the WHERE clause match id 12.
	 */
	@Override
	public void updateAutoIncrement(ModelContainer<UsersSettings, ?> container, long id) {
		container.put("id", id);
	}
	
	/**
	 * Returns the container's id, unboxing the Long, so as in exists the container must already
	 * hold a non-null id.
	 */
	@Override
	public long getAutoIncrementingId(ModelContainer<UsersSettings, ?> container) {
		return (Long) container.getValue("id");
	}
}
