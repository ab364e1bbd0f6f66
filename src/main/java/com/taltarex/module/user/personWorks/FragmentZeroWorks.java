/*
 * Lists WorkTypeData entries as one row per date in a RecyclerView, inside a state layout that
 * shows either an empty or a content view, with a button that opens ActivityFreeBuy. initView
 * binds ViewHolder, builds the adapter over mData in initData, then wires the button in bindEvent.
 * setData is the entry point for content: it picks the state, appends rows and refreshes. It
 * dereferences mViewHolder, so it must follow initView.
 */
package com.taltarex.module.user.personWorks;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.taltarex.core.BaseFragment;
import com.taltarex.entity.response.RespUserWorksData;
import com.taltarex.market.R;
import com.taltarex.module.freeBuy.ActivityFreeBuy;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.ViewUserWorksRecycyler;

import java.util.ArrayList;
import java.util.List;

public class FragmentZeroWorks extends BaseFragment {

    /**
     * The same list is given to the adapter in initData, so rows appended here by setData appear
     * after notifyDataSetChanged.
     */
    private List<ItemMate> mData = new ArrayList<>();
    private MultiRecyclerAdapter mAdapter;
    private ViewHolder mViewHolder;
    private ArrayList<RespUserWorksData.WorksEntity.WorkTypeData> mWorkTypeData;

    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(getView());

        initData();
        bindEvent();

    }



    private void initData() {

        mAdapter = new MultiRecyclerAdapter(getActivity(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                final RespUserWorksData.WorksEntity.WorkTypeData bean = data.getmData();
                holder.getTextView(R.id.tv_Day).setText(bean.getDate());
                // Each row holds a nested works list that receives only that date entry's data
                // list.
                ViewUserWorksRecycyler worksRecycyler = (ViewUserWorksRecycyler) holder.getView(R.id.WorksRecycyler);
                worksRecycyler.setData(bean.getData());
            }
        };
        mViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewHolder.mRecyclerView.setAdapter(mAdapter);
    }


    private void bindEvent() {
        // The button is looked up inside the state layout, so it must be one of that layout's
        // descendant views.
        mViewHolder.layout.findViewById(R.id.tv_Diy).setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), ActivityFreeBuy.class));
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_peerson_works;
    }


    public void setData(ArrayList<RespUserWorksData.WorksEntity.WorkTypeData> data) {
        // Empty or null data switches to the empty view without clearing rows added by earlier
        // calls.
        if (data == null || data.size() == 0) {
            mViewHolder.layout.showEmpty();
            return;
        }
        mViewHolder.layout.showContent();
        mWorkTypeData = data;

        // Each call appends rows: two calls with 4 and 1 entries leave 5 rows in the list.
        for (int i = 0; i < data.size(); i++) {
            mData.add(new ItemMate(R.layout.item_user_works_days, data.get(i)));
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }


    }

    class ViewHolder {
        @Bind(R.id.state_layout)
        SateTransLayout layout;
        @Bind(R.id.recycler_view)
        RecyclerView mRecyclerView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
