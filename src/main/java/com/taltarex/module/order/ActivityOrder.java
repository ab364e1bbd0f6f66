/*
 * Shows the stored user's orders as a paged list split into five tabs, and lets each row change,
 * pay for or open its order. initView builds the adapter, wires the events and then loads tab one.
 * Every list load goes through getOrderList, which makes its request current and discards answers
 * for any other request. Row buttons call updateOrder for state changes, or requestPay, which
 * hands off to Alipay or WeChat Pay and then replaces this screen with the order detail.
 * mCurrentOrder and mData are shared by the tab, refresh, load-more and response handlers.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseApplication;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.request.ReqOrderList;
import com.taltarex.entity.request.ReqOrderStatue;
import com.taltarex.entity.response.RespCusOrderItemDetail;
import com.taltarex.entity.response.RespCusOrderItemGoods;
import com.taltarex.entity.response.RespCusOrderList;
import com.taltarex.entity.response.RespPrepayData;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.market.pay.AliPayHelper;
import com.taltarex.market.pay.WXHelper;
import com.taltarex.module.coupon.ActivityGetMoreCoupon;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.CustomOrderTitleLayout;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.ViewOrderDetails;
import com.taltarex.widgets.swipe.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页
 */
public class ActivityOrder extends BaseFragmentActivity {


    // data parm
    private List<ItemMate> mData = new ArrayList<>();
    /**
     * One request per tab, in the order text_title_1 to text_title_5. Each keeps its own page
     * number while its tab is shown; choosing the tab, pull-to-refresh and a reload after an
     * order changes reset it to 0.
     */
    private ReqOrderList mOrder0 = new ReqOrderList(0);
    private ReqOrderList mOrder1 = new ReqOrderList(1);
    private ReqOrderList mOrder2 = new ReqOrderList(2);
    private ReqOrderList mOrder3 = new ReqOrderList(3);
    private ReqOrderList mOrder4 = new ReqOrderList(4);
    /**
     * Request whose tab is on screen. getOrderList sets it, and its callbacks, updateOrder,
     * refresh and load-more all read it; it is non-null from the first load in initData onward.
     */
    private ReqOrderList mCurrentOrder = null;        // 当前订单
    /**
     * User loaded from preferences in initData; its data id is sent with every list, state-change
     * and analytics call.
     */
    RespUserInfo mInfo;
    /**
     * Image loader handed to each goods view built in setOrderDetail.
     */
    UILLoader mLoader;
    private MultiRecyclerAdapter mAdapter;
    private ViewHolder mViewHolder;
    private FragmentOrder mFragmentOrder;
    /**
     * Order number returned by the WeChat prepay request; once it is set, onResume closes this
     * screen and opens that order's detail.
     */
    private String weChatPayNos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {

        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);

        // initData must run before bindEvent, because bindEvent attaches listeners to the adapter
        // that initData creates.
        initData();
        bindEvent();

    }

    private void initData() {
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        // A new list replaces the field's first value before the adapter is built. The adapter
        // gets this object, and the tab and response handlers later clear and fill it through
        // mData, so the field must not be reassigned after this point.
        mData = new ArrayList<>();
        mLoader = new UILLoader(this, R.mipmap.default_detail_img);
        // Each row is one order. convert sets the texts, goods, buttons and listeners of a reused
        // holder afresh, so a recycled row never acts on the order it showed before.
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, final int position, ItemMate data) {
                final RespCusOrderItemDetail entity = data.getmData();


                holder.getTextView(R.id.tv_CompanyName).setText(entity.getCompanyName());
                holder.getTextView(R.id.tv_OrderStatue).setText(entity.getExpressMsg());

                // count is the total quantity across the order's goods and is passed on to
                // requestPay, while the text below shows the number of goods lines. Example: lines
                // with num "2" and "3" give a count of 5, but the text says 2 items.
                final int count = setOrderDetail(entity.getGoodinfo(), (LinearLayout) holder.getView(R.id.lienar_Container));
                holder.getTextView(R.id.tv_OrderInfo).setText("共" + entity.getGoodinfo().size() + "件商品 合计:¥" + entity.getFeeTotal() + "(含运费:¥" + entity.getTransportfee() + ")");

                // The status picks which action buttons show. Each case sets the visibility of all
                // seven buttons, because holders are reused and would otherwise keep the previous
                // row's buttons.
                switch (entity.getStatus()) {
                    case 1:
                        holder.getTextView(R.id.tv_AddCar).setVisibility(View.VISIBLE);                     //加入购物车
                        holder.getTextView(R.id.tv_CancleOrder).setVisibility(View.VISIBLE);                //取消订单
                        holder.getTextView(R.id.btn_Pay).setVisibility(View.VISIBLE);                       //立即支付

                        holder.getTextView(R.id.tv_DeleteOrder).setVisibility(View.GONE);                   //删除订单
                        holder.getTextView(R.id.tv_Evaluate).setVisibility(View.GONE);                      //去评价

                        holder.getTextView(R.id.tv_FindExpress).setVisibility(View.GONE);                   //查找物流
                        holder.getTextView(R.id.tv_confirm).setVisibility(View.GONE);                       //确认收货
                        break;
                    case 2:
                        holder.getTextView(R.id.tv_FindExpress).setVisibility(View.VISIBLE);                //查找物流
                        holder.getTextView(R.id.tv_confirm).setVisibility(View.VISIBLE);                    //确认收货

                        // Status 2 shows the express and confirm buttons, but disabled and grayed,
                        // so they do not respond to taps yet.
                        holder.getTextView(R.id.tv_FindExpress).setEnabled(false);
                        holder.getTextView(R.id.tv_FindExpress).setClickable(false);

                        holder.getTextView(R.id.tv_confirm).setEnabled(false);
                        holder.getTextView(R.id.tv_confirm).setClickable(false);

                        holder.getTextView(R.id.tv_FindExpress).setTextColor(getResources().getColor(R.color.color_background_gray));
                        holder.getTextView(R.id.tv_confirm).setTextColor(getResources().getColor(R.color.color_background_gray));





                        holder.getTextView(R.id.tv_AddCar).setVisibility(View.GONE);                        //加入购物车
                        holder.getTextView(R.id.tv_CancleOrder).setVisibility(View.GONE);                   //取消订单
                        holder.getTextView(R.id.btn_Pay).setVisibility(View.GONE);                          //立即支付

                        holder.getTextView(R.id.tv_DeleteOrder).setVisibility(View.GONE);                   //删除订单
                        holder.getTextView(R.id.tv_Evaluate).setVisibility(View.GONE);                      //去评价
                        break;
                    case 3:
                        holder.getTextView(R.id.tv_FindExpress).setVisibility(View.VISIBLE);                //查找物流
                        holder.getTextView(R.id.tv_confirm).setVisibility(View.VISIBLE);                    //确认收货

                        holder.getTextView(R.id.tv_AddCar).setVisibility(View.GONE);                    //加入购物车
                        holder.getTextView(R.id.tv_CancleOrder).setVisibility(View.GONE);               //取消订单
                        holder.getTextView(R.id.btn_Pay).setVisibility(View.GONE);                      //立即支付
                        // Status 3 restores the color and enabled state that a reused holder may
                        // still carry from a status 2 row.
                        holder.getTextView(R.id.tv_FindExpress).setTextColor(Color.parseColor("#646464"));              //字体颜色
                        holder.getTextView(R.id.tv_confirm).setTextColor(Color.parseColor("#646464"));              //字体颜色


                        holder.getTextView(R.id.tv_FindExpress).setEnabled(true);
                        holder.getTextView(R.id.tv_FindExpress).setClickable(true);

                        holder.getTextView(R.id.tv_confirm).setEnabled(true);
                        holder.getTextView(R.id.tv_confirm).setClickable(true);

                        holder.getTextView(R.id.tv_DeleteOrder).setVisibility(View.GONE);                //删除订单
                        holder.getTextView(R.id.tv_Evaluate).setVisibility(View.GONE);                      //去评价

                        break;
                    case 4:
                        holder.getTextView(R.id.tv_DeleteOrder).setVisibility(View.VISIBLE);                //删除订单
                        holder.getTextView(R.id.tv_Evaluate).setVisibility(View.GONE);                      //去评价
                        holder.getTextView(R.id.tv_FindExpress).setVisibility(View.VISIBLE);                //查找物流
                        holder.getTextView(R.id.tv_FindExpress).setTextColor(Color.parseColor("#646464"));              //字体颜色
                        holder.getTextView(R.id.tv_FindExpress).setEnabled(true);

                        holder.getTextView(R.id.tv_confirm).setVisibility(View.GONE);                       //确认收货
                        holder.getTextView(R.id.tv_AddCar).setVisibility(View.GONE);                        //加入购物车
                        holder.getTextView(R.id.tv_CancleOrder).setVisibility(View.GONE);                   //取消订单
                        holder.getTextView(R.id.btn_Pay).setVisibility(View.GONE);                          //立即支付
                        break;
                    case 5:
                    case 6:
                    case 7:
                        // Statuses 5, 6 and 7 share one layout: add to cart and delete only.
                        holder.getTextView(R.id.tv_AddCar).setVisibility(View.VISIBLE);                     //加入购物车
                        holder.getTextView(R.id.tv_CancleOrder).setVisibility(View.GONE);                   //取消订单
                        holder.getTextView(R.id.btn_Pay).setVisibility(View.GONE);                          //立即支付
                        holder.getTextView(R.id.tv_DeleteOrder).setVisibility(View.VISIBLE);                //删除订单
                        holder.getTextView(R.id.tv_Evaluate).setVisibility(View.GONE);                      //去评价
                        holder.getTextView(R.id.tv_FindExpress).setVisibility(View.GONE);                   //查找物流
                        holder.getTextView(R.id.tv_confirm).setVisibility(View.GONE);                       //确认收货
                        break;
                }





                // Each listener captures this bind's entity, so it acts on the row's current
                // order. Every state change goes through updateOrder with the user id and the
                // order number.
                holder.getTextView(R.id.tv_AddCar).setOnClickListener(v -> {
                    updateOrder(new ReqOrderStatue(mInfo.getData().getId()+"", entity.getOrderNo(), "addShop", ReqOrderStatue.StatueType.addShop));
                });

                holder.getTextView(R.id.tv_CancleOrder).setOnClickListener(v -> {
                    updateOrder(new ReqOrderStatue(mInfo.getData().getId()+"", entity.getOrderNo(), "cancel", ReqOrderStatue.StatueType.cancel));
                });
                // Payment uses the order's own pay type and total fee, plus the goods quantity
                // counted above.
                holder.getTextView(R.id.btn_Pay).setOnClickListener(v -> {
                    final ReqOrderStatue statue = new ReqOrderStatue(mInfo.getData().getId()+"", entity.getOrderNo(), entity.getPayType());
                    requestPay(statue, entity.getFeeTotal(), count);
                });
                holder.getTextView(R.id.tv_DeleteOrder).setOnClickListener(v -> {
                    updateOrder(new ReqOrderStatue(mInfo.getData().getId()+"", entity.getOrderNo(), "delete", ReqOrderStatue.StatueType.delete));
                });
                holder.getTextView(R.id.tv_Evaluate).setOnClickListener(v -> {
                    Intent intent = new Intent(ActivityOrder.this, ActivityComment.class);
                    startActivity(intent);
                });
                // Shows a toast, then opens ActivityGetMoreCoupon with a title and a fixed url
                // extra; no order data is passed.
                holder.getTextView(R.id.tv_FindExpress).setOnClickListener(v -> {
                    ActivityOrder.this.showToast("物流");
                    Intent intent = new Intent(ActivityOrder.this, ActivityGetMoreCoupon.class);
                    intent.putExtra("title", "查询物流");
                    intent.putExtra("url", "http://www.kuaidi100.com");
                    ActivityOrder.this.startActivity(intent);
                });
                holder.getTextView(R.id.tv_confirm).setOnClickListener(v -> {
                    updateOrder(new ReqOrderStatue(mInfo.getData().getId()+"", entity.getOrderNo(), "confirm", ReqOrderStatue.StatueType.confirm));
                });
            }

            // Rebuilds the goods area from scratch; removing the old children first keeps a reused
            // holder from stacking goods from earlier rows. It adds one ViewOrderDetails per goods
            // line and returns the sum of their num fields parsed as ints, so an empty list gives
            // 0.
            private int setOrderDetail(List<RespCusOrderItemGoods> goodinfo, LinearLayout container) {
                container.removeAllViews();
                int count = 0;
                for (RespCusOrderItemGoods good : goodinfo) {
                    ViewOrderDetails view = new ViewOrderDetails(ActivityOrder.this);
                    view.setDate(good, mLoader);
                    container.addView(view);
                    count += Integer.parseInt(good.getNum());
                }
                return count;
            }
        };
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mViewHolder.mRecyclerView.setLayoutManager(lm);
        mViewHolder.mRecyclerView.setAdapter(mAdapter);
        // Load-more is enabled on the list but held at GONE until the first page arrives, when
        // getOrderList sets it to READY.
        mAdapter.setLoadMoreEnable(lm, mViewHolder.mRecyclerView);
        mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.GONE);

        // The first tab's request loads first and becomes mCurrentOrder.
        getOrderList(mOrder0);
    }

    /**
     * Shows progress, sends the state change, and toasts the result. Adding to the cart leaves the
     * list unchanged. Confirm, delete and cancel reload the current tab from its first page on
     * success only.
     */
    final void updateOrder(final ReqOrderStatue order) {
        // The progress view covers the list until either callback returns it to content.
        mViewHolder.sateLayout.showProgress();
        HttpHelper.changOrderStatue(this, order, new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                mViewHolder.sateLayout.showContent();
                switch (order.getState()) {
                    case addShop:
                        Toast.makeText(ActivityOrder.this,"添加购物车成功",Toast.LENGTH_SHORT).show();
                        break;
                    case confirm:
                        Toast.makeText(ActivityOrder.this,"确认订单成功",Toast.LENGTH_SHORT).show();
                        // Reloading from page 0 makes getOrderList replace the list rather than
                        // append to it.
                        mCurrentOrder.setPage(0);
                        getOrderList(mCurrentOrder);
                        break;
                    case delete:
                        Toast.makeText(ActivityOrder.this,"删除订单成功",Toast.LENGTH_SHORT).show();
                        mCurrentOrder.setPage(0);
                        getOrderList(mCurrentOrder);

                        break;
                    case cancel:
                        Toast.makeText(ActivityOrder.this,"取消订单成功",Toast.LENGTH_SHORT).show();
                        mCurrentOrder.setPage(0);
                        getOrderList(mCurrentOrder);

                        break;

                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.sateLayout.showContent();
                switch (order.getState()) {

                    case addShop:
                        Toast.makeText(ActivityOrder.this,"添加购物车失败",Toast.LENGTH_SHORT).show();
                        break;
                    case confirm:
                        Toast.makeText(ActivityOrder.this,"确认订单失败",Toast.LENGTH_SHORT).show();
                        break;
                    case delete:
                        Toast.makeText(ActivityOrder.this,"删除订单失败",Toast.LENGTH_SHORT).show();
                        break;
                    case cancel:
                        Toast.makeText(ActivityOrder.this,"取消订单失败",Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * Records the order for analytics, then starts payment by the order's type. Type "1" goes to
     * Alipay; type "2" first asks the server for a WeChat prepay id; any other type starts no
     * payment. Analytics amounts are in cents: a price of 12.5 becomes 1250, and the int cast
     * drops any remaining fraction.
     */
    final void requestPay(final ReqOrderStatue order, final double prices, int count) {

        try {
            // A NumberFormatException in this block is printed and skipped, so payment still
            // starts.
            Order order_ = Order.createOrder(order.getOrderNo(), (int) (prices * 100), "CNY");
            order_.addItem("唯乐购", "订单购买", order.getOrderNo(), (int) (prices * 100), count);
            TalkingDataAppCpa.onPlaceOrder(mInfo.getData().getId() + "", order_);
            // Stores the same cent amount in a static field of BaseApplication.
            BaseApplication.ORDER_PRICE = (int) (prices * 100);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if ("1".equals(order.getType())) {
            // The PayModel gets the order number in three places and the price in its string form;
            // for example, 12.5 becomes "12.5".
            AliPayHelper.aliPay(new AliPayHelper.PayModel(order.getOrderNo(), order.getOrderNo(), prices + "", order.getOrderNo()), this, result -> {
                // "9000" 表示支付成功
                if (TextUtils.equals(result.getResultStatus(), "9000")) {
                    Toast.makeText(getBaseContext(), "支付成功！", Toast.LENGTH_SHORT).show();
                    TalkingDataAppCpa.onOrderPaySucc(mInfo.getData().getId() + "", order.getOrderNo(), (int) (prices * 100), "CNY", "Alipay");
                } else {
                    Toast.makeText(getBaseContext(), "支付失败！", Toast.LENGTH_SHORT).show();
                }
                // Whether or not the payment succeeded, this screen is replaced by the order's
                // detail.
                Intent intent = new Intent(ActivityOrder.this, ActivityOrderDetail.class);
                intent.putExtra("data", order.getOrderNo());
                startActivity(intent);
                finish();
            });
        } else if ("2".equals(order.getType())) {
            HttpHelper.checkOutWeChatPayStatue(this, order, new OnHttpListener<RespPrepayData>() {
                @Override
                public void onSuccess(RespPrepayData data) {
                    // Set before WXHelper.wechatPay is called, so that when the user comes back,
                    // onResume finds it and moves on to the detail.
                    weChatPayNos = data.getData().getOrderNo();
                    // This callback handles the unsupported-version case: it shows a toast, closes
                    // this screen and opens the detail directly.
                    WXHelper.wechatPay(getBaseContext(), data.getData().getPrepayId(), data.getData().getOrderNo(), () -> {
                        showToast("当前微信版本不支持！");
                        finish();
                        Intent intent = new Intent(ActivityOrder.this, ActivityOrderDetail.class);
                        intent.putExtra("data", data.getData().getOrderNo());
                        startActivity(intent);
                    });
                }

                @Override
                public void onFailure(BaseException e) {
                    super.onFailure(e);
                    // A failed prepay request only logs; this screen stays open and no payment
                    // starts.
                    Log.d("Quillon", "微信支付验证失败");
                }
            });

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // On a normal start the field is empty and nothing happens. After a WeChat prepay has
        // succeeded, any return to this screen closes it and opens that order's detail.
        if (!TextUtils.isEmpty(weChatPayNos)) {
            finish();
            Intent i = new Intent(this, ActivityOrderDetail.class);
            i.putExtra("data", weChatPayNos);
            startActivity(i);
        }
    }


    /**
     * Wires load-more, pull-to-refresh, row taps, the back view, tab clicks and the state layout's
     * text_btn; each list action ends in getOrderList.
     */
    private void bindEvent() {
        mAdapter.setOnLoadListener(new MultiRecyclerAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. If that page comes back with no data
                // or fails, getOrderList steps it back again.
                mCurrentOrder.setPage(mCurrentOrder.getPage() + 1);
                mAdapter.notifyDataSetChanged();
                getOrderList(mCurrentOrder);
            }
        });
        mViewHolder.refushLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Falls back to the first tab when no request is current yet.
                if (mCurrentOrder == null) {
                    mCurrentOrder = mOrder0;
                }
                mCurrentOrder.setPage(0);
                getOrderList(mCurrentOrder);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                Intent intent = new Intent(ActivityOrder.this, ActivityOrderDetail.class);
                // Row taps open the detail with the order number in the "data" extra, the same key
                // the payment paths use.
                intent.putExtra("data", ((RespCusOrderItemDetail) data.getmData()).getOrderNo());
                startActivity(intent);
            }
        });

        mViewHolder.viewBack.setOnClickListener(v -> {
            finish();
        });


        mViewHolder.titleLayout.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old tab's rows are cleared at once, so they never show under the new tab
                // while its request is in flight. The new tab loads from its first page, and
                // load-more rests until that page is in, so the emptied list's footer asks for no
                // later page meanwhile.
                mData.clear();
                mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.GONE);
                mAdapter.notifyDataSetChanged();
                // Each tab view maps to one request, and that request starts again at page 0.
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
        // text_btn inside the state layout closes this screen.
        mViewHolder.sateLayout.findViewById(R.id.text_btn).setOnClickListener(v -> {
            finish();
        });

    }

    /**
     * Makes order current and fetches its page. The callbacks read mCurrentOrder when the
     * response arrives, and drop the answer of a tab that is no longer current. Page 0 replaces
     * the list, and a later page appends to it.
     */
    private void getOrderList(final ReqOrderList order) {
        // Set before the request is sent, so the callbacks can tell whether this is still the
        // latest request.
        mCurrentOrder = order;
        HttpHelper.getCusOrderList(this, mInfo.getData().getId()+"", mCurrentOrder, new OnHttpListener<RespCusOrderList>() {
            @Override
            public void onSuccess(RespCusOrderList data) {
                // Example: tab one's page 2 request is in flight when tab two is chosen.
                // mCurrentOrder becomes mOrder1, so when tab one's answer arrives this check drops
                // it.
                if (order != mCurrentOrder) {
                    return;
                }
                mViewHolder.refushLayout.setRefreshing(false);
                // Page 0 replaces the rows: a refresh or reload clears the old list before
                // anything is added.
                if (mCurrentOrder.getPage() == 0) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // Only a null data field counts as no rows. On page 0 the empty state shows. On a
                // later page the footer turns EMPTY and the page steps back; for example, a null
                // answer for page 3 leaves the request at page 2.
                if (data.getData() == null) {
                    if (mCurrentOrder.getPage() == 0) {
                        mViewHolder.sateLayout.showEmpty();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.GONE);
                    } else {
                        mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.EMPTY);
                        mCurrentOrder.setPage(mCurrentOrder.getPage() - 1);
                        mViewHolder.sateLayout.showContent();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Each order becomes one row of layout item_order_group, appended after any
                    // earlier pages. READY lets the footer ask for the next page.
                    for (RespCusOrderItemDetail item : data.getData()) {
                        mData.add(new ItemMate(R.layout.item_order_group, item));
                    }
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);
                    mViewHolder.sateLayout.showContent();
                }
            }

            @Override
            public void onFailure(BaseException e) {
                // Loaded rows are kept and a failed later page is stepped back. READY lets the
                // user scroll to trigger load-more for it again.
                super.onFailure(e);
                if (order != mCurrentOrder) {
                    return;
                }
                // Page 0 stays at 0, and a later page goes back one, so the retry asks for the
                // same page again.
                if (mCurrentOrder.getPage() > 0) {
                    mCurrentOrder.setPage(mCurrentOrder.getPage() - 1);
                }
                mViewHolder.refushLayout.setRefreshing(false);
                mViewHolder.sateLayout.showContent();
                mAdapter.setLoadState(MultiRecyclerAdapter.ELoadState.READY);
                mAdapter.notifyDataSetChanged();
                Log.d("Quillon", "异常  " + e.toString());
            }
        });

    }


    class ViewHolder {
        @Bind(R.id.viewStatue)
        View viewStatue;
        @Bind(R.id.image_back)
        View viewBack;
        @Bind(R.id.layout_tab)
        CustomOrderTitleLayout titleLayout;
        @Bind(R.id.layout_refresh)
        SuperSwipeRefreshLayout refushLayout;
        @Bind(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @Bind(R.id.state_layout)
        SateTransLayout sateLayout;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }

    }

}
