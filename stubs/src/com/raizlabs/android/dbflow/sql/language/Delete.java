// Stands in for DBFlow 2.x Delete: DELETE FROM a table, and emptying whole tables.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Collections;

public class Delete {

  public static void tables(Class<?>... tables) {
    for (Class<?> table : tables) {
      new Delete().from(table).query();
    }
  }

  public <ModelClass> Where<ModelClass> from(Class<ModelClass> table) {
    return new Where<>(table, "DELETE FROM `" + FlowManager.getTableName(table) + "`", Collections.emptyList());
  }
}
