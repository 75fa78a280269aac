package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;

/**
 * The holder FlowManager.init loads by name: registers the type converters and FadeDatabase.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        // Boolean columns are stored as the Integer 1 or 0; the adapters cast getDBValue's result to Integer.
        typeConverters.put(Boolean.class, new BooleanConverter());
        new FadeDatabase$Database(this);
    }
}
