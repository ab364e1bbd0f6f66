/*
 * Pairs a layout id with any data object for MultiRecyclerAdapter, which uses the layout id as the
 * view type; the select flag is kept for callers.
 */
package com.uq.utils.core.adapter;

/**
 * 列表的一项：布局id和数据
 */
public class ItemMate {
    private int layoutId;
    private Object mData;
    private boolean select;

    public ItemMate(int layoutId, Object data) {
        this.layoutId = layoutId;
        this.mData = data;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Unchecked cast to whatever type the caller assigns; a mismatched type fails with
     * ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T> T getmData() {
        return (T) mData;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
