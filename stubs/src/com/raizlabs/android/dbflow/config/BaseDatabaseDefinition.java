// Stands in for DBFlow 2.x BaseDatabaseDefinition: opens the database, creates the tables and runs the migrations.
// Backups and consistency checks are not implemented (FadeDatabase turns both off).
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDatabaseDefinition {
  final Map<Integer, List<Migration>> migrationMap = new HashMap<>();
  final List<Class<?>> models = new ArrayList<>();
  final Map<String, Class<?>> modelTableNames = new HashMap<>();
  final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();
  final Map<Class<?>, ModelContainerAdapter<?>> modelContainerAdapters = new HashMap<>();
  private SQLiteOpenHelper helper;

  public abstract boolean isForeignKeysSupported();

  public abstract boolean backupEnabled();

  public abstract boolean areConsistencyChecksEnabled();

  public abstract int getDatabaseVersion();

  public abstract String getDatabaseName();

  public synchronized SQLiteDatabase getWritableDatabase() {
    if (helper == null) {
      helper = new SQLiteOpenHelper(FlowManager.context, getDatabaseName(), null, getDatabaseVersion()) {
        @Override
        public void onConfigure(SQLiteDatabase db) {
          db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
          createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
          createTables(db);
          for (int version = oldVersion + 1; version <= newVersion; version++) {
            List<Migration> migrations = migrationMap.get(version);
            if (migrations != null) {
              for (Migration migration : migrations) {
                migration.onPreMigrate();
                migration.migrate(db);
                migration.onPostMigrate();
              }
            }
          }
        }
      };
    }
    return helper.getWritableDatabase();
  }

  private void createTables(SQLiteDatabase db) {
    for (Class<?> model : models) {
      db.execSQL(modelAdapters.get(model).getCreationQuery());
    }
  }
}
