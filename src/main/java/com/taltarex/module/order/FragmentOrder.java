/*
 * Shows the user's orders in a paged list with five status tabs, pull-to-refresh and load-more.
 * Every load goes through getOrderList, which records the request as mCurrentOrder; its callbacks
 * drop answers for any other request, clear mData on page 0, append rows, and switch the state
 * layout and the adapter's load state. The adapter's convert builds each row from an order bean,
 * showing action buttons chosen by status and adding one goods view per item. Row buttons call
 * updateOrder, confirmOrder or the Alipay helper, and updateOrder reloads the current tab from
 * page 0 after confirm, delete or cancel. initView must run first, because it creates mViewHolder
 * and mAdapter, which every listener and callback uses.
 */
package com.taltarex.module.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.core.utils.bitmap.IBitmapCallback;
import com.addbean.autils.core.utils.bitmap.IBitmapConfig;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.ULog;
import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.request.ReqOrderList;
import com.taltarex.entity.request.ReqUpdateOrder;
import com.taltarex.entity.response.RespConfirmOrder;
import com.taltarex.entity.response.RespOrderDetail;
import com.taltarex.entity.response.RespOrderList;
import com.taltarex.entity.response.RespShoppingCartList;
import com.taltarex.entity.response.RespUpdateOrder;
import com.taltarex.market.Const;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.market.pay.AliPayHelper;
import com.taltarex.market.pay.alipay.PayResult;
import com.taltarex.module.order.confirm.ActivityOrderConfirm;
import com.taltarex.widgets.CustomMenuDialog;
import com.taltarex.widgets.CustomOrderItem;
import com.taltarex.widgets.CustomOrderTitleLayout;
import com.taltarex.widgets.SateLayout;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.swipe.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 订单
 */
public class FragmentOrder extends BaseFragment implements ITabMonitor, SateLayout.OnLoadingListener {

    /**
     * Returns null until initView has created the holder.
     */
    public ViewHolder getmViewHolder() {
        return mViewHolder;
    }

    /**
     * Null until initView runs; onTabResume checks for null before using it.
     */
    public ViewHolder mViewHolder;

    /**
     * Created in initRecycler over mData, so both share one list, and every change to mData is
     * followed by notifyDataSetChanged.
     */
    private MultiRecyclerAdapter mAdapter;
    /**
     * Backing list of the rows. Each item wraps one RespOrderList.DataBean under the
     * view_item_order_list layout, and a row's adapter position is used directly as its index
     * here.
     */
    private List<ItemMate> mData = new ArrayList<>();
    /**
     * One loader shared by all goods views in all rows; its callback fades in each image once it
     * has loaded.
     */
    private ABitmapUtils mBitmapUtils;

    /**
     * One request object per tab, with constructor values 0 to 4 for tabs text_title_1 to
     * text_title_5. Each object keeps its own page number, set back to 0 whenever its list is
     * loaded anew.
     */
    private ReqOrderList mOrder0 = new ReqOrderList(0);
    private ReqOrderList mOrder1 = new ReqOrderList(1);
    private ReqOrderList mOrder2 = new ReqOrderList(2);
    private ReqOrderList mOrder3 = new ReqOrderList(3);
    private ReqOrderList mOrder4 = new ReqOrderList(4);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * Holds the single instance handed out by getInstance; onDestroy clears it.
     */
    public static FragmentOrder _fragmentOrder;

    /**
     * Creates the fragment on the first call and returns that same instance on every later call
     * until it is destroyed. The bundle argument is not read.
     */
    public static FragmentOrder getInstance(Bundle bundle) {
        if (_fragmentOrder == null)
            _fragmentOrder = new FragmentOrder();
        return _fragmentOrder;
    }

    @Override
    protected void initView() {
        // Binds the views from the fragment's root view. This must come before initRecycler and
        // bindEvent, which both read the holder's fields.
        mViewHolder = new ViewHolder(getView());
        mBitmapUtils = new ABitmapUtils(getContext());
        mBitmapUtils.setOnCallbackListener(new IBitmapCallback() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, IBitmapConfig config) {
                super.onLoadCompleted(container, uri, bitmap, config);
                ULog.e("onLoadCompleted");
                // Fades the loaded image from fully transparent to opaque over 1000 ms.
                // setFillAfter keeps the final alpha once the animation ends.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setDuration(1000);
                container.startAnimation(alphaAnimation);
            }
        });
        // initRecycler has to come before bindEvent, since bindEvent sets listeners on mAdapter,
        // which initRecycler creates. The first load is the first tab at page 0.
        initRecycler();
        bindEvent();
        getOrderList(mOrder0);
    }

    private void bindEvent() {
        mAdapter.setOnLoadListener(new MultiRecyclerAdapter.OnLoadListener() {//上拉加载
            @Override
            public void onLoadMore() {
                ULog.e("加载更多");
                // Moves the current tab's request to the next page. The callbacks move it back if
                // that page comes back empty or fails.
                mCurrentOrder.setPage(mCurrentOrder.getPage() + 1);
                mAdapter.notifyDataSetChanged();
                getOrderList(FragmentOrder.this.mCurrentOrder);
            }
        });
        // The button inside the empty state switches to the Maker fragment. The cast requires the
        // host activity to be a TabActivity.
        this.mViewHolder.stateLayout.findViewById(R.id.text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TabActivity) getActivity()).switchFragment(Const.EFragmentType.Maker);
            }
        });
        // 购物车结算(旧接口)：购物车有商品时进入确认订单
        this.mViewHolder.layoutTitle.findViewById(R.id.text_settle).setOnClickListener(v -> HttpHelper.getShoppingCartList(getContext(), 0, new OnHttpListener<RespShoppingCartList>() {
            @Override
            public void onSuccess(RespShoppingCartList data) {
                // The confirm screen opens only when the cart answer carries data, and the whole
                // response goes along as the "data" extra.
                if (data.getData() != null) startActivity(new Intent(getActivity(), ActivityOrderConfirm.class).putExtra("data", data));
            }
        }));
        this.mViewHolder.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
                // Falls back to the first tab's request if nothing has been loaded yet, then
                // reloads from page 0 so the answer replaces the list.
                if(mCurrentOrder == null) mCurrentOrder = mOrder0;
                mCurrentOrder.setPage(0);
                getOrderList(mCurrentOrder);
            }
        });
        // Each title view loads its tab's request object from page 0, so the answer replaces the
        // list.
        this.mViewHolder.layoutTab.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//按钮
                // Views with ids other than the five titles do nothing.
                switch (view.getId()) {
                    case R.id.text_title_1:
                        mOrder0.setPage(0);
                        getOrderList(mOrder0);
                        break;
                    case R.id.text_title_2:
                        mOrder1.setPage(0);
                        getOrderList(mOrder1);
                        break;
                    case R.id.text_title_3:
                        mOrder2.setPage(0);
                        getOrderList(mOrder2);
                        break;
                    case R.id.text_title_4:
                        mOrder3.setPage(0);
                        getOrderList(mOrder3);
                        break;
                    case R.id.text_title_5:
                        mOrder4.setPage(0);
                        getOrderList(mOrder4);
                        break;
                }
            }
        });
        this.mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, final int position, ItemMate data) {
                // The detail screen opens only after the scale animation ends. It receives the
                // clicked row's order number as "data".
                AnimUtils.ScaleAnim(view, new AnimListener() {

                    @Override
                    public void onOver(View v) {
                        Intent intent = new Intent(getActivity(), ActivityOrderDetail.class);
                        intent.putExtra("data", mData.get(position).<RespOrderList.DataBean>getmData().getOrderNo());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    //订单 查询
    private ReqOrderList mCurrentOrder = null;

    /**
     * Loads one page for the given tab request. Example: on tab 2 the user scrolls to page 2, and
     * the answer has no data. The page is above 0, so the load state becomes EMPTY, the page steps
     * back to 1, and the rows already shown stay.
     */
    private void getOrderList(final ReqOrderList order) {
        // Set before the call so the callbacks and later reloads see this request. The answer
        // of a tab that is no longer current is dropped.
        mCurrentOrder = order;
        HttpHelper.getOrderList(this.getContext(), order, new OnHttpListener<RespOrderList>() {
            @Override
            public void onSuccess(RespOrderList data) {
                if (order != mCurrentOrder) return;
                // Stops the pull-to-refresh spinner whether this load came from a pull or not.
                mViewHolder.layoutRefresh.setRefreshing(false);
                //判断刷新
                if (mCurrentOrder.getPage() == 0) mData.clear();
                if (data.getData() == null) {
                    // A first page with no data means the tab has no orders: the empty view shows
                    // and the load-more footer is hidden.
                    if (mCurrentOrder.getPage() == 0) {
                        mViewHolder.stateLayout.showEmpty();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.GONE);
                    } else {
                        // EMPTY marks the end of the pages. The page is stepped back so that a
                        // later load-more asks for the same page again. Example: page 3 is empty,
                        // so the page is set to 2, and the next scroll requests 3 again.
                        mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.EMPTY);
                        mCurrentOrder.setPage(mCurrentOrder.getPage() - 1);
                        mViewHolder.stateLayout.showContent();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Each order becomes one row; convert reads the bean back out of the ItemMate.
                    for (RespOrderList.DataBean dataBean : data.getData()) {
                        mData.add(new ItemMate(R.layout.view_item_order_list, dataBean));
                    }
                    mAdapter.notifyDataSetChanged();
                    // READY lets the next scroll to the bottom trigger onLoadMore again.
                    mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);
                    mViewHolder.stateLayout.showContent();
                }
            }

            @Override
            public void onFailure(BaseException e) {
                // Any failure stops the refresh spinner, steps a later page back, shows the list
                // again and re-arms load-more, so the user can retry by scrolling.
                super.onFailure(e);
                if (order != mCurrentOrder) return;
                mViewHolder.layoutRefresh.setRefreshing(false);
                if (mCurrentOrder.getPage() > 0) mCurrentOrder.setPage(mCurrentOrder.getPage() - 1);
                mViewHolder.stateLayout.showContent();
                mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRetry(View v) {
    }

    private void initRecycler() {
        // The progress view stays until the first getOrderList answer switches to content or
        // empty.
        mViewHolder.stateLayout.showProgress();//显示载入
        mAdapter = new MultiRecyclerAdapter(getContext(), mData) {
            @Override
            public void convert(MultiViewHolder holder, final int position, ItemMate data) {
                // getmData is generic, and the target type fixes the cast, so every item in mData
                // must hold a RespOrderList.DataBean.
                final RespOrderList.DataBean bean = data.getmData();
                // Sets the button visibility for the status and the status label in one call.
                holder.getTextView(R.id.text_state).setText(getStatusNameAddSetBtns(holder.getmView(), bean.getStatus()));

                final ViewGroup viewGroup = holder.getmView().findViewById(R.id.layout_content);
                //添加内容布局
                viewGroup.removeAllViews();
                for (RespOrderList.DataBean.GoodinfoBean goodinfo : bean.getGoodinfo()) {
                    viewGroup.addView(getItemView(goodinfo, mBitmapUtils));
                }

                // Listeners are set again on every bind so that each button acts on the order now
                // at this position.
                bindItemEvent(holder.getmView(), position);
            }
        };

        //设置列表布局方向
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mViewHolder.recyclerView.setLayoutManager(lm);
        mViewHolder.recyclerView.setAdapter(mAdapter);
        // Hooks load-more to the layout manager and the RecyclerView; the adapter then calls
        // onLoadMore when the user scrolls near the end.
        mAdapter.setLoadMoreEnable(lm, mViewHolder.recyclerView);//初始化一些状态（上拉加载）
        // The footer stays hidden until a page has loaded.
        mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.GONE);//刷新下载状态
    }

    /**
     * Each handler reads mData.get(position) at click time rather than at bind time, so the list
     * must still hold that position when the button is pressed.
     */
    private void bindItemEvent(View view, final int position) {
        view.findViewById(R.id.text_btn_add_cart).setOnClickListener(new View.OnClickListener() {//加入购物车
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                RespOrderList.DataBean bean = mData.get(position).getmData();
                // Sends an addShop update for this order; on success updateOrder switches to the
                // cart tab.
                updateOrder(new ReqUpdateOrder(ReqUpdateOrder.EType.addShop, bean.getOrderNo()));
            }
        });
        view.findViewById(R.id.text_btn_comment).setOnClickListener(new View.OnClickListener() {//评价
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                Intent intent = new Intent(getActivity(), ActivityComment.class);
                intent.putExtra("data", mData.get(position).<RespOrderList.DataBean>getmData().getOrderNo());
                startActivity(intent);
            }
        });
        view.findViewById(R.id.text_btn_pay).setOnClickListener(new View.OnClickListener() {  //布局支付方式
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                final RespOrderList.DataBean bean = mData.get(position).getmData();
                // A payment-method dialog with two items and no submit button; each item dismisses
                // the dialog before acting.
                final CustomMenuDialog dialog =  new CustomMenuDialog(FragmentOrder.this.getContext(), "支付方式");
                dialog.setSubmitVisiable(View.GONE);

                dialog.addItem("微信支付", new View.OnClickListener() {//通过微信进行支付
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // This item only calls confirmOrder with the order number and shows no
                        // payment result.
                        confirmOrder(bean.getOrderNo());
                    }
                });
                dialog.addItem("支付宝支付", new View.OnClickListener() {//支付宝支付
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // The order number fills three of the model's four slots. The fee is
                        // turned into a string by concatenation, so a fee of 12.5 becomes "12.5".
                        AliPayHelper.PayModel payModel = new AliPayHelper.PayModel(bean.getOrderNo(), bean.getOrderNo(), "" + bean.getFeeTotal(), bean.getOrderNo());
                        AliPayHelper.aliPay(payModel, FragmentOrder.this.getActivity(), new AliPayHelper.OnPayResultListener() {

                            @Override
                            public void OnPayResult(PayResult payResult) {

                                // Only the result status "9000" shows the success toast; any other
                                // value shows the failure toast.
                                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                                    Toast.makeText(FragmentOrder.this.getContext(), "支付成功！", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(FragmentOrder.this.getContext(), "支付失败！", Toast.LENGTH_SHORT).show();
                                }

                                // Whatever the result, the detail screen for this order opens
                                // after the toast.
                                Intent intent = new Intent(FragmentOrder.this.getActivity(), ActivityOrderDetail.class);
                                intent.putExtra("data", bean.getOrderNo());
                                startActivity(intent);
                            }
                        });
                    }
                });
                dialog.show();
            }
        });
        view.findViewById(R.id.text_btn_confirm_receipt).setOnClickListener(new View.OnClickListener() {//确认收货按钮
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                RespOrderList.DataBean bean = mData.get(position).getmData();
                // A confirm update; on success the current tab reloads from page 0.
                updateOrder(new ReqUpdateOrder(ReqUpdateOrder.EType.confirm, bean.getOrderNo()));
            }
        });
        view.findViewById(R.id.text_btn_logistics).setOnClickListener(new View.OnClickListener() {// 物流
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);

            }
        });
        view.findViewById(R.id.text_btn_cancel).setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                RespOrderList.DataBean bean = mData.get(position).getmData();
                updateOrder(new ReqUpdateOrder(ReqUpdateOrder.EType.cancel, bean.getOrderNo()));
            }
        });
        view.findViewById(R.id.text_btn_delete).setOnClickListener(new View.OnClickListener() {// 删除
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                RespOrderList.DataBean bean = mData.get(position).getmData();
                updateOrder(new ReqUpdateOrder(ReqUpdateOrder.EType.delete, bean.getOrderNo()));
            }
        });
    }


    private void updateOrder(final ReqUpdateOrder order) {
        // Progress covers the list until the update answers, and both callbacks switch back to
        // content.
        mViewHolder.stateLayout.showProgress();
        HttpHelper.updateOrder(this.getContext(), order, new OnHttpListener<RespUpdateOrder>() {
            @Override
            public void onSuccess(RespUpdateOrder data) {
                mViewHolder.stateLayout.showContent();
                // The toast text and the follow-up are chosen by the request type; types not
                // listed only get the content view back.
                switch (order.getmType()) {
                    case addShop:
                        Toast.makeText(getContext(), "加入购物车成功", Toast.LENGTH_SHORT).show();
                        ((TabActivity) getActivity()).switchFragment(Const.EFragmentType.Cart);
                        break;
                    case confirm:
                        Toast.makeText(getContext(), "确认订单成功", Toast.LENGTH_SHORT).show();
                        // Reloads the current tab from its first page so the changed status is
                        // shown.
                        mCurrentOrder.setPage(0);
                        getOrderList(mCurrentOrder);
                        break;
                    case delete:
                        Toast.makeText(getContext(), "删除订单成功", Toast.LENGTH_SHORT).show();
                        // Reloads the current tab from page 0, as confirm does.
                        mCurrentOrder.setPage(0);
                        getOrderList(mCurrentOrder);
                        break;
                    case cancel:
                        Toast.makeText(getContext(), "取消订单成功", Toast.LENGTH_SHORT).show();
                        // Reloads the current tab from page 0, as confirm does.
                        mCurrentOrder.setPage(0);
                        getOrderList(mCurrentOrder);
                        break;
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.stateLayout.showContent();
                Toast.makeText(getContext(), "加入购物车失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //查询状态
    private String getStatusNameAddSetBtns(View view, int status) {
        // All seven buttons are reset first because rows are recycled. Add-to-cart stays visible
        // for every status. Example: status 3 gives "待收货" with confirm-receipt and logistics
        // shown. Status 0 or any value outside 1 to 4 falls to "交易关闭" with only delete added.
        view.findViewById(R.id.text_btn_add_cart).setVisibility(View.VISIBLE);
        view.findViewById(R.id.text_btn_comment).setVisibility(View.GONE);
        view.findViewById(R.id.text_btn_pay).setVisibility(View.GONE);
        view.findViewById(R.id.text_btn_confirm_receipt).setVisibility(View.GONE);
        view.findViewById(R.id.text_btn_logistics).setVisibility(View.GONE);
        view.findViewById(R.id.text_btn_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.text_btn_delete).setVisibility(View.GONE);
        String statusName = "";
        switch (status) {
            case 1: //待付款
                statusName = "待付款";
                view.findViewById(R.id.text_btn_pay).setVisibility(View.VISIBLE);
                view.findViewById(R.id.text_btn_cancel).setVisibility(View.VISIBLE);
                break;
            case 2: //待发货
                statusName = "待发货";
                view.findViewById(R.id.text_btn_cancel).setVisibility(View.VISIBLE);
                break;
            case 3: //待收货
                statusName = "待收货";
                view.findViewById(R.id.text_btn_confirm_receipt).setVisibility(View.VISIBLE);
                view.findViewById(R.id.text_btn_logistics).setVisibility(View.VISIBLE);
                break;
            case 4: //评价
                statusName = "待评价";
                view.findViewById(R.id.text_btn_comment).setVisibility(View.VISIBLE);
                break;
            default: //交易关闭
                statusName = "交易关闭";
                view.findViewById(R.id.text_btn_delete).setVisibility(View.VISIBLE);
                break;
        }
        return statusName;
    }

    private CustomOrderItem getItemView(RespOrderList.DataBean.GoodinfoBean goodinfo, ABitmapUtils mBitmapUtils) {
        // Copies six fields from the list's goods bean into the detail goods type, which is what
        // CustomOrderItem is built from; fields not copied stay at their defaults.
        RespOrderDetail.DataBean.GoodinfosBean b = new RespOrderDetail.DataBean.GoodinfosBean();
        b.setNum(goodinfo.getNum());
        b.setFileType(goodinfo.getFileType());
        b.setImgUrl(goodinfo.getImgUrl());
        b.setName(goodinfo.getName());
        b.setNowPrice(goodinfo.getNowPrice());
        b.setTextureName(goodinfo.getTextureName());
        // The shared bitmap loader is passed in, so images in these views get the fade-in
        // callback.
        return new CustomOrderItem(this.getContext(), b, mBitmapUtils);
    }

    @Override
    public void onTabPause() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The next getInstance builds a new one instead of keeping this one and its old views.
        if (_fragmentOrder == this)
            _fragmentOrder = null;
    }

    @Override
    public void onTabResume() {
        // Does nothing until initView has created the holder. After that, every tab resume reloads
        // the first tab from its first page.
        if (mViewHolder != null) {
            // Progress shows until the reload's callback switches to content or empty; any earlier
            // tab's answer is then dropped because mCurrentOrder changes.
            mViewHolder.stateLayout.showProgress();
            mOrder0.setPage(0);
            getOrderList(mOrder0);
        }
    }

    @Override
    public void onTabStop() {
    }

    /**
     * Confirms the order by number and shows content again when it answers, on success or
     * failure.
     */
    private void confirmOrder(String orderNo) {
        mViewHolder.stateLayout.showProgress();
        HttpHelper.confirmOrder(this.getContext(), orderNo, new OnHttpListener<RespConfirmOrder>() {
            @Override
            public void onSuccess(RespConfirmOrder data) {
                mViewHolder.stateLayout.showContent();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.stateLayout.showContent();
            }
        });
    }

    /**
     * Holds the six views of the fragment layout; ButterKnife fills them through the binder for
     * this class. layoutTab is public, while the others are visible only inside the package.
     */
    public class ViewHolder {

        ViewHolder(View view) {
            // Fills every bound field from the given view; any of the six ids missing there makes
            // the bind fail.
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.layout_tab)
        public CustomOrderTitleLayout layoutTab;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;
        @Bind(R.id.layout_refresh)
        SuperSwipeRefreshLayout layoutRefresh;
    }
}
