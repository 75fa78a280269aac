// Stands in for DBFlow 2.x DatabaseHolder: the generated holder fills in the databases and type converters.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseHolder {
  final Map<Class<?>, BaseDatabaseDefinition> databaseForTable = new HashMap<>();
  final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();

  void putDatabaseForTable(Class<?> table, BaseDatabaseDefinition database) {
    databaseForTable.put(table, database);
  }
}
