// Stands in for DBFlow 2.x ModelContainer: a model's values held as data (keyed by field name) instead of a model.
package com.raizlabs.android.dbflow.structure.container;

public interface ModelContainer<ModelClass, DataClass> {

  /**
   * The model these values stand for.
   */
  ModelClass toModel();

  DataClass getData();

  DataClass newDataInstance();

  Object getValue(String key);

  void put(String key, Object value);

  /**
   * A container of the same kind over inValue (no value: empty data) for the model class columnClass.
   */
  ModelContainer getInstance(Object inValue, Class<?> columnClass);
}
