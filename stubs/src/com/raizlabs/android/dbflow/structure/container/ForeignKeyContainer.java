// Stands in for DBFlow 2.x ForeignKeyContainer: the key values of a referenced row; toModel loads that row.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class ForeignKeyContainer<ModelClass> implements ModelContainer<ModelClass, Map<String, Object>>, Serializable {
  private final Class<ModelClass> table;
  private final Map<String, Object> data;

  public ForeignKeyContainer(Class<ModelClass> table) {
    this(table, new LinkedHashMap<String, Object>());
  }

  private ForeignKeyContainer(Class<ModelClass> table, Map<String, Object> data) {
    this.table = table;
    this.data = data;
  }

  /**
   * Reads the row by the primary key held here; null when there is none.
   */
  @Override
  public ModelClass toModel() {
    return new Select().from(table).where(FlowManager.getContainerAdapter(table).getPrimaryModelWhere(this))
        .querySingle();
  }

  @Override
  public Map<String, Object> getData() {
    return data;
  }

  @Override
  public Map<String, Object> newDataInstance() {
    return new LinkedHashMap<>();
  }

  @Override
  public Object getValue(String key) {
    return data.get(key);
  }

  @Override
  public void put(String key, Object value) {
    data.put(key, value);
  }

  @Override
  public ModelContainer getInstance(Object inValue, Class<?> columnClass) {
    return new ForeignKeyContainer(columnClass, inValue == null ? newDataInstance() : (Map<String, Object>) inValue);
  }
}
