// Stands in for DBFlow 2.x Select: SELECT of all columns, the named ones, COUNT(*) or a SUM.
package com.raizlabs.android.dbflow.sql.language;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Collections;

public class Select {
  private String columns = "*";

  public Select(String... columns) {
    if (columns.length > 0) {
      this.columns = "`" + TextUtils.join("`, `", columns) + "`";
    }
  }

  public Select count() {
    columns = "COUNT(*)";
    return this;
  }

  public Select sum(String column) {
    columns = "SUM(`" + column + "`)";
    return this;
  }

  public <ModelClass> Where<ModelClass> from(Class<ModelClass> table) {
    return new Where<>(table, "SELECT " + columns + " FROM `" + FlowManager.getTableName(table) + "`",
        Collections.emptyList());
  }
}
