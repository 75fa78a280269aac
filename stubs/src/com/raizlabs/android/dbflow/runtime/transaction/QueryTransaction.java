// Stands in for DBFlow 2.x QueryTransaction: runs a query (a delete or update executes) and hands on its cursor.
package com.raizlabs.android.dbflow.runtime.transaction;

import android.database.Cursor;

import com.raizlabs.android.dbflow.runtime.DBTransactionInfo;
import com.raizlabs.android.dbflow.sql.language.Where;

public class QueryTransaction<ModelClass> extends BaseTransaction<Cursor> {
  private final Where<ModelClass> where;

  public QueryTransaction(DBTransactionInfo info, Where<ModelClass> where) {
    this(info, where, null);
  }

  public QueryTransaction(DBTransactionInfo info, Where<ModelClass> where, TransactionListener<Cursor> listener) {
    super(info, listener);
    this.where = where;
  }

  @Override
  public Cursor onExecute() {
    return where.query();
  }
}
