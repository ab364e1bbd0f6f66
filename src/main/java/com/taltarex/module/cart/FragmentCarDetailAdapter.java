/*
 * Binds each cart row, one per company entry, in the cart fragment's recycler list, and wires the
 * row's controls back into the owning FragmentCarDetail. convert reads the fragment's shared state
 * (edit flag, item list, user info, number format) and calls its methods to build the shop rows,
 * update selections and recalculate prices. A change to the company checkbox spreads to that
 * company's shops, rebinds the row and resets the master checkbox. The coupon and make-up buttons
 * open screens through the host activity.
 */
package com.taltarex.module.cart;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.coupon.ActivityGetMoreCoupon;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.ViewShowCoupon;

import java.util.List;

class FragmentCarDetailAdapter extends MultiRecyclerAdapter {
    final FragmentCarDetail fragment;

    /**
     * Keeps the fragment so that row callbacks can reach its fields and methods. The context and
     * data go to the base adapter.
     */
    FragmentCarDetailAdapter(FragmentCarDetail fragmentCarDetail, Context context, List<ItemMate> mData) {
        super(context, mData);
        this.fragment = fragmentCarDetail;
    }

    @Override
    public void convert(MultiViewHolder holder, final int position, ItemMate data) {
        // This runs on every row bind, so the fragment's price map is emptied whenever any row is
        // bound or rebound.
        fragment.priceMap.clear();
        final RespOrderListDetailBean.DataEntity dataEntity = data.getmData();
        holder.getTextView(R.id.tv_Product_Name).setText(dataEntity.getCompanyName());
        // A null or empty coupon list hides both the coupon button and the divider line. A
        // non-empty list only sets the button visible.
        if (dataEntity.getCouponList() != null && dataEntity.getCouponList().size() > 0) {
            holder.getView(R.id.tv_Coupon).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_Coupon).setVisibility(View.GONE);
            holder.getView(R.id.view_interval_line).setVisibility(View.GONE);
        }
        // Copies the fragment-wide edit flag into the entry, and that flag decides the next step:
        // the coupon area is hidden in edit mode and shown otherwise.
        dataEntity.setEdit(fragment.isEdit);
        if (dataEntity.isEdit()) {
            holder.getView(R.id.linear_coupan).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.linear_coupan).setVisibility(View.VISIBLE);
        }
        fragment.createView(holder, position, dataEntity);
        CustomCheckImageView businessCheck = (CustomCheckImageView) holder.getView(R.id.business_check);
        businessCheck.setSelected(dataEntity.isSelect());
        //商家全选
        businessCheck.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange( boolean select) {
                // The shop numbers go to the fragment with "add" when checked or "del" when
                // unchecked, before any local state changes. After that, the entry and each of its
                // shops take the new state, and the row is rebound to show it.
                if (select) {
                    fragment.updateCheckStatue(fragment.getSelectShopNos(dataEntity), "add");
                } else {
                    fragment.updateCheckStatue(fragment.getSelectShopNos(dataEntity), "del");
                }
                dataEntity.setSelect(select);
                for (int a = 0; a < dataEntity.getShopList().size(); a++) {
                    dataEntity.getShopList().get(a).setChecked(select);
                }
                fragment.mAdapter.notifyItemChanged(position);
                // The master checkbox is selected only when every entry in the fragment's list is
                // selected. With an empty list the flag stays true, so it is selected. Prices are
                // recalculated last, after all flags are set.
                boolean isAllSelect = true;
                for (int a = 0; a < fragment.mData.size(); a++) {
                    RespOrderListDetailBean.DataEntity data = fragment.mData.get(a).getmData();
                    if (!data.isSelect()) {
                        isAllSelect = false;
                        break;
                    }
                }
                if (isAllSelect) {
                    fragment.mViewHolder.checkBox.setSelected(true);
                } else {
                    fragment.mViewHolder.checkBox.setSelected(false);
                }
                fragment.calcAllSeletedPrice();
            }
        });
        // The coupon panel belongs to the host activity, so it appears only under TabActivity or
        // ActivityCarDetail. Under any other host the click does nothing.
        holder.getView(R.id.tv_Coupon).setOnClickListener((view) -> {
            if (fragment.mActivity instanceof TabActivity) {
                ((TabActivity) fragment.mActivity).mViewHolder.mShowCoupon.setData(dataEntity.getCouponList());
                ((TabActivity) fragment.mActivity).mViewHolder.mShowCoupon.showCoupon();
                ((TabActivity) fragment.mActivity).mViewHolder.mShowCoupon.setReceivListener(new ViewShowCoupon.OnReceiveListener() {
                    @Override
                    public void success(int type, int position) {
                        dataEntity.getCouponList().get(position).setIsGet(false);
                    }
                });
            } else if (fragment.mActivity instanceof ActivityCarDetail) {
                ((ActivityCarDetail) fragment.mActivity).mViewHolder.mShowCoupon.setData(dataEntity.getCouponList());
                ((ActivityCarDetail) fragment.mActivity).mViewHolder.mShowCoupon.showCoupon();
                ((ActivityCarDetail) fragment.mActivity).mViewHolder.mShowCoupon.setReceivListener(new ViewShowCoupon.OnReceiveListener() {
                    @Override
                    public void success(int type, int position) {
                        dataEntity.getCouponList().get(position).setIsGet(false);
                    }
                });
            }
        });
        holder.getView(R.id.tv_to_Single).setOnClickListener(view -> {
            // alreadySum takes the lienar_Content tag as it is. If no tag is set, string
            // concatenation writes "null" into the URL.
            Intent it = new Intent(fragment.getActivity(), ActivityGetMoreCoupon.class);
            it.putExtra("title", "凑单");
            // The URL carries the company id, the id from fragment.mInfoBean, the row's
            // lienar_Content tag, and the entry's enough-money amount formatted with the
            // fragment's paserFloat.
            it.putExtra("url", "http://api.diy.example/diyMall/commodity/makeUp.do?id=" + dataEntity.getCompanyId() + "&userId=" + fragment.mInfoBean.getData().getId() + "&activityId=0&alreadySum=" + holder.getView(R.id.lienar_Content).getTag() + "&condition=" + fragment.paserFloat.format(dataEntity.getEnoughMoney()) + "&privilege=0&type=0 ");
            fragment.startActivity(it);
        });
    }
}
