// Stands in for DBFlow 2.x Migration: one step of a version upgrade, run inside the open helper's onUpgrade.
package com.raizlabs.android.dbflow.sql.migration;

import android.database.sqlite.SQLiteDatabase;

public interface Migration {

  void onPreMigrate();

  void migrate(SQLiteDatabase database);

  void onPostMigrate();
}
