// Stands in for DBFlow 2.x ProcessModelInfo: the models a save or delete transaction works on.
package com.raizlabs.android.dbflow.runtime.transaction.process;

import java.util.List;

public class ProcessModelInfo<ModelClass> {
  final List<ModelClass> models;

  private ProcessModelInfo(List<ModelClass> models) {
    this.models = models;
  }

  public static <ModelClass> ProcessModelInfo<ModelClass> withModels(List<ModelClass> models) {
    return new ProcessModelInfo<>(models);
  }
}
