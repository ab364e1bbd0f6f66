/*
 * Callback for a tapped list row, given its view, position and bound item.
 */
package com.taltarex.module.rex.base;

import android.view.View;

public interface OnItemClickListener<T> {
    void onClick(View view, int position, T data);
}
