// Stands in for DBFlow 2.x FlowManager: loads the generated holder and finds databases, adapters and type converters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashSet;

public class FlowManager {
  static Context context;
  private static DatabaseHolder holder;

  /**
   * Opens every database of the holder, which creates or migrates it.
   */
  public static void init(Context context) {
    FlowManager.context = context;
    try {
      holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder")
          .getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    for (BaseDatabaseDefinition database : new HashSet<>(holder.databaseForTable.values())) {
      database.getWritableDatabase();
    }
  }

  public static BaseDatabaseDefinition getDatabaseForTable(Class<?> table) {
    return holder.databaseForTable.get(table);
  }

  @SuppressWarnings("unchecked")
  public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
    return (ModelAdapter<T>) getDatabaseForTable(table).modelAdapters.get(table);
  }

  @SuppressWarnings("unchecked")
  public static <T> ModelContainerAdapter<T> getContainerAdapter(Class<T> table) {
    return (ModelContainerAdapter<T>) getDatabaseForTable(table).modelContainerAdapters.get(table);
  }

  public static String getTableName(Class<?> table) {
    return getModelAdapter(table).getTableName();
  }

  public static TypeConverter getTypeConverterForClass(Class<?> type) {
    return holder.typeConverters.get(type);
  }
}
