/*
 * Gives DBFlow the same table mapping as the adapter, but for ModelContainer objects that hold a
 * UserContactNumber as values keyed by field name rather than as a Java object. columnMap tells
 * the container which type each key holds. The bind methods read keys and write columns,
 * loadFromCursor does the reverse, and toModel turns a container into a UserContactNumber. The
 * UserContact link is stored under the key userContactModelContainer as nested container data
 * holding only an id, which every bind method unwraps with getInstance and writes to
 * usercontact_id.
 */
package com.dortazo.android.database.contacts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public final class UserContactNumber$Container  extends ModelContainerAdapter<UserContactNumber> {

	/**
	 * Keys are model field names, not column names: the foreign key is keyed
	 * userContactModelContainer and typed UserContact, while its column is usercontact_id.
	 */
	private final Map<String, Class<?>> columnMap;

	public UserContactNumber$Container(){
		columnMap = new HashMap<String, Class<?>>();
		columnMap.put("countryCode",String.class);
		columnMap.put("contactNumber",String.class);
		columnMap.put("contactNumberType",String.class);
		columnMap.put("contactId",String.class);
		columnMap.put("id",long.class);

		columnMap.put("userContactModelContainer", UserContact.class);

	}

	/**
	 * Returns null for any key not registered in the constructor.
	 */
	@Override
	public final Class<?> getClassForColumn(String s) {
	return columnMap.get(s);
	}

	public Class<UserContactNumber> getModelClass() {
		return UserContactNumber.class;
	}
	public String getTableName() {
		return "UserContactNumber";
	}

	/**
	 * Fills the same five slots, in the same order, as the adapter's insert statement: the four
	 * strings, then the nested UserContact id in slot 5, with NULL for any absent value.
	 */
	@SuppressWarnings("unchecked")
	public void bindToStatement(SQLiteStatement sqLiteStatement, ModelContainer<UserContactNumber, ?> model) {
	String modelcountryCode = (String) model.getValue("countryCode");
if(modelcountryCode != null) {
	
        sqLiteStatement.bindString(1, modelcountryCode);}
else {
	sqLiteStatement.bindNull(1);
}
	
	String modelcontactNumber = (String) model.getValue("contactNumber");
if(modelcontactNumber != null) {
	
        sqLiteStatement.bindString(2, modelcontactNumber);}
else {
	sqLiteStatement.bindNull(2);
}
	
	String modelcontactNumberType = (String) model.getValue("contactNumberType");
if(modelcontactNumberType != null) {
	
        sqLiteStatement.bindString(3, modelcontactNumberType);}
else {
	sqLiteStatement.bindNull(3);
}
	
	String modelcontactId = (String) model.getValue("contactId");
if(modelcontactId != null) {
	
        sqLiteStatement.bindString(4, modelcontactId);}
else {
	sqLiteStatement.bindNull(4);
}
	
	// getInstance rewraps the raw nested data stored by loadFromCursor as a UserContact container
	// so its "id" entry can be read.
	ModelContainer<UserContact, ?> modelContaineruserContactModelContainer = model.getInstance(
model.getValue("userContactModelContainer"), UserContact.class);
if((Long) modelContaineruserContactModelContainer.getValue("id")  != null) {
	
        sqLiteStatement.bindLong(5, (Long) modelContaineruserContactModelContainer.getValue("id"));}
else {
	sqLiteStatement.bindNull(5);
}
	
	}

	/**
	 * Uses literal column names rather than the UserContactNumber$Table constants, and includes
	 * id, writing NULL when the container has no id entry.
	 */
	@SuppressWarnings("unchecked")
	public void bindToContentValues(ContentValues contentValues, ModelContainer<UserContactNumber, ?> model) {
	String modelcountryCode = (String) model.getValue("countryCode");
if(modelcountryCode != null) {
	
    contentValues.put("countryCode",  modelcountryCode);
}
else {
  contentValues.putNull("countryCode");

}
	
	String modelcontactNumber = (String) model.getValue("contactNumber");
if(modelcontactNumber != null) {
	
    contentValues.put("contactNumber",  modelcontactNumber);
}
else {
  contentValues.putNull("contactNumber");

}
	
	String modelcontactNumberType = (String) model.getValue("contactNumberType");
if(modelcontactNumberType != null) {
	
    contentValues.put("contactNumberType",  modelcontactNumberType);
}
else {
  contentValues.putNull("contactNumberType");

}
	
	String modelcontactId = (String) model.getValue("contactId");
if(modelcontactId != null) {
	
    contentValues.put("contactId",  modelcontactId);
}
else {
  contentValues.putNull("contactId");

}
	
	Long modelid = (Long) model.getValue("id");
if(modelid != null) {
	
    contentValues.put("id",  modelid);
}
else {
  contentValues.putNull("id");

}
	
	ModelContainer<UserContact, ?> modelContaineruserContactModelContainer = model.getInstance(
model.getValue("userContactModelContainer"), UserContact.class);
if((Long) modelContaineruserContactModelContainer.getValue("id")  != null) {
	
    contentValues.put("usercontact_id",  (Long) modelContaineruserContactModelContainer.getValue("id"));
}
else {
  contentValues.putNull("usercontact_id");

}
	
	}

	/**
	 * Same as bindToContentValues except that id is left out, so the database assigns it on
	 * insert.
	 */
	@SuppressWarnings("unchecked")
	public void bindToInsertValues(ContentValues contentValues, ModelContainer<UserContactNumber, ?> model) {
	String modelcountryCode = (String) model.getValue("countryCode");
if(modelcountryCode != null) {
	
    contentValues.put("countryCode",  modelcountryCode);
}
else {
  contentValues.putNull("countryCode");

}
	
	String modelcontactNumber = (String) model.getValue("contactNumber");
if(modelcontactNumber != null) {
	
    contentValues.put("contactNumber",  modelcontactNumber);
}
else {
  contentValues.putNull("contactNumber");

}
	
	String modelcontactNumberType = (String) model.getValue("contactNumberType");
if(modelcontactNumberType != null) {
	
    contentValues.put("contactNumberType",  modelcontactNumberType);
}
else {
  contentValues.putNull("contactNumberType");

}
	
	String modelcontactId = (String) model.getValue("contactId");
if(modelcontactId != null) {
	
    contentValues.put("contactId",  modelcontactId);
}
else {
  contentValues.putNull("contactId");

}
	
	ModelContainer<UserContact, ?> modelContaineruserContactModelContainer = model.getInstance(
model.getValue("userContactModelContainer"), UserContact.class);
if((Long) modelContaineruserContactModelContainer.getValue("id")  != null) {
	
    contentValues.put("usercontact_id",  (Long) modelContaineruserContactModelContainer.getValue("id"));
}
else {
  contentValues.putNull("usercontact_id");

}
	
	}


	public boolean exists(ModelContainer<UserContactNumber, ?> model) {
		// A missing "id" entry means not yet inserted.
		Long id = (Long) model.getValue("id");
		// Mirrors the adapter's id > 0 test; the null check is needed because unboxing a null Long
		// would throw.
		return id != null && id > 0;
	}

	public ConditionQueryBuilder<UserContactNumber> getPrimaryModelWhere(ModelContainer<UserContactNumber, ?> model) {
		return new ConditionQueryBuilder<UserContactNumber>(UserContactNumber.class,
		Condition.column("id").is(model.getValue("id")));
	}

	/**
	 * Builds a fresh UserContactNumber and copies only non-null entries, so an absent key leaves
	 * the field at its Java default (null, or 0 for id). Example: a container with countryCode
	 * "+44" and id 3 but no contactId yields a model with contactId null and id 3.
	 */
	public UserContactNumber toModel(ModelContainer<UserContactNumber, ?> model){
UserContactNumber modelInstance = new UserContactNumber();

	Object valuecountryCode = model.getValue("countryCode");
	if(valuecountryCode != null){
		modelInstance.countryCode =(String)  valuecountryCode;
	}

	Object valuecontactNumber = model.getValue("contactNumber");
	if(valuecontactNumber != null){
		modelInstance.contactNumber =(String)  valuecontactNumber;
	}

	Object valuecontactNumberType = model.getValue("contactNumberType");
	if(valuecontactNumberType != null){
		modelInstance.contactNumberType =(String)  valuecontactNumberType;
	}

	Object valuecontactId = model.getValue("contactId");
	if(valuecontactId != null){
		modelInstance.contactId =(String)  valuecontactId;
	}

	Object valueid = model.getValue("id");
	if(valueid != null){
		modelInstance.id =(Long)  valueid;
	}

		// The nested UserContact id is stored as the link.
		ModelContainer userContactModel = model.getInstance(
model.getValue("userContactModelContainer"), UserContact.class);
// The foreign key container is set in every case, even when the nested data has no id; it holds
// only the id, not the other UserContact fields.
ForeignKeyContainer<UserContact> userContactForeignKey = new ForeignKeyContainer<UserContact>(UserContact.class);
userContactForeignKey.put("id", userContactModel.getValue("id"));
modelInstance.userContactModelContainer = userContactForeignKey;

		return modelInstance;
	}

	/**
	 * As in the adapter, columns missing from the cursor leave their keys untouched, and a NULL
	 * string column is stored as an explicit null entry.
	 */
	@SuppressWarnings("unchecked")
	public void loadFromCursor(Cursor cursor, ModelContainer<UserContactNumber, ?> model) {
	int index_countryCode= cursor.getColumnIndex("countryCode");
	if(index_countryCode != -1){
		if(cursor.isNull(index_countryCode)) {
		model.put("countryCode", null);
		} else {
		model.put("countryCode",cursor.getString(index_countryCode));
		}
	}
	int index_contactNumber= cursor.getColumnIndex("contactNumber");
	if(index_contactNumber != -1){
		if(cursor.isNull(index_contactNumber)) {
		model.put("contactNumber", null);
		} else {
		model.put("contactNumber",cursor.getString(index_contactNumber));
		}
	}
	int index_contactNumberType= cursor.getColumnIndex("contactNumberType");
	if(index_contactNumberType != -1){
		if(cursor.isNull(index_contactNumberType)) {
		model.put("contactNumberType", null);
		} else {
		model.put("contactNumberType",cursor.getString(index_contactNumberType));
		}
	}
	int index_contactId= cursor.getColumnIndex("contactId");
	if(index_contactId != -1){
		if(cursor.isNull(index_contactId)) {
		model.put("contactId", null);
		} else {
		model.put("contactId",cursor.getString(index_contactId));
		}
	}
	int index_id= cursor.getColumnIndex("id");
	if(index_id != -1){
		model.put("id",cursor.getLong(index_id));
	}

	// Unlike the adapter, a missing or NULL usercontact_id clears the link by storing null.
	// Otherwise a new nested container of the same data kind is made and given the id, and its raw
	// data is stored; for usercontact_id 42 the entry becomes data holding id 42.
	int index_usercontact_UserContact_id= cursor.getColumnIndex("usercontact_id");
	if(index_usercontact_UserContact_id != -1 && !cursor.isNull(index_usercontact_UserContact_id)){
		ModelContainer userContactmodelcontainer = model.getInstance(model.newDataInstance(), UserContact.class);
		userContactmodelcontainer.put("id",cursor.getLong(index_usercontact_UserContact_id));
		model.put("userContactModelContainer", userContactmodelcontainer.getData());
		} else {
		model.put("userContactModelContainer", null);
		}
	}

	/**
	 * Stores the database-generated key after insert as a boxed Long, the form that exists and
	 * getAutoIncrementingId read.
	 */
	public void updateAutoIncrement(ModelContainer<UserContactNumber, ?> model, long id) {
		model.put("id", id);
	}

	/**
	 * Expects the id entry to be present; unboxing a missing entry throws NullPointerException.
	 */
	public long getAutoIncrementingId(ModelContainer<UserContactNumber, ?> model) {
		return (Long) model.getValue("id");
	}
}
