/*
 * Confirm dialog with stay and exit buttons: stay only dismisses, while exit dismisses and then
 * runs a callback that the caller registers beforehand.
 */
package com.nordanor.android.an.feature.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nordanor.android.an.h.PopupExitGameBinding;

/** Asks whether to leave the game: continue closes the dialog, close runs the exit listener. */
public class ExitDialogFragment extends DialogFragment {
    private Runnable onExit;

    public static ExitDialogFragment newInstance() {
        return new ExitDialogFragment();
    }

    /**
     * Must be set before the exit button can be tapped, because the click handler calls run() with
     * no null check.
     */
    public void setOnExitListener(Runnable onExit) {
        this.onExit = onExit;
    }

    public void show(FragmentManager manager) {
        // The fixed tag lets the fragment manager find the dialog by name.
        show(manager, "ExitDialogFragment");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PopupExitGameBinding binding = PopupExitGameBinding.inflate(inflater, container, false);
        binding.btnStay.setOnClickListener(v -> dismiss());
        binding.btnExit.setOnClickListener(v -> {
            // Dismissing first means the dialog is already closing when the exit action runs.
            dismiss();
            onExit.run();
        });
        return binding.getRoot();
    }
}
