// Stands in for DBFlow 2.x DeleteModelListTransaction: deletes each model in turn.
package com.raizlabs.android.dbflow.runtime.transaction.process;

import com.raizlabs.android.dbflow.runtime.DBTransactionInfo;
import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class DeleteModelListTransaction<ModelClass extends BaseModel> extends BaseTransaction<List<ModelClass>> {
  private final ProcessModelInfo<ModelClass> info;

  public DeleteModelListTransaction(ProcessModelInfo<ModelClass> info) {
    super(DBTransactionInfo.create(PRIORITY_NORMAL), null);
    this.info = info;
  }

  @Override
  public List<ModelClass> onExecute() {
    for (ModelClass model : info.models) {
      model.delete();
    }
    return info.models;
  }
}
