// Stands in for DBFlow 2.x ModelContainerAdapter: the generated per-table bindings for ModelContainer data.
package com.raizlabs.android.dbflow.structure.container;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;

public abstract class ModelContainerAdapter<ModelClass> {

  public abstract Class<?> getClassForColumn(String columnName);

  public abstract Class<ModelClass> getModelClass();

  public abstract String getTableName();

  public abstract void bindToStatement(SQLiteStatement statement, ModelContainer<ModelClass, ?> container);

  public abstract void bindToContentValues(ContentValues contentValues, ModelContainer<ModelClass, ?> container);

  public abstract void bindToInsertValues(ContentValues contentValues, ModelContainer<ModelClass, ?> container);

  public abstract boolean exists(ModelContainer<ModelClass, ?> container);

  public abstract ConditionQueryBuilder<ModelClass> getPrimaryModelWhere(ModelContainer<ModelClass, ?> container);

  public abstract ModelClass toModel(ModelContainer<ModelClass, ?> container);

  public abstract void loadFromCursor(Cursor cursor, ModelContainer<ModelClass, ?> container);

  public void updateAutoIncrement(ModelContainer<ModelClass, ?> container, long id) {
  }

  /**
   * 0 for a table without an autoincrementing key.
   */
  public long getAutoIncrementingId(ModelContainer<ModelClass, ?> container) {
    return 0;
  }
}
