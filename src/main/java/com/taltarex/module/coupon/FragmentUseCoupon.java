/*
 * Shows one page of the coupon picker, holding either the coupons usable for the current order or
 * the rest. initView reads the valid flag from the arguments and the chosen coupon id from the
 * host ActivityUseCoupon's intent. It then binds the list, fetches every coupon for the order, and
 * keeps those whose isUsable result equals valid. On the usable page, a tap returns a two-element
 * String array of id and discount and finishes the host.
 */
package com.taltarex.module.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltarex.core.BaseFragment;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.CouldUseCouponBean;
import com.taltarex.entity.response.RespCouldUseCouponBean;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.market.R;
import com.taltarex.widgets.SateTransLayout;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的优惠券中这个订单可用(或不可用)的；点选可用的一张返回 {id, 优惠金额}，再点已选的一张返回不用优惠券
 */
public class FragmentUseCoupon extends BaseFragment {
    private List<ItemMate> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_use_coupon;
    }

    @Override
    protected void initView() {
        final ActivityUseCoupon activity = (ActivityUseCoupon) getActivity();
        final boolean valid = getArguments().getBoolean("valid");
        // Compared as a string with each coupon's id, so "7" marks the coupon with id 7 as chosen.
        // A null extra matches no coupon.
        final String select = activity.getIntent().getStringExtra("select");
        final SateTransLayout stateLayout = getView().findViewById(R.id.state_layout);
        RecyclerView recyclerView = getView().findViewById(R.id.recycler_view);
        final MultiRecyclerAdapter adapter = new MultiRecyclerAdapter(activity, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespCouldUseCouponBean bean = data.getmData();
                holder.getTextView(R.id.tv_couponPrices).setText("¥" + bean.getDesPrice());
                holder.getTextView(R.id.tv_Descript).setText("满" + bean.getOrgPrice() + "减" + bean.getDesPrice());
                holder.getTextView(R.id.tv_useType).setText(bean.getCompanyName());
                holder.getTextView(R.id.tv_EndTime).setText(bean.getValid());
                // The tick appears only on the usable page, and only on the row whose id string
                // matches select.
                holder.getView(R.id.tv_select).setVisibility(valid && ("" + bean.getId()).equals(select) ? View.VISIBLE : View.GONE);
            }
        };
        if (valid) {
            adapter.setOnItemClickListener((v, position, item) -> {
                RespCouldUseCouponBean bean = item.getmData();
                Intent intent = new Intent();
                // A coupon with id 12 and discount 5 returns {"12","5"}. Tapping the already
                // chosen coupon returns {"", "0"} instead, meaning no coupon.
                intent.putExtra("data", ("" + bean.getId()).equals(select) ? new String[]{"", "0"}
                        : new String[]{"" + bean.getId(), "" + bean.getDesPrice()});
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        stateLayout.showProgress();
        HttpHelper.getCouldUseCoupon(activity, "" + activity.mInfo.getData().getId(), new OnHttpListener<CouldUseCouponBean>() {
            @Override
            public void onSuccess(CouldUseCouponBean data) {
                if (data.getData() != null) {
                    for (CouldUseCouponBean.DataBean group : data.getData()) {
                        for (RespCouldUseCouponBean coupon : group.getCouponList()) {
                            // Each coupon is tested against its own group's companyId. Both pages
                            // fetch the same set, and each keeps only the coupons whose usability
                            // equals its flag.
                            if (isUsable(activity.mBeanData, group.getCompanyId(), coupon) == valid) {
                                mData.add(new ItemMate(R.layout.item_use_coupon, coupon));
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // Checked after notifying the adapter, so a page with no matching coupon shows the
                // empty state instead of a blank list.
                if (mData.isEmpty()) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                stateLayout.showOffline();
            }
        });
    }

    /**
     * 订单里有选中商品的同一店铺，且店铺金额达到使用门槛
     */
    private static boolean isUsable(RespOrderListDetailBean order, int companyId, RespCouldUseCouponBean coupon) {
        // Returns true on the first order entry that has selected goods from the coupon's shop and
        // whose current total reaches the threshold. For example, a coupon needing 100 fits an
        // entry totalling 120 but not one totalling 80.
        for (RespOrderListDetailBean.DataEntity entity : order.getData()) {
            if (entity.isExistCommond() && entity.getCompanyId() == companyId && coupon.getOrgPrice() <= entity.getCurrentAllPrices()) {
                return true;
            }
        }
        return false;
    }
}
