/*
 * Finds the FAQ screen's search field and list by id once, from the given root, and holds them for
 * the caller to wire.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.nordanor.android.an.R;

public class ActivityFaqBinding extends Binding {
    public final EditText searchEditText;
    public final RecyclerView recyclerView;

    public ActivityFaqBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Neither view gets a listener or adapter here.
        searchEditText = root.findViewById(R.id.searchEditText);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
