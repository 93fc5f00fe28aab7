/*
 * Binds LanguageItem entries into a spinner. The ArrayAdapter inflates the platform's spinner
 * rows, and both the closed view and the drop-down rows pass through one bind step. That step
 * replaces the row's text with the item's name and puts its flag drawable at the start side.
 */
package com.nordanor.android.an.ui.screen.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** Spinner adapter showing each language as its flag followed by its name. */
public class LanguageAdapter extends ArrayAdapter<LanguageItem> {

    public LanguageAdapter(Context context, List<LanguageItem> languages) {
        // Both platform row layouts are single TextViews, which the casts in getView and
        // getDropDownView rely on.
        super(context, android.R.layout.simple_spinner_item, languages);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind((TextView) super.getView(position, convertView, parent), getItem(position));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind((TextView) super.getDropDownView(position, convertView, parent), getItem(position));
    }

    private static TextView bind(TextView view, LanguageItem item) {
        view.setText(item.getName());
        // Zeros leave the top, end and bottom without a drawable, and relative placement puts the
        // flag on the right in right-to-left layouts; the padding below is in pixels.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getFlag(), 0, 0, 0);
        view.setCompoundDrawablePadding(16);
        return view;
    }
}
