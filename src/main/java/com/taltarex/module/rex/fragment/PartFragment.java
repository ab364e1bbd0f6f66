/*
 * Horizontal list of the product's parts, filled from the activity's data bean. A click marks that
 * part as the only chosen one and passes its position to the activity with REFRESH_MAINUI. The
 * activity's partPostion decides which row starts highlighted. Data may arrive before or after the
 * view exists: refreshData does nothing without an adapter, and initData fills the list once the
 * view is built.
 */
package com.taltarex.module.rex.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.market.R;
import com.taltarex.module.rex.ActivityCustomization;
import com.taltarex.module.rex.adapter.IRecyclerAdapter;
import com.taltarex.module.rex.base.BaseFragment;
import com.taltarex.module.rex.bean.ItemCustomBean;

import java.util.List;

/**
 * 刻字部位：列出商品的各个部位，选中后清空画布并加载该部位
 */
public class PartFragment extends BaseFragment {
    private IRecyclerAdapter<ItemCustomBean.DataBean.ArrBean> mAdapter;
    private UILLoader mBitmapUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rex_tp;
    }

    @Override
    protected void initView() {
        final ActivityCustomization activity = (ActivityCustomization) getActivity();
        mBitmapUtils = new UILLoader(activity, R.drawable.pictures_no);
        mAdapter = new IRecyclerAdapter<ItemCustomBean.DataBean.ArrBean>(activity, null, R.layout.item_hsv_sp0) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemCustomBean.DataBean.ArrBean data, List<Boolean> chooses) {
                holder.getmView().setBackgroundResource(chooses.get(position) ? R.color.main_color : 0);
                mBitmapUtils.displayNetAndLocal(holder.getImageView(R.id.ivSp), data.getShowURL());
            }
        };
        // Single choice: every row except the clicked position is cleared before the activity is
        // told.
        mAdapter.setOnItemClickListener((view, position, data) -> {
            for (int i = 0; i < mAdapter.chooses.size(); i++) {
                mAdapter.chooses.set(i, i == position);
            }
            mAdapter.notifyDataSetChanged();
            activity.refreshMainUi(ActivityCustomization.REFRESH_MAINUI, position);
        });
        RecyclerView recycler = (RecyclerView) Fid(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        ActivityCustomization activity = (ActivityCustomization) getActivity();
        if (activity.dataBean != null) {
            refreshData(activity.dataBean);
        }
    }

    /**
     * Nothing is reloaded when the fragment is shown; the data changes only through refreshData.
     */
    @Override
    public void switchFragment() {
    }

    /**
     * view还没创建时由initData补上
     */
    public void refreshData(ItemCustomBean.DataBean dataBean) {
        if (mAdapter != null) {
            mAdapter.setData(dataBean.getArr());
            // Marks the activity's current part, so partPostion must be a valid index into the new
            // list.
            mAdapter.chooses.set(((ActivityCustomization) getActivity()).partPostion, true);
            mAdapter.notifyDataSetChanged();
        }
    }
}
