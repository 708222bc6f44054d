// Stand-in for ML Kit's downloadable model (no model service here): a model is its kind and name.
package com.google.mlkit.common.model;

public abstract class RemoteModel {
    private final String modelName;

    protected RemoteModel(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && modelName.equals(((RemoteModel) o).modelName);
    }

    @Override
    public int hashCode() {
        return modelName.hashCode();
    }
}
