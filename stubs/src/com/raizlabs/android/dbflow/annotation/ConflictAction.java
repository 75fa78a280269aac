// Stands in for DBFlow 2.x ConflictAction. The ordinal of each value is the matching SQLiteDatabase.CONFLICT_* code.
package com.raizlabs.android.dbflow.annotation;

public enum ConflictAction {
  NONE, ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
}
