/*
 * Shows the popup_confirm layout as a dialog. The static factories store icon, title, message and
 * button text in the arguments Bundle, which the framework keeps across recreation, and
 * onCreateView reads them back to fill the views. The confirm listener is a plain field, not
 * saved, so after the system recreates the fragment it is null and the button only dismisses.
 */
package com.nordanor.android.an.presentation.dialog.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nordanor.android.an.h.PopupConfirmBinding;

/** A message with one button; the button closes the dialog and runs the confirm listener. */
public class ConfirmDialogFragment extends DialogFragment {
    private static final String ARG_ICON = "icon";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_BUTTON = "button";

    private Runnable onConfirm;

    public static ConfirmDialogFragment newMessage(String message, String button) {
        return create(0, null, message, button);
    }

    public static ConfirmDialogFragment newWithIcon(@DrawableRes int icon, String message, String button) {
        return create(icon, null, message, button);
    }

    public static ConfirmDialogFragment newWithTitle(String title, String message, String button) {
        return create(0, title, message, button);
    }

    /**
     * Example: newWithTitle("T", "M", "OK") stores icon 0 and title "T", so onCreateView shows the
     * title and leaves the icon untouched.
     */
    private static ConfirmDialogFragment create(@DrawableRes int icon, String title, String message, String button) {
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, icon);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON, button);
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnConfirmListener(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    /** Whether back and outside taps close the dialog. */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
    }

    public void show(FragmentManager manager) {
        // Every instance uses the simple class name as its tag, so findFragmentByTag cannot tell
        // two shown copies apart.
        show(manager, getClass().getSimpleName());
    }

    public void dismissDialog() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PopupConfirmBinding binding = PopupConfirmBinding.inflate(inflater, container, false);
        // requireArguments throws IllegalStateException on an instance made without a factory,
        // since it then has no arguments.
        Bundle args = requireArguments();
        // 0 means no icon was given; the icon is made visible only when one is set, and otherwise
        // keeps the layout's own visibility.
        if (args.getInt(ARG_ICON) != 0) {
            binding.imgIcon.setImageResource(args.getInt(ARG_ICON));
            binding.imgIcon.setVisibility(View.VISIBLE);
        }
        // A null title, as newMessage and newWithIcon pass, leaves the title view as the layout
        // defines it.
        if (args.getString(ARG_TITLE) != null) {
            binding.tvTitle.setText(args.getString(ARG_TITLE));
            binding.tvTitle.setVisibility(View.VISIBLE);
        }
        binding.tvMessage.setText(args.getString(ARG_MESSAGE));
        binding.btnConfirm.setText(args.getString(ARG_BUTTON));
        binding.btnConfirm.setOnClickListener(v -> {
            // dismiss runs before the listener, so the dialog still closes if the listener throws.
            dismiss();
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
        return binding.getRoot();
    }
}
