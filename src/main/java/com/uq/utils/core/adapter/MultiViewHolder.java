/*
 * Holds one row view and caches child lookups by id in a SparseArray, so convert can fetch the
 * same child on every bind without another findViewById.
 */
package com.uq.utils.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MultiViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mView;

    public MultiViewHolder(View itemView) {
        super(itemView);
        this.mView = itemView;
    }

    public View getmView() {
        return mView;
    }

    /**
     * An id that finds nothing caches null, so the next call searches again.
     */
    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }
}
