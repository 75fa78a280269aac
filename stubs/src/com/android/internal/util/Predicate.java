// Stands in for Android's hidden com.android.internal.util.Predicate, which Fresco 0.9.0 links against and Android 15 no longer has.
package com.android.internal.util;

public interface Predicate<T> {
  boolean apply(T t);
}
