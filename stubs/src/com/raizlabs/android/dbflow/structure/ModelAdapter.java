// Stands in for DBFlow 2.x ModelAdapter: the generated per-table adapters fill in the bindings; this class writes
// and deletes rows with them.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Delete;

import java.util.List;

public abstract class ModelAdapter<ModelClass> {

  public abstract Class<ModelClass> getModelClass();

  public abstract String getTableName();

  protected abstract String getInsertStatementQuery();

  public abstract void bindToStatement(SQLiteStatement statement, ModelClass model);

  public abstract void bindToContentValues(ContentValues contentValues, ModelClass model);

  public abstract void bindToInsertValues(ContentValues contentValues, ModelClass model);

  public abstract boolean exists(ModelClass model);

  public abstract void loadFromCursor(Cursor cursor, ModelClass model);

  public abstract ConditionQueryBuilder<ModelClass> getPrimaryModelWhere(ModelClass model);

  public abstract ConditionQueryBuilder<ModelClass> createPrimaryModelWhere();

  public abstract String getCreationQuery();

  public abstract ModelClass newInstance();

  public void updateAutoIncrement(ModelClass model, long id) {
  }

  /**
   * 0 and null for a table without an autoincrementing key.
   */
  public long getAutoIncrementingId(ModelClass model) {
    return 0;
  }

  public String getAutoIncrementingColumnName() {
    return null;
  }

  public ConflictAction getInsertOnConflictAction() {
    return ConflictAction.ABORT;
  }

  public ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.ABORT;
  }

  /**
   * Updates the row when exists() says so and the update changes one; inserts it otherwise.
   */
  public void save(ModelClass model) {
    if (!exists(model) || updateRow(model) == 0) {
      insertRow(model);
    }
  }

  public void insert(ModelClass model) {
    insertRow(model);
  }

  public void update(ModelClass model) {
    updateRow(model);
  }

  public void delete(ModelClass model) {
    new Delete().from(getModelClass()).where(getPrimaryModelWhere(model)).query();
    updateAutoIncrement(model, 0);
  }

  private SQLiteDatabase getDatabase() {
    return FlowManager.getDatabaseForTable(getModelClass()).getWritableDatabase();
  }

  private void insertRow(ModelClass model) {
    SQLiteStatement statement = getDatabase().compileStatement(getInsertStatementQuery());
    bindToStatement(statement, model);
    updateAutoIncrement(model, statement.executeInsert());
    statement.close();
  }

  private int updateRow(ModelClass model) {
    ContentValues values = new ContentValues();
    bindToContentValues(values, model);
    ConditionQueryBuilder<ModelClass> where = getPrimaryModelWhere(model);
    List<Object> args = where.getArgs();
    String[] whereArgs = new String[args.size()];
    for (int i = 0; i < whereArgs.length; i++) {
      whereArgs[i] = args.get(i) == null ? null : args.get(i).toString();
    }
    return getDatabase().updateWithOnConflict(getTableName(), values, where.getQuery(), whereArgs,
        getUpdateOnConflictAction().ordinal());
  }
}
