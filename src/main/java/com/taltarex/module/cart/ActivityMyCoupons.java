/*
 * Lists the user's coupons and hands the tapped one back to the caller. initView wires the back
 * button, the adapter and the list, then getCoupons shows progress and requests the list.
 * onSuccess refills the shared mData and switches the state layout to empty or content, and
 * onFailure shows the offline state. onRetry simply calls getCoupons again. A tap sets RESULT_OK
 * with the coupon bean as the "data" extra and finishes.
 */
package com.taltarex.module.cart;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespMyCouponList;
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
 * 我的优惠券(旧接口)：点击一张优惠券，把它作为 "data" 返回
 */
public class ActivityMyCoupons extends BaseActivity implements SateTransLayout.OnLoadingListener {
    private List<ItemMate> mData = new ArrayList<>();
    private MultiRecyclerAdapter mAdapter;
    private SateTransLayout mStateLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupons;
    }

    @Override
    protected void initView() {
        mStateLayout = (SateTransLayout) Fid(R.id.state_layout);
        Fid(R.id.text_title_back).setOnClickListener(v -> finish());
        // Each row shows the discount as ¥ plus getDesPrice, and the threshold line from
        // getOrgPrice. For example, a bean with 10 and 100 reads ¥10 and 满100元可用.
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespMyCouponList.DataBean bean = data.getmData();
                holder.getTextView(R.id.text_coupon_price).setText("¥" + bean.getDesPrice());
                holder.getTextView(R.id.text_coupon_condition).setText("满" + bean.getOrgPrice() + "元可用");
            }
        };
        mAdapter.setOnItemClickListener((view, position, data) -> {
            setResult(RESULT_OK, new Intent().putExtra("data", data.<RespMyCouponList.DataBean>getmData()));
            finish();
        });
        RecyclerView recyclerView = (RecyclerView) Fid(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        getCoupons();
    }

    private void getCoupons() {
        mStateLayout.showProgress();
        HttpHelper.getMyCouponList(this, new OnHttpListener<RespMyCouponList>() {
            @Override
            public void onSuccess(RespMyCouponList data) {
                // The list is cleared before refilling so a retry does not append a second copy. A
                // null list shows the empty state, but an empty non-null list still goes to
                // showContent.
                mData.clear();
                if (data.getData() == null) {
                    mStateLayout.showEmpty();
                } else {
                    for (RespMyCouponList.DataBean bean : data.getData()) {
                        mData.add(new ItemMate(R.layout.item_my_coupon, bean));
                    }
                    mStateLayout.showContent();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // Passes this activity, which implements SateTransLayout.OnLoadingListener, so the
                // offline state can call back into onRetry to reload.
                mStateLayout.showOffline(ActivityMyCoupons.this);
            }
        });
    }

    @Override
    public void onRetry(View v) {
        getCoupons();
    }
}
