// Stands in for DBFlow 2.x BaseModel: a table row that saves, updates and deletes itself through its ModelAdapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

@SuppressWarnings("unchecked")
public abstract class BaseModel {

  public void save() {
    getModelAdapter().save(this);
  }

  public void update() {
    getModelAdapter().update(this);
  }

  public void delete() {
    getModelAdapter().delete(this);
  }

  private ModelAdapter<BaseModel> getModelAdapter() {
    return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
  }
}
