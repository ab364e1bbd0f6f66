/*
 * Shows the signed-in user's coupons in two vertical lists, each with its own adapter over a list
 * of ItemMate rows. The first list holds the response's use list. The second holds its valid list,
 * drawn with an overdue row layout. initView binds the views, builds both adapters and wires the
 * "get more" text. After that, every onResume fetches the coupon list for the user id stored in
 * preferences and refills both lists in place, because the adapters keep references to mData and
 * valiData.
 */
package com.taltarex.module.coupon;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseFragment;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespBaseCouponBean;
import com.taltarex.entity.response.RespCouponBean;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.module.custom.ActivityTopicOtherType;

import java.util.ArrayList;
import java.util.List;

public class FragmentCoupon extends BaseFragment {

    /**
     * Holds the two lists and the "get more" text of fragment_coupon, filled by ButterKnife from
     * the view passed to the constructor.
     */
    class ViewHolder {
        @Bind(R.id.recycler_Haved)
        RecyclerView mRecyclerHaved;
        @Bind(R.id.recycler_CantUse)
        RecyclerView mRecyclerOverdue;
        @Bind(R.id.tv_getMore)
        TextView tvGetMore;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    private ViewHolder mViewHolder;
    private MultiRecyclerAdapter mAdapter;
    private MultiRecyclerAdapter mValiAdapter;

    /**
     * User record loaded from preferences; its data id is read by getData and by the "get more"
     * click, so both need it loaded first.
     */
    private RespUserInfo mInfo;
    /**
     * Rows shown by mAdapter in the first list; cleared and refilled on each fetch, never
     * replaced.
     */
    private List<ItemMate> mData;
    /**
     * Rows shown by mValiAdapter in the second list, handled the same way as mData.
     */
    private List<ItemMate> valiData;

    @Override
    protected void initView() {
        // getView() is null until the fragment's view exists, so this only works once the layout
        // has been inflated.
        mViewHolder = new ViewHolder(getView());
        initData();
        bindEvent();
    }

    //初始化数据
    private void initData() {
        mInfo = PreferencesTools.getObj(getActivity(), "userInf", RespUserInfo.class, false);
        mData = new ArrayList<>();
        valiData = new ArrayList<>();
        mAdapter = new MultiRecyclerAdapter(getActivity(), mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                // Each row carries the coupon bean that getData wrapped in the ItemMate.
                final RespBaseCouponBean bean = data.getmData();
                holder.getTextView(R.id.tv_useType).setText(bean.getCompanyName());
                // The use button opens ActivityTopicOtherType with type "3" and a store URL ending
                // in the coupon's company id; for example, id 42 gives a URL ending "?id=42".
                holder.getTextView(R.id.tv_rightUse).setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), ActivityTopicOtherType.class);
                    intent.putExtra("customtype", "3");
                    intent.putExtra("custonmId", "http://api.shop.example/diyMall/index/storeGoods.do?id=" + bean.getCompanyId());
                    startActivity(intent);
                });
                // The empty-string prefix turns the value into text, so setText takes a
                // CharSequence rather than an int resource id.
                holder.getTextView(R.id.tv_couponPrices).setText("" + bean.getDesPrice());
                holder.getTextView(R.id.tv_startTime).setText("" + bean.getCreatime());
                holder.getTextView(R.id.tv_EndTime).setText(bean.getValid());
                // Builds a "spend X, save Y" label; for example, orgPrice 100 and desPrice 20 give
                // "满100减20".
                holder.getTextView(R.id.tv_Descript).setText("满" + bean.getOrgPrice() + "减" + bean.getDesPrice());
            }
        };
        mViewHolder.mRecyclerHaved.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewHolder.mRecyclerHaved.setAdapter(mAdapter);

        // Binds the same fields as mAdapter but sets no click listener, so rows in this list open
        // nothing.
        mValiAdapter = new MultiRecyclerAdapter(getActivity(), valiData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                final RespBaseCouponBean bean = data.getmData();
                holder.getTextView(R.id.tv_useType).setText(bean.getCompanyName());
                holder.getTextView(R.id.tv_couponPrices).setText("" + bean.getDesPrice());
                holder.getTextView(R.id.tv_startTime).setText("" + bean.getCreatime());
                holder.getTextView(R.id.tv_EndTime).setText(bean.getValid());
                holder.getTextView(R.id.tv_Descript).setText("满" + bean.getOrgPrice() + "减" + bean.getDesPrice());
            }
        };
        mViewHolder.mRecyclerOverdue.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewHolder.mRecyclerOverdue.setAdapter(mValiAdapter);
    }

    /**
     * 获取优惠券数据
     */
    private void getData() {
        // getData relies on mInfo, the lists and the adapters from initData, so initView must have
        // run before the first onResume.
        HttpHelper.getCouponList(getActivity(), "" + mInfo.getData().getId(), new OnHttpListener<RespCouponBean>() {
            @Override
            public void onSuccess(RespCouponBean data) {
                // Clearing both lists first drops rows from the previous fetch, so each resume
                // does not duplicate them; this happens even when the response turns out empty.
                mData.clear();
                valiData.clear();
                mAdapter.notifyDataSetChanged();
                mValiAdapter.notifyDataSetChanged();
                if (data == null || data.getData() == null)
                    return;
                if (data.getData().getUseList() != null) {
                    for (int a = 0; a < data.getData().getUseList().size(); a++) {
                        // Each row is announced at its own index right after it is added; for
                        // example, the third coupon is inserted at position 2.
                        mData.add(new ItemMate(R.layout.item_coupon, data.getData().getUseList().get(a)));
                        mAdapter.notifyItemInserted(mData.size() - 1);
                    }
                }
                // Returning here skips only the second list; the first has already been filled.
                if (data.getData().getValidList() == null) return;
                for (int a = 0; a < data.getData().getValidList().size(); a++) {
                    valiData.add(new ItemMate(R.layout.item_couponoverdue, data.getData().getValidList().get(a)));
                    mValiAdapter.notifyItemInserted(valiData.size() - 1);
                }
            }

            @Override
            public void onFailure(BaseException e) {
                // The lists are cleared only on success, so after a failure the rows from the last
                // successful fetch stay on screen.
                super.onFailure(e);
            }
        });
    }

    private void bindEvent() {
        mViewHolder.tvGetMore.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ActivityGetMoreCoupon.class);
            intent.putExtra("title", "领取优惠券");
            // The claim page URL carries the user's id plus sys=1, and the screen title is
            // "领取优惠券".
            intent.putExtra("url", "http://api.shop.example/diyMall/coupon2/getcoupon.do?" + "userId=" + mInfo.getData().getId() + "&sys=1");
            startActivity(intent);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume lets the lists reflect changes made on the screens opened
        // from here once the user returns.
        getData();
    }
}
