/*
 * Shows the order-confirmation screen for the cart passed in the Intent, then places the order and
 * starts payment. initView builds the horizontal image list from the cart and computes the price
 * lines. Each onResume loads the address list, then the coupon list, and the progress state ends
 * once the coupon request answers. Address and coupon pickers are opened through result callbacks
 * that update the stored mAddressId and mCouponId. Submitting sends these with the shop numbers
 * and payment choice. On success, the Alipay path pays and then opens the order detail, while the
 * other path posts a confirm request for the new order.
 */
package com.taltarex.module.order.confirm;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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
import com.addbean.autils.utils.ALog;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.addbean.autils.utils.ResultActivityListener;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.ULog;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.request.ReqOrderFromCart;
import com.taltarex.entity.response.RespAddress;
import com.taltarex.entity.response.RespConfirmOrder;
import com.taltarex.entity.response.RespMyCouponList;
import com.taltarex.entity.response.RespOrderFromCart;
import com.taltarex.entity.response.RespShoppingCartList;
import com.taltarex.market.PriceStrategy;
import com.taltarex.market.R;
import com.taltarex.market.pay.AliPayHelper;
import com.taltarex.market.pay.alipay.PayResult;
import com.taltarex.module.address.ActivityAddressEdit;
import com.taltarex.module.address.ActivityAddressList;
import com.taltarex.module.cart.ActivityMyCoupons;
import com.taltarex.module.order.ActivityOrderDetail;
import com.taltarex.module.order.ActivityProductList;
import com.taltarex.utils.TextViewShowUitls;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.SateTransLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityOrderConfirm extends BaseActivity{

    /**
     * Static reference to the instance most recently set up in initView.
     */
    public static ActivityOrderConfirm _activityOrderConfirm;

    private ViewHolder mViewHolder;
    private ABitmapUtils mBmpUtils;
    private MultiRecyclerAdapter mAdpater;
    private RespShoppingCartList mCartList;
    /**
     * Stays null until the address list returns an entry or a choice comes back from the address
     * list screen. addToOrder refuses to submit while it is null.
     */
    private String mAddressId = null;
    /**
     * Set only from the coupon picker's result. While it is null or empty, addToOrder leaves the
     * coupon out of the request.
     */
    private String mCouponId = null;
    /**
     * The adapter receives this same list object. setCratData therefore refills it in place
     * instead of replacing it, and updateInfs sums prices over it.
     */
    private List<ItemMate> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm_order;
    }

    @Override
    protected void initView() {
        _activityOrderConfirm=this;
        mViewHolder = new ViewHolder(this);
        mBmpUtils = new ABitmapUtils(this);
        // The cart's item list is forwarded to ActivityProductList, and its shop numbers
        // are sent when the order is placed.
        mCartList = (RespShoppingCartList) getIntent().getSerializableExtra("data");
        ALog.e(mCartList);
        // The order matters. setCratData calls notifyDataSetChanged on mAdpater, which exists only
        // after initImageList. updateInfs sums over mData, which is empty until setCratData fills
        // it.
        initImageList();
        setCratData();
        bindEvent();
        updateInfs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initView. It shows the progress
        // state, and getMyCoupons later ends it whether or not the address list came.
        getAddress();
    }

    /**
     * 获取收货地址
     */
    private void getAddress() {
        // Starts the request chain: address list, then coupons. The progress shown here is ended
        // only by getMyCoupons's callbacks.
        mViewHolder.stateLayout.showProgress();
        HttpHelper.getAddressList(this, new OnHttpListener<RespAddress>() {
            @Override
            public void onSuccess(RespAddress data) {
                // A null or empty list shows the "no address" card and leaves mAddressId
                // unchanged. Otherwise the first entry fills the card and becomes the order's
                // address.
                if (data.getData() == null || data.getData().isEmpty()){
                    mViewHolder.layoutAddress.setVisibility(View.GONE);
                    mViewHolder.layoutNoaddress.setVisibility(View.VISIBLE);
                }else {
                    // The id is turned into a string by appending "", because the request object
                    // takes the address id as a string.
                    mAddressId = data.getData().get(0).getId()+"";
                    mViewHolder.layoutAddress.setVisibility(View.VISIBLE);
                    mViewHolder.layoutNoaddress.setVisibility(View.GONE);
                    mViewHolder.textName.setText(data.getData().get(0).getName());
                    mViewHolder.textAddress.setText(data.getData().get(0).getProvince()+" "+data.getData().get(0).getArea());
                    mViewHolder.textPhone.setText(data.getData().get(0).getMobile());
                }
                // Coupons are fetched after the address answer on both the success and failure
                // paths. Either way the screen reaches getMyCoupons, which clears the progress
                // state.
                getMyCoupons();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                getMyCoupons();
            }
        });
    }

    /**
     * 获取我的优惠券
     */
    private void getMyCoupons() {
        // Both callbacks switch back to content, so the progress from getAddress ends whichever
        // way this call goes.
        HttpHelper.getMyCouponList(getBaseContext(), new OnHttpListener<RespMyCouponList>() {
            @Override
            public void onSuccess(RespMyCouponList data) {
                mViewHolder.stateLayout.showContent();
                // A null list shows "no coupons available". Any non-null list, even an empty one,
                // shows "tap to choose a coupon".
                if (data.getData()==null){
                    mViewHolder.textCoupon.setText("没有可用的优惠券");
                }else {
                    mViewHolder.textCoupon.setText("点击选择优惠券");
                }
            }

            @Override
            public void onFailure(BaseException e) {
                mViewHolder.stateLayout.showContent();
                super.onFailure(e);
            }
        });
    }

    /**
     * Writes the item count, the discounted total, the original-price line and the promotional
     * line. The count is the number of cart entries, not the sum of their quantities.
     */
    private void updateInfs(){
        mViewHolder.textNumber.setText("共 "+mCartList.getData().size()+" 件商品");
        float price = 0;
        // Sums now-price times quantity for each entry. For example, one entry at 10.5 × 2 and one
        // at 3 × 1 gives 24.0.
        for (ItemMate mate : mData) {
            RespShoppingCartList.DataBean dataBean = mate.getmData();
            price += dataBean.getNowPrice() * dataBean.getNum();
        }
        String exchange = getResources().getString(R.string.text_attle_price);
        // The pre-discount sum is kept so the next lines can show it and the difference from
        // PriceStrategy's result.
        float priceOriginal = price;
        price = PriceStrategy.getPreferentialPrice(getBaseContext(),price);
        // The discounted price is split into whole and two-digit fractional parts, rounded to
        // the cent, for the two %s slots of text_attle_price. For example, 12.05 gives "12" and
        // "05".
        exchange = TextViewShowUitls.paserText(price,exchange);
        mViewHolder.textPrice.setText(Html.fromHtml(exchange));
        // The ".00" pattern always gives two decimals and no leading zero below 1. So 24 becomes
        // "24.00" and 0.5 becomes ".50".
        DecimalFormat decimalFormat=new DecimalFormat(".00");
        // The text reads "original price ¥%s, discounted ¥%s". The second value is priceOriginal
        // minus the price after PriceStrategy.
        String noExchange = "原价 ￥%s  已优惠 ￥%s";
        noExchange = String.format(noExchange,decimalFormat.format(priceOriginal),decimalFormat.format(priceOriginal-price));
        // Strings of 30 or more characters are cut to their first 29 characters plus "…", so the
        // shown text is at most 30 characters.
        mViewHolder.textPriceInf.setText(noExchange.length()>=30?noExchange.substring(0,29)+"…":noExchange);
        // The line starts with a fixed prefix, "premium personal customization,", followed by the
        // text PriceStrategy supplies.
        mViewHolder.textAds.setText("尊贵个性定制，"+ PriceStrategy.getPreferentialPriceString(getBaseContext()));
    }

    /**
     * Builds one ItemMate per cart entry, using the view_order_confirm_item layout. The list is
     * cleared first so repeated calls don't duplicate rows.
     */
    private void setCratData() {
        mData.clear();
        for (RespShoppingCartList.DataBean dataBean : mCartList.getData()) {
            mData.add(new ItemMate(R.layout.view_order_confirm_item, dataBean));
        }
        mAdpater.notifyDataSetChanged();
    }

    private void initImageList() {
        mAdpater = new MultiRecyclerAdapter(this,mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespShoppingCartList.DataBean dataBean = data.getmData();
                mBmpUtils.load(holder.getImageView(R.id.image_view),dataBean.getImgUrl()+(dataBean.getFileType().equals("xxx")?"":"@p"+dataBean.getFileType()));
            }
        };
        mViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        mViewHolder.recyclerView.setAdapter(mAdpater);
    }

    private void bindEvent() {
        // The back arrow plays its scale animation first and finishes the activity only when the
        // animation reports it is over.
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
        // A result carrying a "data" address replaces the shown address and mAddressId. A result
        // without one reloads the list through getAddress.
        mViewHolder.layoutAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityOrderConfirm.this,ActivityAddressList.class);
                startActivityWithCallback(intent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent intent) {
                        if (intent != null && intent.getSerializableExtra("data")!=null){
                            RespAddress.DataBean data = (RespAddress.DataBean) intent.getSerializableExtra("data");
                            mAddressId = data.getId()+"";
                            mViewHolder.layoutAddress.setVisibility(View.VISIBLE);
                            mViewHolder.layoutNoaddress.setVisibility(View.GONE);
                            mViewHolder.textName.setText(data.getName());
                            mViewHolder.textAddress.setText(data.getProvince()+" "+data.getArea());
                            mViewHolder.textPhone.setText(data.getMobile());
                        }else {
                            getAddress();
                        }
                    }
                });


            }
        });
        // The no-address card opens the edit screen with return_data set to true. A returned
        // address only fills the card's texts here, and a missing one reloads the list.
        mViewHolder.layoutNoaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityOrderConfirm.this,ActivityAddressEdit.class);
                intent.putExtra("return_data",true);
                startActivityWithCallback(intent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent intent) {
                        if (intent != null && intent.getSerializableExtra("data")!=null){
                            RespAddress.DataBean data = (RespAddress.DataBean) intent.getSerializableExtra("data");
                            mViewHolder.layoutAddress.setVisibility(View.VISIBLE);
                            mViewHolder.layoutNoaddress.setVisibility(View.GONE);
                            mViewHolder.textName.setText(data.getName());
                            mViewHolder.textAddress.setText(data.getProvince()+" "+data.getArea());
                            mViewHolder.textPhone.setText(data.getMobile());
                        }else {
                            getAddress();
                        }
                    }
                });
            }
        });
        // Each switch sets the other to the opposite of its own new state, so choosing Alipay
        // deselects WeChat and the reverse.
        mViewHolder.switcherAlipay.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean selected) {
                mViewHolder.switcherWechat.setSelected(!selected);
            }
        });
        mViewHolder.switcherWechat.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean selected) {
                mViewHolder.switcherAlipay.setSelected(!selected);
            }
        });
        // The product list is given the cart's item list under "data". The tap on an image in the
        // strip below starts the same screen with the same extra, after its animation.
        mViewHolder.layoutThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityOrderConfirm.this,ActivityProductList.class);
                intent.putExtra("data",mCartList.getData());
                startActivity(intent);
            }
        });
        mAdpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        Intent intent = new Intent(ActivityOrderConfirm.this,ActivityProductList.class);
                        intent.putExtra("data",mCartList.getData());
                        startActivity(intent);
                    }
                });
            }
        });

        // When the coupon screen returns a non-null Intent, its "data" coupon's id becomes
        // mCouponId and is sent with the next order.
        mViewHolder.layoutCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityOrderConfirm.this,ActivityMyCoupons.class);
                startActivityWithCallback(intent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent intent) {
                        if (intent != null){
                            RespMyCouponList.DataBean result = (RespMyCouponList.DataBean) intent.getSerializableExtra("data");
                            mCouponId = result.getId()+"";
                        }
                    }
                });
            }
        });
        // Submission waits for the button's scale animation to end before addToOrder runs.
        mViewHolder.textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        addToOrder();
                    }
                });
            }
        });
    }

    /**
     * Without an address it only shows a toast ("you have not chosen a delivery address") and
     * sends nothing. Otherwise it shows progress and builds the request from the stored ids and
     * the cart.
     */
    private void addToOrder() {
        if (mAddressId==null){
            Toast.makeText(this,"您未指定收货地址！",Toast.LENGTH_SHORT).show();
        }else {
            mViewHolder.stateLayout.showProgress();
            ReqOrderFromCart req = new ReqOrderFromCart();
            req.setAddressId(mAddressId);
            String shopNoStrs = "";
            // Shop numbers are joined with a trailing comma, and then the last character is
            // dropped. Shops "A" and "B" give "A,B," and then "A,B".
            for (RespShoppingCartList.DataBean dataBean : mCartList.getData()) {
                shopNoStrs += dataBean.getShopNo()+",";
            }
            req.setShopNos(shopNoStrs.substring(0,shopNoStrs.length()-1));
            // "1" is sent when the Alipay switch is selected. "2" is sent in every other case,
            // whether WeChat is selected or neither is.
            req.setPayId(mViewHolder.switcherAlipay.isSelected()?"1":"2");
            if (!TextUtils.isEmpty(mCouponId)){
                req.setCouponId(mCouponId);
            }
            HttpHelper.addOrderFromCart(this, req, new OnHttpListener<RespOrderFromCart>() {
                @Override
                public void onSuccess(RespOrderFromCart data) {
                    mViewHolder.stateLayout.showContent();
                    // The Alipay path passes the order number in three of PayModel's four slots
                    // and the total fee as a string. Status "9000" counts as a paid result, and
                    // any other status shows a failure toast. Either way the order detail for that
                    // order number is opened and this screen finishes.
                    if (mViewHolder.switcherAlipay.isSelected()){
                        AliPayHelper.aliPay(new AliPayHelper.PayModel(data.getData().getOrderNo(),data.getData().getOrderNo(),data.getData().getTotalFee()+"",data.getData().getOrderNo()), ActivityOrderConfirm.this, new AliPayHelper.OnPayResultListener() {
                            @Override
                            public void OnPayResult(PayResult result) {
                                if (TextUtils.equals(result.getResultStatus(),"9000")){
                                    Toast.makeText(getBaseContext(),"支付成功！",Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(getBaseContext(),"支付失败！",Toast.LENGTH_SHORT).show();
                                }
                                Intent intent = new Intent(ActivityOrderConfirm.this,ActivityOrderDetail.class);
                                intent.putExtra("data",data.getData().getOrderNo());
                                startActivity(intent);
                                finish();
                                ULog.e(result);
                            }
                        });
                    }else {
                        // The non-Alipay path posts a confirm request for the new order number.
                        confirmOrder(data.getData().getOrderNo());
                    }
                    // This "order created" toast shows on both paths as soon as the order response
                    // arrives, before any payment result.
                    Toast.makeText(getBaseContext(),"生成订单成功！",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(BaseException e) {
                    super.onFailure(e);
                    mViewHolder.stateLayout.showContent();
                    Toast.makeText(getBaseContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    mViewHolder.stateLayout.showContent();
                }
            });
        }
    }

    /**
     * This is called only for the non-Alipay path, with the order number returned by
     * addOrderFromCart.
     */
    private void confirmOrder(String orderNo) {
        // The progress state set here is cleared when the confirmation answers, either way.
        mViewHolder.stateLayout.showProgress();
        HttpHelper.confirmOrder(getBaseContext(), orderNo, new OnHttpListener<RespConfirmOrder>() {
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

    public class ViewHolder{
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
        @Bind(R.id.image_arr_1)
        ImageView imageArr1;
        @Bind(R.id.layout_address)
        RelativeLayout layoutAddress;
        @Bind(R.id.text_no_address_inf)
        TextView textNoAddressInf;
        @Bind(R.id.layout_noaddress)
        RelativeLayout layoutNoaddress;
        @Bind(R.id.text_number)
        TextView textNumber;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.image_arr_2)
        ImageView imageArr2;
        @Bind(R.id.layout_thumb)
        LinearLayout layoutThumb;
        @Bind(R.id.text_delivery)
        TextView textDelivery;
        @Bind(R.id.layout_delivery)
        RelativeLayout layoutDelivery;
        @Bind(R.id.text_ads)
        TextView textAds;
        @Bind(R.id.text_coupon)
        TextView textCoupon;
        @Bind(R.id.layout_coupon)
        RelativeLayout layoutCoupon;
        @Bind(R.id.switcher_wechat)
        CustomCheckImageView switcherWechat;
        @Bind(R.id.layout_wechatpay)
        LinearLayout layoutWechatpay;
        @Bind(R.id.switcher_alipay)
        CustomCheckImageView switcherAlipay;
        @Bind(R.id.layout_alipay)
        LinearLayout layoutAlipay;
        @Bind(R.id.text_price)
        TextView textPrice;
        @Bind(R.id.text_price_inf)
        TextView textPriceInf;
        @Bind(R.id.text_submit)
        TextView textSubmit;
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;
        @Bind(R.id.layout_address_content)
        FrameLayout layoutAddressContent;

        /**
         * Binding searches the activity's content, so the layout from getLayoutId must already be
         * set when initView builds this holder.
         */
        ViewHolder(Activity activity){
            ButterKnife.bind(this,activity);
        }
    }
}
