/*
 * Gives every binding in this package one stored view model and otherwise does no binding work.
 * executeBindings is empty, so the rebind that invalidateAll requests changes no views.
 */
package com.nordanor.android.an.h;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Shared body of the hand-written bindings; the only variable is BR.viewModel (id 1). */
public abstract class Binding extends ViewDataBinding {
    protected Object viewModel;

    protected Binding(DataBindingComponent component, View root) {
        // The 0 tells ViewDataBinding that no observable fields are tracked, which is why
        // onFieldChange can always return false.
        super(component, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 1) { // 1 = BR.viewModel
            return false;
        }
        viewModel = value;
        return true;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
