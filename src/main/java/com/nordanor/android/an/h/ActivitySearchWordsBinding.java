package com.nordanor.android.an.h;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.nordanor.android.an.R;

public class ActivitySearchWordsBinding extends Binding {
    public final EditText edtSearch;
    public final TextView layoutEmpty;
    public final RecyclerView rvWords;

    public ActivitySearchWordsBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtSearch = root.findViewById(R.id.edtSearch);
        layoutEmpty = root.findViewById(R.id.layoutEmpty);
        rvWords = root.findViewById(R.id.rvWords);
    }
}
