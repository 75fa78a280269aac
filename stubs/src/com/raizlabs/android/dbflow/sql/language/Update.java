// Stands in for DBFlow 2.x Update: UPDATE a table SET the given conditions' columns to their bound values.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.builder.SQLCondition;

public class Update<ModelClass> {
  private Class<ModelClass> table;

  public Update(Class<ModelClass> table) {
    this.table = table;
  }

  public Update<ModelClass> table(Class<ModelClass> table) {
    this.table = table;
    return this;
  }

  public Where<ModelClass> set(SQLCondition... conditions) {
    ConditionQueryBuilder<ModelClass> values = new ConditionQueryBuilder<>(table);
    for (SQLCondition condition : conditions) {
      values.append(", ", condition);
    }
    return new Where<>(table, "UPDATE `" + FlowManager.getTableName(table) + "` SET " + values.getQuery(),
        values.getArgs());
  }
}
