/*
 * Binds a list to one item layout and keeps a parallel list of selection flags. setData replaces
 * the data and resets chooses to one false per item. onBindViewHolder passes each row, its item
 * and chooses to the subclass's convert, and sends row clicks to the listener with the holder's
 * current position.
 */
package com.taltarex.module.rex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uq.utils.core.adapter.MultiViewHolder;
import com.taltarex.module.rex.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 单布局列表，chooses记录每项是否选中(与数据等长)
 */
public abstract class IRecyclerAdapter<T> extends RecyclerView.Adapter<MultiViewHolder> {
    private Context mContext;
    private List<T> mData;
    private int mLayoutId;
    private OnItemClickListener<T> mListener;
    public Chooses chooses = new Chooses();

    /**
     * 不带泛型参数，用原始类型持有适配器时get()也是Boolean
     */
    public static class Chooses extends ArrayList<Boolean> {
    }

    public IRecyclerAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        setData(data);
    }

    public abstract void convert(MultiViewHolder holder, int position, T data, List<Boolean> chooses);

    public void setData(List<T> data) {
        mData = data;
        // Resetting here keeps chooses the same length as the data. A null list leaves chooses
        // empty, and getItemCount then returns 0. setData does not notify the adapter itself.
        chooses.clear();
        for (int i = 0; data != null && i < data.size(); i++) {
            chooses.add(false);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    @Override
    public MultiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MultiViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final MultiViewHolder holder, int position) {
        final T item = mData.get(position);
        convert(holder, position, item, chooses);
        holder.getmView().setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time, so it reflects moves since binding, while
                // item stays the one that was bound.
                mListener.onClick(v, holder.getAdapterPosition(), item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
