/*
 * Shows a loading spinner that cannot be canceled. newInstance turns off cancelation so the back
 * key and outside touches cannot close it, show adds it under its class name as tag, and only a
 * dismiss call from the code removes it.
 */
package com.nordanor.android.an.presentation.dialog.loading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nordanor.android.an.h.PopupProgressBinding;

/** A spinner that stays until the code dismisses it. */
public class ProgressDialog extends DialogFragment {
    public static ProgressDialog newInstance() {
        ProgressDialog dialog = new ProgressDialog();
        dialog.setCancelable(false);
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is the whole content, and no view in it is wired to anything.
        return PopupProgressBinding.inflate(inflater, container, false).getRoot();
    }
}
