// Stands in for DBFlow 2.x AlterTableMigration: adds the columns named through addColumn (usually in onPreMigrate).
package com.raizlabs.android.dbflow.sql.migration;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class AlterTableMigration<ModelClass> extends BaseMigration {
  private final Class<ModelClass> table;
  private final List<String> columns = new ArrayList<>();

  public AlterTableMigration(Class<ModelClass> table) {
    this.table = table;
  }

  /**
   * Strings become TEXT, Float and Double REAL, other types (Boolean, Integer, Long) INTEGER.
   */
  public AlterTableMigration<ModelClass> addColumn(Class<?> type, String name) {
    columns.add("`" + name + "` " + (type == String.class ? "TEXT"
        : type == Double.class || type == Float.class ? "REAL" : "INTEGER"));
    return this;
  }

  @Override
  public void migrate(SQLiteDatabase database) {
    for (String column : columns) {
      database.execSQL("ALTER TABLE `" + FlowManager.getTableName(table) + "` ADD COLUMN " + column);
    }
  }
}
