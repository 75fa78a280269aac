// Stands in for DBFlow 2.x SQLCondition: a piece of a WHERE or SET clause with its bound values.
package com.raizlabs.android.dbflow.sql.builder;

import java.util.List;

public interface SQLCondition {

  void appendConditionToQuery(StringBuilder query, List<Object> args);
}
