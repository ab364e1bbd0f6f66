/*
 * Shows the user's bargain tickets in two lists, reusing the fragment_coupon layout and
 * relabelling its "get more" text. initView binds the views, builds one adapter over cutData and
 * one over unvalidData, and wires the button. Each onResume fetches the cut-price list for the
 * user id stored in preferences and refills both lists in place. Only rows in the first list get a
 * use button handler, which opens ActivityWorksWall.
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
import com.taltarex.entity.response.RespCutPriceBaseBean;
import com.taltarex.entity.response.RespCutPriceList;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.module.freeBuy.ActivityWorksWall;

import java.util.ArrayList;
import java.util.List;

public class FragmentCutPrices extends BaseFragment {

    private MultiRecyclerAdapter mCutAdapter;
    private MultiRecyclerAdapter mUnValidAdapter;
    private ViewHolder mViewHolder;
    /**
     * User record from preferences, read in getData and in the "get more" click, so initData must
     * run before either.
     */
    private RespUserInfo mInfo;
    private List<ItemMate> cutData;
    private List<ItemMate> unvalidData;

    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(getView());
        // Replaces the shared layout's label for this screen before any listener is attached.
        mViewHolder.tvGetMore.setText("抽取更多砍价券");
        initData();
        bindEvent();
    }

    private void initData() {
        cutData = new ArrayList<>();
        unvalidData = new ArrayList<>();
        mInfo = PreferencesTools.getObj(getActivity(), "userInf", RespUserInfo.class, false);
        mCutAdapter = new MultiRecyclerAdapter(getActivity(),cutData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespCutPriceBaseBean bean = data.getmData();
                holder.getTextView(R.id.tv_couponPrices).setText(bean.getNowPrice());
                holder.getTextView(R.id.tv_useType).setText(bean.getInfo());
                // Shows the two time values joined by a dash; for example, values A and B appear
                // as "A-B".
                holder.getTextView(R.id.tv_Time).setText(bean.getCtime() + "-" + bean.getValid());
                holder.getTextView(R.id.tv_RightUse).setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), ActivityWorksWall.class);
                    // Opens the works wall with isSelect set to false.
                    intent.putExtra("isSelect", false);
                    startActivity(intent);
                });
            }
        };
        mViewHolder.mRecyclerHaved.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewHolder.mRecyclerHaved.setAdapter(mCutAdapter);
        mUnValidAdapter = new MultiRecyclerAdapter(getActivity(),unvalidData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                // Binds the same fields as the first adapter but attaches no click handler.
                RespCutPriceBaseBean bean = data.getmData();
                holder.getTextView(R.id.tv_couponPrices).setText(bean.getNowPrice());
                holder.getTextView(R.id.tv_useType).setText(bean.getInfo());
                holder.getTextView(R.id.tv_Time).setText(bean.getCtime() + "-" + bean.getValid());
            }
        };
        mViewHolder.mRecyclerOverdue.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewHolder.mRecyclerOverdue.setAdapter(mUnValidAdapter);
    }

    //抽取当前用户能使用的砍价列表和失效砍价优惠券
    private void getData() {
        // Needs mInfo and both adapters from initData, so initView must have run before the first
        // onResume.
        HttpHelper.getCutPriceList(getActivity(), "" + mInfo.getData().getId(), new OnHttpListener<RespCutPriceList>() {
            @Override
            public void onSuccess(RespCutPriceList data) {
                // Old rows are removed before the null checks, so an empty or null response leaves
                // both lists blank.
                cutData.clear();
                unvalidData.clear();
                mCutAdapter.notifyDataSetChanged();
                mUnValidAdapter.notifyDataSetChanged();
                if (data == null || data.getData() == null)
                    return;
                // Each list is checked on its own, so a missing use list does not stop the valid
                // list from loading.
                if (data.getData().getUseList() != null && data.getData().getUseList().size() > 0) {
                    for (int a = 0; a < data.getData().getUseList().size(); a++) {
                        cutData.add(new ItemMate(R.layout.item_cut_prices_detail, data.getData().getUseList().get(a)));
                        // Each insert is announced at the new last index; for example, the first
                        // ticket goes to position 0.
                        mCutAdapter.notifyItemInserted(cutData.size() - 1);
                    }
                }
                if (data.getData().getValidList() != null && data.getData().getValidList().size() > 0) {
                    for (int a = 0; a < data.getData().getValidList().size(); a++) {
                        // Rows from the valid list are drawn with the overdue layout in the second
                        // list.
                        unvalidData.add(new ItemMate(R.layout.item_cut_prices_detail_overdue, data.getData().getValidList().get(a)));
                        mUnValidAdapter.notifyItemInserted(unvalidData.size() - 1);
                    }
                }
            }

            @Override
            public void onFailure(BaseException e) {
                // Clearing happens only in onSuccess, so a failed fetch keeps the rows from the
                // last successful one.
                super.onFailure(e);
            }
        });
    }

    //绑定事件
    private void bindEvent() {
        mViewHolder.tvGetMore.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ActivityGetMoreCoupon.class);
            intent.putExtra("title", "抽取砍价券");
            // The draw page URL carries only the user id, and the screen title is "抽取砍价券".
            intent.putExtra("url", "http://api.shop.example/diyMall/commodity/" + "getBargainTicket.do?userId=" + mInfo.getData().getId());
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so tickets drawn on the "get more" screen show up on return.
        getData();
    }

    @Override
    protected int getLayoutId() {
        // Same layout as FragmentCoupon, which is why ViewHolder binds the same three ids.
        return R.layout.fragment_coupon;
    }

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
}
