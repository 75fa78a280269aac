// Stands in for DBFlow 2.x BaseTransaction: work run by the TransactionManager queue, or directly through onExecute.
package com.raizlabs.android.dbflow.runtime.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.runtime.DBTransactionInfo;

import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseTransaction<ResultClass> implements Runnable, Comparable<BaseTransaction<?>> {
  public static final int PRIORITY_NORMAL = 1;
  public static final int PRIORITY_UI = 2;
  private static final AtomicLong COUNTER = new AtomicLong();

  private final long order = COUNTER.getAndIncrement();
  private final int priority;
  private final TransactionListener<ResultClass> listener;

  protected BaseTransaction(DBTransactionInfo info, TransactionListener<ResultClass> listener) {
    this.priority = info.getPriority();
    this.listener = listener;
  }

  public abstract ResultClass onExecute();

  @Override
  public void run() {
    final ResultClass result = onExecute();
    if (listener != null && listener.hasResult(this, result)) {
      new Handler(Looper.getMainLooper()).post(() -> listener.onResultReceived(result));
    }
  }

  @Override
  public int compareTo(BaseTransaction<?> other) {
    return priority != other.priority ? other.priority - priority : Long.compare(order, other.order);
  }
}
