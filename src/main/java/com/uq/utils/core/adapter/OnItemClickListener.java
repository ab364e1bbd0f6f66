/*
 * Row-tap callback of MultiRecyclerAdapter, given the tapped view, its adapter position and its
 * bound ItemMate.
 */
package com.uq.utils.core.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View view, int position, ItemMate data);
}
