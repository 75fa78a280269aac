/*
 * Maps UserContactNumber objects to rows of the UserContactNumber table and back for DBFlow's
 * ModelAdapter. Writes go through bindToStatement for the compiled insert, or through the two
 * ContentValues binders, which differ only in whether the id column is included. Reads go through
 * loadFromCursor. The auto-increment id is the sole key: exists, the where builders and the
 * insert-id callbacks all read or write model.id. The usercontact_id column carries only the id
 * held in the model's UserContact foreign key container.
 */
package com.dortazo.android.database.contacts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

@SuppressWarnings("all")
public final class UserContactNumber$Adapter extends ModelAdapter<UserContactNumber> {


	@Override
	public Class<UserContactNumber> getModelClass() {
		return UserContactNumber.class;
	}
	@Override
	public String getTableName() {
		return "UserContactNumber";
	}

	@Override
	protected final String getInsertStatementQuery() {
		// Leaves out id so SQLite assigns it through AUTOINCREMENT. The upper-case names still
		// match the lower-case columns in getCreationQuery because SQLite column names are
		// case-insensitive. The five placeholders are the positions bindToStatement fills.
		return "INSERT INTO `UserContactNumber` (`COUNTRYCODE`, `CONTACTNUMBER`, `CONTACTNUMBERTYPE`, `CONTACTID`, `usercontact_id`) VALUES (?, ?, ?, ?, ?)";
	}

	/**
	 * Binds each string field to its slot, or NULL when the field is null. Slot 5 gets the linked
	 * UserContact id: a container holding id 7 binds 7, while a missing container or one with no
	 * id binds NULL.
	 */
	@Override
	public void bindToStatement(SQLiteStatement sqLiteStatement, UserContactNumber model) {

	if(model.countryCode != null){
		sqLiteStatement.bindString(1, model.countryCode);
	} else {
		sqLiteStatement.bindNull(1);
	}
	if(model.contactNumber != null){
		sqLiteStatement.bindString(2, model.contactNumber);
	} else {
		sqLiteStatement.bindNull(2);
	}
	if(model.contactNumberType != null){
		sqLiteStatement.bindString(3, model.contactNumberType);
	} else {
		sqLiteStatement.bindNull(3);
	}
	if(model.contactId != null){
		sqLiteStatement.bindString(4, model.contactId);
	} else {
		sqLiteStatement.bindNull(4);
	}
	if(model.userContactModelContainer != null){
	 if( (Long)model.userContactModelContainer.getValue("id")  != null){
		sqLiteStatement.bindLong(5, (Long)model.userContactModelContainer.getValue("id"));
		}
	 else{
		sqLiteStatement.bindNull(5);
		}
	 }
	else{
		sqLiteStatement.bindNull(5);
	}
			}
	@Override
	public void bindToContentValues(ContentValues contentValues, UserContactNumber model) {
		if(model.countryCode != null){

		contentValues.put(UserContactNumber$Table.COUNTRYCODE, model.countryCode);

		}
		else{
		 contentValues.putNull( UserContactNumber$Table.COUNTRYCODE);
		}
		if(model.contactNumber != null){

		contentValues.put(UserContactNumber$Table.CONTACTNUMBER, model.contactNumber);

		}
		else{
		 contentValues.putNull( UserContactNumber$Table.CONTACTNUMBER);
		}
		if(model.contactNumberType != null){

		contentValues.put(UserContactNumber$Table.CONTACTNUMBERTYPE, model.contactNumberType);

		}
		else{
		 contentValues.putNull( UserContactNumber$Table.CONTACTNUMBERTYPE);
		}
		if(model.contactId != null){

		contentValues.put(UserContactNumber$Table.CONTACTID, model.contactId);

		}
		else{
		 contentValues.putNull( UserContactNumber$Table.CONTACTID);
		}

		// Only this binder writes id; bindToInsertValues leaves it out so the database assigns it
		// on insert.
		contentValues.put(UserContactNumber$Table.ID, model.id);
	if(model.userContactModelContainer != null){
 	 if( (Long)model.userContactModelContainer.getValue("id")  != null){
		contentValues.put(UserContactNumber$Table.USERCONTACTMODELCONTAINER_USERCONTACT_ID, (Long)model.userContactModelContainer.getValue("id"));
		}
		else{
		 contentValues.putNull( UserContactNumber$Table.USERCONTACTMODELCONTAINER_USERCONTACT_ID);
		}
	} else{
		contentValues.putNull( UserContactNumber$Table.USERCONTACTMODELCONTAINER_USERCONTACT_ID);
	}

	}

	@Override
	public void bindToInsertValues(ContentValues values, UserContactNumber model) {
		if(model.countryCode != null){

		values.put(UserContactNumber$Table.COUNTRYCODE, model.countryCode);

		}
		else{
		 values.putNull( UserContactNumber$Table.COUNTRYCODE);
		}
		if(model.contactNumber != null){

		values.put(UserContactNumber$Table.CONTACTNUMBER, model.contactNumber);

		}
		else{
		 values.putNull( UserContactNumber$Table.CONTACTNUMBER);
		}
		if(model.contactNumberType != null){

		values.put(UserContactNumber$Table.CONTACTNUMBERTYPE, model.contactNumberType);

		}
		else{
		 values.putNull( UserContactNumber$Table.CONTACTNUMBERTYPE);
		}
		if(model.contactId != null){

		values.put(UserContactNumber$Table.CONTACTID, model.contactId);

		}
		else{
		 values.putNull( UserContactNumber$Table.CONTACTID);
		}
	if(model.userContactModelContainer != null){
 	 if( (Long)model.userContactModelContainer.getValue("id")  != null){
		values.put(UserContactNumber$Table.USERCONTACTMODELCONTAINER_USERCONTACT_ID, (Long)model.userContactModelContainer.getValue("id"));
		}
		else{
		 values.putNull( UserContactNumber$Table.USERCONTACTMODELCONTAINER_USERCONTACT_ID);
		}
	} else{
		values.putNull( UserContactNumber$Table.USERCONTACTMODELCONTAINER_USERCONTACT_ID);
	}

	}


	/**
	 * A new model's id is the long default 0 until updateAutoIncrement stores the generated key,
	 * and SQLite AUTOINCREMENT keys start at 1, so any positive id counts as already saved.
	 */
	@Override
	public boolean exists(UserContactNumber model) {
		return model.id > 0;
	}

	@Override
	public void loadFromCursor(Cursor cursor, UserContactNumber model) {
		// Columns absent from the cursor (index -1) leave their field unchanged, so a query
		// selecting only some columns fills only those fields.
		int index_countryCode= cursor.getColumnIndex("countryCode");
		if(index_countryCode != -1){
		if(cursor.isNull(index_countryCode)) {
		model.countryCode = null;
		} else {
			model.countryCode = cursor.getString(index_countryCode);
		}
		}

		int index_contactNumber= cursor.getColumnIndex("contactNumber");
		if(index_contactNumber != -1){
		if(cursor.isNull(index_contactNumber)) {
		model.contactNumber = null;
		} else {
			model.contactNumber = cursor.getString(index_contactNumber);
		}
		}

		int index_contactNumberType= cursor.getColumnIndex("contactNumberType");
		if(index_contactNumberType != -1){
		if(cursor.isNull(index_contactNumberType)) {
		model.contactNumberType = null;
		} else {
			model.contactNumberType = cursor.getString(index_contactNumberType);
		}
		}

		int index_contactId= cursor.getColumnIndex("contactId");
		if(index_contactId != -1){
		if(cursor.isNull(index_contactId)) {
		model.contactId = null;
		} else {
			model.contactId = cursor.getString(index_contactId);
		}
		}
		int index_id= cursor.getColumnIndex("id");
		if(index_id != -1){
		model.id = cursor.getLong(index_id);
		}
		// The foreign key container is replaced only when usercontact_id is present and non-null;
		// otherwise any container already on the model is kept. The new container holds just the
		// id, not the other UserContact fields.
		int index__usercontact_UserContact__id= cursor.getColumnIndex("usercontact_id");
		if(index__usercontact_UserContact__id != -1 && !cursor.isNull(index__usercontact_UserContact__id)){
		model.userContactModelContainer = new ForeignKeyContainer<UserContact>(UserContact.class);
		model.userContactModelContainer.put("id", cursor.getLong(index__usercontact_UserContact__id));
		}
	}

	@Override
	public void updateAutoIncrement(UserContactNumber model, long id) {
		model.id = (long) id;
	}

	@Override
	public long getAutoIncrementingId(UserContactNumber model) {
		return model.id;
	}
	@Override
	public String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public ConditionQueryBuilder<UserContactNumber> getPrimaryModelWhere(UserContactNumber model) {
		return new ConditionQueryBuilder<UserContactNumber>(UserContactNumber.class,
		Condition.column("id").is(model.id));
	}

	/**
	 * Unlike getPrimaryModelWhere, this compares id with the placeholder "?" instead of a model's
	 * value, so one condition can serve any row.
	 */
	@Override
	public ConditionQueryBuilder<UserContactNumber> createPrimaryModelWhere() {
		return new ConditionQueryBuilder<UserContactNumber>(UserContactNumber.class,
		Condition.column("id").is("?"));
	}
	/**
	 * %1s inserts the UserContact table name as registered with FlowManager. NO ACTION means
	 * updates and deletes of a UserContact row are not cascaded to its numbers.
	 */
	@Override
	public String getCreationQuery() {
		return String.format("CREATE TABLE IF NOT EXISTS `UserContactNumber`(`countryCode` TEXT, `contactNumber` TEXT, `contactNumberType` TEXT, `contactId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT,  `usercontact_id` INTEGER, FOREIGN KEY(`usercontact_id`) REFERENCES `%1s` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION );",
		FlowManager.getTableName(UserContact.class));
	}

	@Override
	public final UserContactNumber newInstance(){
		return new UserContactNumber();
	}
}
