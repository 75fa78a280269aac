// Stands in for DBFlow 2.x Where (with From and AsyncQuery folded in): the WHERE and ORDER BY of a statement and
// its execution, every value bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.DBTransactionInfo;
import com.raizlabs.android.dbflow.runtime.TransactionManager;
import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.builder.SQLCondition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class Where<ModelClass> {
  private final Class<ModelClass> table;
  private final String statement;
  private final List<Object> statementArgs;
  private final ConditionQueryBuilder<ModelClass> conditions;
  private String orderBy = "";

  Where(Class<ModelClass> table, String statement, List<Object> statementArgs) {
    this.table = table;
    this.statement = statement;
    this.statementArgs = statementArgs;
    this.conditions = new ConditionQueryBuilder<>(table);
  }

  public Where<ModelClass> where(SQLCondition... conditions) {
    for (SQLCondition condition : conditions) {
      and(condition);
    }
    return this;
  }

  /**
   * A raw clause whose ? placeholders take args (Booleans through their TypeConverter).
   */
  public Where<ModelClass> where(String clause, Object... args) {
    conditions.appendRaw(clause, args);
    return this;
  }

  public Where<ModelClass> and(SQLCondition condition) {
    conditions.append(" AND ", condition);
    return this;
  }

  public Where<ModelClass> or(SQLCondition condition) {
    conditions.append(" OR ", condition);
    return this;
  }

  public Where<ModelClass> orderBy(String orderBy) {
    this.orderBy = " ORDER BY " + orderBy;
    return this;
  }

  public Where<ModelClass> orderBy(boolean ascending, String... columns) {
    return orderBy("`" + TextUtils.join("`, `", columns) + "`" + (ascending ? " ASC" : " DESC"));
  }

  private String getQuery() {
    String where = conditions.getQuery();
    return statement + (where.isEmpty() ? "" : " WHERE " + where) + orderBy;
  }

  private Object[] getArgs() {
    List<Object> args = new ArrayList<>(statementArgs);
    args.addAll(conditions.getArgs());
    return args.toArray();
  }

  private SQLiteDatabase getDatabase() {
    return FlowManager.getDatabaseForTable(table).getWritableDatabase();
  }

  private Cursor rawQuery(String suffix) {
    final Object[] args = getArgs();
    return getDatabase().rawQueryWithFactory((db, driver, editTable, query) -> {
      for (int i = 0; i < args.length; i++) {
        if (args[i] == null) {
          query.bindNull(i + 1);
        } else if (args[i] instanceof Double || args[i] instanceof Float) {
          query.bindDouble(i + 1, ((Number) args[i]).doubleValue());
        } else if (args[i] instanceof Number) {
          query.bindLong(i + 1, ((Number) args[i]).longValue());
        } else {
          query.bindString(i + 1, args[i].toString());
        }
      }
      return new SQLiteCursor(driver, editTable, query);
    }, getQuery() + suffix, null, null);
  }

  /**
   * A SELECT returns its cursor; a DELETE or UPDATE is executed and gives null.
   */
  public Cursor query() {
    if (statement.startsWith("SELECT")) {
      return rawQuery("");
    }
    getDatabase().execSQL(getQuery(), getArgs());
    return null;
  }

  public void queryClose() {
    Cursor cursor = query();
    if (cursor != null) {
      cursor.close();
    }
  }

  public List<ModelClass> queryList() {
    return load(rawQuery(""));
  }

  public ModelClass querySingle() {
    List<ModelClass> models = load(rawQuery(" LIMIT 1"));
    return models.isEmpty() ? null : models.get(0);
  }

  private List<ModelClass> load(Cursor cursor) {
    ModelAdapter<ModelClass> adapter = FlowManager.getModelAdapter(table);
    List<ModelClass> models = new ArrayList<>();
    while (cursor.moveToNext()) {
      ModelClass model = adapter.newInstance();
      adapter.loadFromCursor(cursor, model);
      models.add(model);
    }
    cursor.close();
    return models;
  }

  public boolean hasData() {
    Cursor cursor = rawQuery(" LIMIT 1");
    boolean hasData = cursor.moveToFirst();
    cursor.close();
    return hasData;
  }

  /**
   * The first column of the first row (a COUNT or SUM, or a selected column); 0 when there is no row.
   */
  public long count() {
    Cursor cursor = rawQuery("");
    long count = cursor.moveToFirst() ? cursor.getLong(0) : 0;
    cursor.close();
    return count;
  }

  public AsyncQuery async() {
    return new AsyncQuery();
  }

  public class AsyncQuery {

    /**
     * Runs the statement on the TransactionManager queue; see TransactionListener.
     */
    public void query(TransactionListener<Cursor> listener) {
      TransactionManager.getInstance().addTransaction(new QueryTransaction<>(
          DBTransactionInfo.create(BaseTransaction.PRIORITY_NORMAL), Where.this, listener));
    }
  }
}
