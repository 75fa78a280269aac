// Stands in for DBFlow 2.x DBTransactionInfo: the queue priority of a transaction.
package com.raizlabs.android.dbflow.runtime;

public class DBTransactionInfo {
  private final int priority;

  private DBTransactionInfo(int priority) {
    this.priority = priority;
  }

  public static DBTransactionInfo create(int priority) {
    return new DBTransactionInfo(priority);
  }

  public int getPriority() {
    return priority;
  }
}
