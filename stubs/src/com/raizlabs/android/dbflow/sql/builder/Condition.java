// Stands in for DBFlow 2.x Condition: `column` op ? with the value bound, converted by its TypeConverter if any.
package com.raizlabs.android.dbflow.sql.builder;

import java.util.List;

public class Condition implements SQLCondition {
  private final String column;
  private String operation;
  private Object value;

  private Condition(String column) {
    this.column = column;
  }

  public static Condition column(String column) {
    return new Condition(column);
  }

  private Condition operation(String operation, Object value) {
    this.operation = operation;
    this.value = value;
    return this;
  }

  public Condition is(Object value) {
    return operation("=", value);
  }

  public Condition eq(Object value) {
    return operation("=", value);
  }

  public Condition isNot(Object value) {
    return operation("!=", value);
  }

  public Condition greaterThan(Object value) {
    return operation(">", value);
  }

  public Condition like(String value) {
    return operation(" LIKE ", value);
  }

  @Override
  public void appendConditionToQuery(StringBuilder query, List<Object> args) {
    query.append('`').append(column).append('`').append(operation).append('?');
    args.add(ConditionQueryBuilder.toDBValue(value));
  }

  /**
   * Conditions joined with OR, in parentheses.
   */
  public static class CombinedCondition extends ConditionQueryBuilder<Object> {

    private CombinedCondition() {
      super(null);
    }

    public static CombinedCondition begin(SQLCondition condition) {
      return new CombinedCondition().or(condition);
    }

    public CombinedCondition or(SQLCondition condition) {
      append(" OR ", condition);
      return this;
    }
  }
}
