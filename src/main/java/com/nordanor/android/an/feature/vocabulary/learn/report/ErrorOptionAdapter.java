/*
 * Binds each option to a recycled check box and keeps the tick state in the option objects rather
 * than in the views, so ticks survive scrolling.
 */
package com.nordanor.android.an.feature.vocabulary.learn.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.an.h.ItemErrorBinding;

import java.util.ArrayList;

/** The report sheet's options as check boxes; a tick is kept in the option. */
public class ErrorOptionAdapter extends RecyclerView.Adapter<ErrorOptionAdapter.Holder> {
    private final LayoutInflater inflater;
    private final ArrayList<ErrorOption> options;

    public ErrorOptionAdapter(Context context, ArrayList<ErrorOption> options) {
        inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, so the caller reads the ticked options back from its own
        // objects.
        this.options = options;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((CheckBox) ItemErrorBinding.inflate(inflater, parent, false).getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ErrorOption option = options.get(position);
        // Cleared before setChecked because a recycled holder still carries the listener of the
        // option it showed before, and setChecked would otherwise write this row's state into that
        // old option.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setText(option.getContent());
        holder.checkBox.setChecked(option.isChecked());
        holder.checkBox.setOnCheckedChangeListener((box, checked) -> option.setChecked(checked));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        Holder(CheckBox checkBox) {
            super(checkBox);
            this.checkBox = checkBox;
        }
    }
}
