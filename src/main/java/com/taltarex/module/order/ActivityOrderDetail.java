/*
 * Shows one order's details and lets the user act on that order. initView creates the ViewHolder,
 * which binds the views, and then initData reads the order number and stored user and starts
 * getOrderDetails. That callback fills the text fields, product rows and price lines, and it picks
 * the visible action buttons from the order status. bindEvent wires those buttons. Pay uses the
 * last loaded detail (mData) to start an Alipay or WeChat payment and afterwards reopens this
 * screen for the same order so that it reloads. Cancel, confirm receipt and delete go through
 * updateOrder, and the state layout's offline view calls back into onRetry to fetch the details
 * again.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.BaseApplication;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.request.ReqOrderStatue;
import com.taltarex.entity.response.RespConfirmOrder;
import com.taltarex.entity.response.RespCusOrderItemGoods;
import com.taltarex.entity.response.RespOrderDetail;
import com.taltarex.entity.response.RespPrepayData;
import com.taltarex.entity.response.RespQueryOderDetailBean;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.market.WechatListener;
import com.taltarex.market.pay.AliPayHelper;
import com.taltarex.market.pay.WXHelper;
import com.taltarex.market.pay.alipay.PayResult;
import com.taltarex.module.coupon.ActivityGetMoreCoupon;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.TextViewShowUitls;
import com.taltarex.widgets.CustomOrderItem;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.ViewOrderDetails;

import java.util.List;

/**
 * Implements the loading listener so getOrderDetails can hand this activity to the offline view,
 * and a retry there reaches onRetry.
 */
public class ActivityOrderDetail extends BaseActivity implements  SateTransLayout.OnLoadingListener{

    /**
     * Created first in initView; every handler and callback goes through it, so it must exist
     * before initData starts a request.
     */
    private ViewHolder mViewHolder;
    private String mAddressId = null;
    private RespUserInfo mInfo;
    private ABitmapUtils mBmpUtils;
    private UILLoader mLoader;
    /**
     * Null until the first successful detail load; the pay handler checks for null and reads the
     * order number, fee and pay type from here.
     */
    private RespQueryOderDetailBean mData;
    /**
     * Read from the "data" intent extra and used as the key for the detail query and for each
     * status change.
     */
    private String mOrderNo;
    /**
     * Order total in cents, stored when pay is tapped and later reported to analytics after an
     * Alipay success; a fee of 25.5 gives 2550.
     */
    private int allPrice;
    private RespOrderDetail mRespOrderDetail;
    private CustomOrderItem mCustomOrderItem;

    @Override
    protected int getLayoutId() {
        // The layout must contain every id the ViewHolder binds, or binding fails when the holder
        // is created.
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView() {
        // Order matters: the holder must bind before immersiveActivity receives its status view,
        // and before initData, whose request callbacks use the holder.
        AppTools.initSystem(this);
        mViewHolder=new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        initData();
        bindEvent();
    }



    private void initData() {
        // "data" is the same key this screen uses when it restarts itself after payment and when
        // it opens the comment screen.
        mOrderNo = getIntent().getStringExtra("data");
        mBmpUtils=new ABitmapUtils(this);
        // The stored user's id goes into every request on this screen, so a user record must
        // already be stored under "userInf".
        mInfo=PreferencesTools.getObj(getApplicationContext(),"userInf", RespUserInfo.class,false);
        // Image loader handed to each product row; default_detail_img is its placeholder.
        mLoader=new UILLoader(this, com.taltarex.market.R.mipmap.default_detail_img);
        getOrderDetails();
    }

    private void bindEvent() {
        // finish runs only when the scale animation reports it is over, so the animation plays
        // before the screen closes.
        mViewHolder.textTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        finish();
                    }
                });

            }
        });
        // Opens the comment screen and passes the current order number under the same "data" key.
        findViewById(R.id.text_btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                Intent intent = new Intent(ActivityOrderDetail.this, ActivityComment.class);
                intent.putExtra("data", mOrderNo);
                startActivity(intent);
            }
        });
        findViewById(R.id.text_btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the details have loaded do nothing.
                if(mData==null) return;
                try {
                    // Amounts go to the analytics library in cents: a fee of 25.5 becomes 2550,
                    // and the item count is the number of goods. Only NumberFormatException is
                    // caught here; the payment step below still runs after it.
                    Order order = Order.createOrder(mData.getData().getOrderNo(), (int) (mData.getData().getFeeTotal() *100), "CNY");
                    order.addItem("示例商城", "立即购买", mData.getData().getOrderNo(), (int) (mData.getData().getFeeTotal() *100), mData.getData().getGoodinfos().size());
                    TalkingDataAppCpa.onPlaceOrder(mInfo.getData().getId()+""  , order);
                    allPrice = (int) (mData.getData().getFeeTotal() * 100);
                    // The same cents value is also written to a static field on the application
                    // class, where other code can read it after this screen closes.
                    com.taltarex.core.BaseApplication.ORDER_PRICE = (int) (mData.getData().getFeeTotal() *100);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Pay type "1" selects Alipay and "2" selects WeChat; any other value starts no
                // payment.
                if("1".equals(mData.getData().getPayType())){
                    // The order number fills three of the model's slots, and the fee goes in as
                    // its decimal text, for example "25.5".
                    final AliPayHelper.PayModel model=new AliPayHelper.PayModel(mData.getData().getOrderNo(),mData.getData().getOrderNo(),mData.getData().getFeeTotal()+"",mData.getData().getOrderNo());
                    AliPayHelper.aliPay(model,ActivityOrderDetail.this, new AliPayHelper.OnPayResultListener() {
                        @Override
                        public void OnPayResult(final PayResult result) {
                            // A result status of "9000" is treated as success and is the only case
                            // reported to analytics; every other status shows a failure toast.
                            if (TextUtils.equals(result.getResultStatus(), "9000")) {
                                Toast.makeText(getBaseContext(), "支付成功！", Toast.LENGTH_SHORT).show();
                                TalkingDataAppCpa.onOrderPaySucc(mInfo.getData().getId()+"", mData.getData().getOrderNo(), allPrice, "CNY", "Alipay");
                            } else {
                                Toast.makeText(getBaseContext(), "支付失败！", Toast.LENGTH_SHORT).show();
                            }
                            // Whatever the result, a new instance of this screen opens for the
                            // same order and this one finishes, so the new instance loads the
                            // order's updated status.
                            Intent intent = new Intent(ActivityOrderDetail.this, ActivityOrderDetail.class);
                            intent.putExtra("data", mData.getData().getOrderNo());
                            startActivity(intent);
                            finish();
                        }
                    });
                }else if("2".equals(mData.getData().getPayType())){
                    // For WeChat, the server first returns a prepay id for this order; WXHelper
                    // then starts the payment with it. The screen reopens itself only when onFaile
                    // is called.
                    final ReqOrderStatue order=new ReqOrderStatue(mInfo.getData().getId()+"",mData.getData().getOrderNo(),"2");
                    HttpHelper.checkOutWeChatPayStatue(ActivityOrderDetail.this,order,new OnHttpListener<RespPrepayData>() {
                        @Override
                        public void onSuccess(final RespPrepayData data) {
                            WXHelper.wechatPay(getBaseContext(), data.getData().getPrepayId(), data.getData().getOrderNo(), new WechatListener() {
                                @Override
                                public void onFaile() {
                                    showToast("当前微信版本不支持！");
                                    finish();
                                    Intent intent=new Intent(ActivityOrderDetail.this,ActivityOrderDetail.class);
                                    intent.putExtra("data",data.getData().getOrderNo());
                                    startActivity(intent);
                                }
                            });
                        }

                        // A failed prepay request is only logged; the screen stays as it is and
                        // opens no payment.
                        @Override
                        public void onFailure(BaseException e) {
                            super.onFailure(e);
                            Log.d("OrderDetail", "微信支付验证失败");
                        }
                    });
                }
            }
        });
        findViewById(R.id.text_btn_confirm_receipt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                // Confirm, cancel and delete all build a status request from the user id and
                // current order number and hand it to updateOrder; the page is not reloaded
                // afterwards.
                updateOrder(new ReqOrderStatue(mInfo.getData().getId() + "", mOrderNo, "confirm", ReqOrderStatue.StatueType.confirm));
            }
        });
        findViewById(R.id.text_btn_logistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                // Logistics opens a web page screen, passing a title and a fixed tracking url as
                // extras.
                Intent intent = new Intent(ActivityOrderDetail.this, ActivityGetMoreCoupon.class);
                intent.putExtra("title","查询物流");
                intent.putExtra("url","http://www.kuaidi100.com");
                startActivity(intent);
            }
        });
        findViewById(R.id.text_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                updateOrder(new ReqOrderStatue(mInfo.getData().getId() + "", mOrderNo, "cancel", ReqOrderStatue.StatueType.cancel));
            }
        });
        findViewById(R.id.text_btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                updateOrder(new ReqOrderStatue(mInfo.getData().getId() + "", mOrderNo, "delete", ReqOrderStatue.StatueType.delete));
            }
        });
    }
    private void confirmOrder(String orderNo){
        mViewHolder.stateLayout.showProgress();
        HttpHelper.confirmOrder(getBaseContext(),orderNo,new OnHttpListener<RespConfirmOrder>() {
            @Override
            public void onSuccess(final RespConfirmOrder data) {
                mViewHolder.stateLayout.showContent();
                WXHelper.wechatPay(getBaseContext(), data.getData().getPrepayId(), data.getData().getOrderNo(), new WechatListener() {
                    @Override
                    public void onFaile() {
                        showToast("当前微信版本不支持！");
                        finish();
                        Intent intent=new Intent(ActivityOrderDetail.this,ActivityOrderDetail.class);
                        intent.putExtra("data",data.getData().getOrderNo());
                        startActivity(intent);
                    }
                });
            }
        });

    }
    /**
     * Shows progress and sends the status change. Both callbacks restore the content view first
     * and then pick a toast from the request's state type, so each of confirm, delete and cancel
     * gets its own success and failure message. Neither callback refreshes the details or the
     * visible buttons.
     */
    private void updateOrder(final ReqOrderStatue order) {
        mViewHolder.stateLayout.showProgress();
        HttpHelper.changOrderStatue(this, order, new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                mViewHolder.stateLayout.showContent();
                switch (order.getState()) {
                    case confirm:
                        Toast.makeText(ActivityOrderDetail.this, "确认订单成功", Toast.LENGTH_SHORT).show();
                        break;
                    case delete:
                        Toast.makeText(ActivityOrderDetail.this, "删除订单成功", Toast.LENGTH_SHORT).show();
                        break;
                    case cancel:
                        Toast.makeText(ActivityOrderDetail.this, "取消订单成功", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.stateLayout.showContent();
                switch (order.getState()) {
                    case confirm:
                        Toast.makeText(ActivityOrderDetail.this, "确认订单失败", Toast.LENGTH_SHORT).show();
                        break;
                    case delete:
                        Toast.makeText(ActivityOrderDetail.this, "删除订单失败", Toast.LENGTH_SHORT).show();
                        break;
                    case cancel:
                        Toast.makeText(ActivityOrderDetail.this, "取消订单失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

    }

    /**
     * Sums price times quantity over the goods, parsing both from strings: goods (9.9, 2) and (5,
     * 1) give 24.8. An empty list gives 0, and a non-numeric string makes Float.parseFloat throw
     * NumberFormatException.
     */
    private float getShopNosAllPrices(List<RespCusOrderItemGoods> goodinfos) {
        float result = 0;
        for (int i = 0; i < goodinfos.size(); i++) {
            float nowPrice = Float.parseFloat(goodinfos.get(i).getNowPrice());
            float num = Float.parseFloat(goodinfos.get(i).getNum());
            result += nowPrice * num;
        }
        return result;
    }

    /**
     * Shows progress and then queries the order by user id and order number. A success fills the
     * page; a failure switches to the offline view, whose retry comes back here through onRetry.
     */
    private void getOrderDetails() {
        mViewHolder.stateLayout.showProgress();
        HttpHelper.getQueryOrderDetail(this, mInfo.getData().getId() + "", mOrderNo, new OnHttpListener<RespQueryOderDetailBean>() {

            @Override
            public void onSuccess(RespQueryOderDetailBean data) {
                mViewHolder.stateLayout.showContent();
                // Stored before the views are filled, so the pay button can act on this response.
                mData =data;
                mViewHolder.textOrderno.setText("订单号： " + data.getData().getOrderNo());
                mViewHolder.textName.setText("收货人：" + data.getData().getConsignee());
                // Province and area are joined with a single space.
                mViewHolder.textAddress.setText("收货地址：" + data.getData().getProvince()+" "+data.getData().getArea());
                mViewHolder.textPhone.setText(data.getData().getMobile());
                // Only "1" is shown as Alipay; any other pay type value gets the WeChat label.
                mViewHolder.textPayType.setText(data.getData().getPayType().equals("1") ? "支付宝" : "微信支付");
                mViewHolder.tvOrderStatue.setText(data.getData().getExpressMsg());
                mViewHolder.tvTime.setText(data.getData().getRemain());
                // Rebuilds the product rows from this response's goods.
                createView(data.getData().getGoodinfos());
                //总价
                float allPrice = (float) (data.getData().getFeeTotal() - Float.parseFloat(data.getData().getTransportfee()));
                //按订单状态显示操作按钮
                switch (data.getData().getStatus()) {
                    case 1://取消、去支付
                        mViewHolder.textBtnCancel.setVisibility(View.VISIBLE);
                        mViewHolder.textBtnPay.setVisibility(View.VISIBLE);
                        break;
                    // Status 2 shows logistics and confirm receipt but greys them out and disables
                    // them, so their click listeners do not fire.
                    case 2://查询物流（不可点击）、确认收货（不可点击）
                        mViewHolder.textBtnLogistics.setVisibility(View.VISIBLE);
                        mViewHolder.textBtnConfirmReceipt.setVisibility(View.VISIBLE);
                        mViewHolder.textBtnLogistics.setTextColor(getResources().getColor(R.color.color_background_gray));
                        mViewHolder.textBtnConfirmReceipt.setTextColor(getResources().getColor(R.color.color_background_gray));
                        mViewHolder.textBtnConfirmReceipt.setEnabled(false);
                        mViewHolder.textBtnLogistics.setEnabled(false);
                        break;
                    case 3://查询物流、确认收货
                        mViewHolder.textBtnLogistics.setVisibility(View.VISIBLE);
                        mViewHolder.textBtnConfirmReceipt.setVisibility(View.VISIBLE);
                        break;
                    // Status 4 shows logistics and delete and hides the comment button.
                    case 4://查询物流、删单
                        mViewHolder.textBtnLogistics.setVisibility(View.VISIBLE);
                        mViewHolder.textBtnDelete.setVisibility(View.VISIBLE);
                        mViewHolder.textBtnComment.setVisibility(View.GONE);
                        break;
                    // Statuses 5 and 6 have no body and fall through to the 7 branch, so all three
                    // show only the delete button.
                    case 5:
                    case 6:

                    case 7://删单
                        mViewHolder.textBtnDelete.setVisibility(View.VISIBLE);
                        mViewHolder.textBtnLogistics.setVisibility(View.GONE);
                        mViewHolder.textBtnComment.setVisibility(View.GONE);
                        mViewHolder.textBtnConfirmReceipt.setVisibility(View.GONE);
                        mViewHolder.textBtnCancel.setVisibility(View.GONE);
                        mViewHolder.textBtnPay.setVisibility(View.GONE);
                        break;
                }
                // The amount actually paid comes from the fee total, formatted by updateInfs.
                updateInfs((float) data.getData().getFeeTotal());
                // The subtotal comes from price times quantity over the goods, while freight and
                // discount are parsed from their strings; each is formatted by paserText with its
                // own format string and shown as HTML.
                mViewHolder.tvCurrentPrices.setText(Html.fromHtml(TextViewShowUitls.paserText(getShopNosAllPrices(data.getData().getGoodinfos()), getResources().getString(R.string.text_all_price))));
                mViewHolder.tvFreight.setText(Html.fromHtml(TextViewShowUitls.paserText(Float.parseFloat(data.getData().getTransportfee()), getResources().getString(R.string.text_all_freght))));
                mViewHolder.tvDiscount.setText(Html.fromHtml(TextViewShowUitls.paserText(Float.parseFloat(data.getData().getDesPrivilege()), getResources().getString(R.string.text_price))));
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // Passing this activity as the listener routes the offline view's retry to
                // onRetry.
                mViewHolder.stateLayout.showOffline(ActivityOrderDetail.this);
            }
        });

    }

    /**
     * Clears the container first so that a reload does not duplicate rows, then adds one
     * ViewOrderDetails per good in list order; an empty list leaves the container empty.
     */
    private void createView(List<RespCusOrderItemGoods> goodinfos) {
        float price = 0;
        mViewHolder.layoutProductContent.removeAllViews();
        for (RespCusOrderItemGoods good : goodinfos) {
            price += Float.parseFloat(good.getNowPrice());
            final ViewOrderDetails view = new ViewOrderDetails(this);
            view.setDate(good,mLoader);
            mViewHolder.layoutProductContent.addView(view);
        }
    }

    /**
     * Fills text_all_price with separate integer and cents strings. 12.5 gives "12" and "50". The
     * cents are rounded and zero-padded: 0.29 gives "0" and "29", 12.05 gives "12" and "05".
     */
    private void updateInfs(float price){
        // The same text_all_price format string used for the subtotal line is used here, so both
        // show prices the same way.
        String exchange = getResources().getString(R.string.text_all_price);
        //整数部分与小数部分分别填入格式串
        String inf = TextViewShowUitls.paserText(price, exchange);
        // The paid-amount label is prefixed to the converted HTML and set on the order price view.
        mViewHolder.textOrderPrice.setText("实付款: "+Html.fromHtml(inf));
    }
    /**
     * Called from the offline view's retry; it repeats the full detail request, including the
     * progress view.
     */
    @Override
    public void onRetry(View v) {
        getOrderDetails();
    }




    /**
     * Holds the screen's views in package-private fields, which ButterKnife fills through
     * ActivityOrderDetail$ViewHolder$$ViewBinder and clears again with that binder's unbind.
     */
    public class ViewHolder {
        @Bind(R.id.text_title_back)
        ImageView textTitleBack;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.text_name)
        TextView textName;
        @Bind(R.id.text_address)
        TextView textAddress;
        @Bind(R.id.text_phone)
        TextView textPhone;
        @Bind(R.id.layout_address)
        RelativeLayout layoutAddress;
        @Bind(R.id.layout_address_content)
        FrameLayout layoutAddressContent;
        @Bind(R.id.text_state)
        TextView textState;
        @Bind(R.id.layout_product_content)
        LinearLayout layoutProductContent;
        @Bind(R.id.text_pay_type)
        TextView textPayType;
        @Bind(R.id.layout_pay_type)
        RelativeLayout layoutPayType;
        @Bind(R.id.text_order_price)
        TextView textOrderPrice;
        @Bind(R.id.text_btn_cancel)
        TextView textBtnCancel;
        @Bind(R.id.text_btn_logistics)
        TextView textBtnLogistics;
        @Bind(R.id.text_btn_confirm_receipt)
        TextView textBtnConfirmReceipt;
        @Bind(R.id.text_btn_delete)
        TextView textBtnDelete;
        @Bind(R.id.text_btn_pay)
        TextView textBtnPay;
        @Bind(R.id.text_btn_comment)
        TextView textBtnComment;
        @Bind(R.id.text_orderno)
        TextView textOrderno;
        @Bind(R.id.layout_order)
        LinearLayout layoutOrder;
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;
        /**
         * The status-bar placeholder view that initView passes to immersiveActivity.
         */
        @Bind(R.id.viewStatue)
        View viewStatue;
        @Bind(R.id.tv_CurrentPrices)
        TextView tvCurrentPrices;
        @Bind(R.id.tv_Freight)
        TextView tvFreight;
        @Bind(R.id.tv_discount)
        TextView tvDiscount;
        @Bind(R.id.tv_Order_Statue)
        TextView tvOrderStatue;
        @Bind(R.id.tv_time)
        TextView tvTime;

        /**
         * Binding looks the views up in the activity, so the activity's content must already
         * contain every bound id when this runs.
         */
        ViewHolder(Activity activity) {
            ButterKnife.bind(this,activity);
        }
    }

}
