/*
 * Builds a two-button guide dialog. The icon, message and button labels travel in the fragment
 * arguments, while the two listeners are held only in fields. A caller creates it with
 * newWithButtons, sets the listeners, then calls show. onCreateView later reads the arguments back
 * into the inflated layout and wires both buttons to close. Because the listeners are not in the
 * arguments, a dialog the system recreates has none, and its buttons then only dismiss.
 */
package com.nordanor.android.an.presentation.dialog.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nordanor.android.an.h.PopupCommonBinding;

/** Mochi's picture, a message and two buttons; each button closes the dialog and runs its listener. */
public class MochiGuideDialog extends DialogFragment {
    /**
     * The four keys pair each newWithButtons parameter with the value onCreateView reads back.
     * Renaming one side alone leaves the message or a label null, or the icon read as 0.
     */
    private static final String ARG_ICON = "icon";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";

    private Runnable onPositive;
    private Runnable onNegative;

    public static MochiGuideDialog newWithButtons(@DrawableRes int icon, String message, String positive, String negative) {
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, icon);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positive);
        args.putString(ARG_NEGATIVE, negative);
        MochiGuideDialog dialog = new MochiGuideDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnPositiveListener(Runnable onPositive) {
        this.onPositive = onPositive;
    }

    public void setOnNegativeListener(Runnable onNegative) {
        this.onNegative = onNegative;
    }

    public void show(FragmentManager manager) {
        // The simple class name is the tag, so every instance is added under the same tag.
        show(manager, getClass().getSimpleName());
    }

    public void dismissDialog() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PopupCommonBinding binding = PopupCommonBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        binding.imgIcon.setImageResource(args.getInt(ARG_ICON));
        binding.tvMessage.setText(args.getString(ARG_MESSAGE));
        binding.btnPositive.setText(args.getString(ARG_POSITIVE));
        binding.btnNegative.setText(args.getString(ARG_NEGATIVE));
        binding.btnPositive.setOnClickListener(v -> close(onPositive));
        binding.btnNegative.setOnClickListener(v -> close(onNegative));
        return binding.getRoot();
    }

    /**
     * Dismisses before the listener runs, so a listener that opens another dialog or screen does
     * so while this one is already closing.
     */
    private void close(Runnable listener) {
        dismiss();
        if (listener != null) {
            listener.run();
        }
    }
}
