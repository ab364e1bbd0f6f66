/*
 * RecyclerView adapter whose view type for each row is the row ItemMate's layout id;
 * onCreateViewHolder inflates that id directly, and subclasses fill rows in convert.
 * setLoadMoreEnable adds one footer row. It also adds a scroll listener that calls OnLoadListener
 * when the footer is the last visible row, the state is READY and no load is pending. setLoadState
 * records the outcome, clears the pending flag and redraws the footer.
 */
package com.uq.utils.core.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 多布局的 RecyclerView 适配器：每项的布局由 ItemMate 决定，可选上拉加载更多
 */
public abstract class MultiRecyclerAdapter extends RecyclerView.Adapter<MultiViewHolder> {
    /**
     * Layout resource ids are positive, so -1 cannot clash with a real row type.
     */
    private static final int TYPE_FOOTER = -1;

    /**
     * GONE hides the footer, EMPTY shows "没有更多了", and READY shows "加载中..." and allows another
     * load.
     */
    public enum ELoadState {GONE, EMPTY, READY}

    public interface OnLoadListener {
        void onLoadMore();
    }

    protected Context mContext;
    protected List<ItemMate> mData;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadListener mOnLoadListener;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private ELoadState mLoadState = ELoadState.GONE;

    public MultiRecyclerAdapter(Context context, List<ItemMate> data) {
        this.mContext = context;
        this.mData = data;
    }

    public abstract void convert(MultiViewHolder holder, int position, ItemMate data);

    /**
     * Replaces the list the adapter reads and redraws every row.
     */
    public void setData(List<ItemMate> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.mOnLoadListener = listener;
    }

    /**
     * 滑动到最后一项时回调 OnLoadListener
     */
    public void setLoadMoreEnable(final RecyclerView.LayoutManager lm, RecyclerView recyclerView) {
        mLoadMoreEnable = true;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The check runs only for LinearLayoutManager and its subclasses such as
                // GridLayoutManager. getItemCount() - 1 is the footer, so with 20 items the load
                // fires when position 20 is the last visible one.
                if (lm instanceof LinearLayoutManager && mLoadState == ELoadState.READY && !mLoading && mOnLoadListener != null
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() == getItemCount() - 1) {
                    mLoading = true;
                    mOnLoadListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadState(ELoadState state) {
        mLoadState = state;
        // Clearing the pending flag lets the next scroll trigger another load.
        mLoading = false;
        if (mLoadMoreEnable) {
            // The last position is the footer, so only it is rebound with the new state.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // The footer counts once load-more is enabled, even while its state is GONE and it is
        // hidden.
        return mData.size() + (mLoadMoreEnable ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the data belong to the footer.
        return position < mData.size() ? mData.get(position).getLayoutId() : TYPE_FOOTER;
    }

    @Override
    public MultiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 30, 0, 30);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MultiViewHolder(footer);
        }
        // viewType is the ItemMate layout id, so it is inflated as given.
        return new MultiViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(final MultiViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            TextView footer = (TextView) holder.getmView();
            footer.setVisibility(mLoadState == ELoadState.GONE ? View.GONE : View.VISIBLE);
            footer.setText(mLoadState == ELoadState.EMPTY ? "没有更多了" : "加载中...");
            return;
        }
        final ItemMate item = mData.get(position);
        convert(holder, position, item);
        if (mOnItemClickListener != null) {
            // getAdapterPosition is read at click time, so the reported position follows later
            // inserts and removals, while item stays the one bound here.
            holder.getmView().setOnClickListener(v -> mOnItemClickListener.onClick(v, holder.getAdapterPosition(), item));
        }
    }
}
