package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Base of a RecyclerView adapter built for one RecyclerView; the context is bound from the parent
 * when the first row is created.
 */
public abstract class AbsRecyclerViewAdapter extends RecyclerView.Adapter<ClickableViewHolder> {
    private final RecyclerView recyclerView;
    private Context context;

    public AbsRecyclerViewAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void bindContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context != null ? context : recyclerView.getContext();
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
    }
}
