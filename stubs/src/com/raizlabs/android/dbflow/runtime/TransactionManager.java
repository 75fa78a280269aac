// Stands in for DBFlow 2.x TransactionManager: one background thread runs the queued transactions, higher priority
// first, then in the order they were added.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TransactionManager {
  private static final TransactionManager INSTANCE = new TransactionManager();

  private final ExecutorService queue = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
      new PriorityBlockingQueue<Runnable>(), runnable -> {
        Thread thread = new Thread(runnable, "DBFlow Queue");
        thread.setDaemon(true);
        return thread;
      });

  public static TransactionManager getInstance() {
    return INSTANCE;
  }

  public void addTransaction(BaseTransaction<?> transaction) {
    queue.execute(transaction);
  }
}
