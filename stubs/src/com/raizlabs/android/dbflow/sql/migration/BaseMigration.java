// Stands in for DBFlow 2.x BaseMigration: a Migration whose pre and post steps do nothing.
package com.raizlabs.android.dbflow.sql.migration;

public abstract class BaseMigration implements Migration {

  @Override
  public void onPreMigrate() {
  }

  @Override
  public void onPostMigrate() {
  }
}
