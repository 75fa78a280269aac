// Stands in for DBFlow 2.x ConditionQueryBuilder: joins conditions (AND by default) and collects their bound values.
package com.raizlabs.android.dbflow.sql.builder;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class ConditionQueryBuilder<ModelClass> implements SQLCondition {
  private final StringBuilder query = new StringBuilder();
  private final List<Object> args = new ArrayList<>();

  public ConditionQueryBuilder(Class<ModelClass> table, SQLCondition... conditions) {
    for (SQLCondition condition : conditions) {
      append(" AND ", condition);
    }
  }

  public ConditionQueryBuilder<ModelClass> append(String separator, SQLCondition condition) {
    if (query.length() > 0) {
      query.append(separator);
    }
    condition.appendConditionToQuery(query, args);
    return this;
  }

  /**
   * Adds a clause whose ? placeholders take the given values, joined to what is there with AND.
   */
  public ConditionQueryBuilder<ModelClass> appendRaw(String clause, Object... values) {
    if (query.length() > 0) {
      query.append(" AND ");
    }
    query.append(clause);
    for (Object value : values) {
      args.add(toDBValue(value));
    }
    return this;
  }

  public String getQuery() {
    return query.toString();
  }

  public List<Object> getArgs() {
    return args;
  }

  @Override
  public void appendConditionToQuery(StringBuilder query, List<Object> args) {
    query.append('(').append(this.query).append(')');
    args.addAll(this.args);
  }

  static Object toDBValue(Object value) {
    TypeConverter converter = value == null ? null : FlowManager.getTypeConverterForClass(value.getClass());
    return converter == null ? value : converter.getDBValue(value);
  }
}
