// Stands in for DBFlow 2.x TransactionListener. hasResult is called on the queue thread; when it returns true,
// onResultReceived follows on the main thread.
package com.raizlabs.android.dbflow.runtime.transaction;

public interface TransactionListener<ResultClass> {

  void onResultReceived(ResultClass result);

  boolean onReady(BaseTransaction<ResultClass> transaction);

  boolean hasResult(BaseTransaction<ResultClass> transaction, ResultClass result);
}
