/*
 * Runs a buy-now checkout centred on the first item of the order passed in the intent. It keeps
 * the total in step with quantity, freight and coupon, then creates and pays the order. initView
 * loads the saved user and starts two requests: the address list, whose first entry leads to a
 * remote-area check and then to changeFreght, and the usable-coupon list. Totals live in the
 * shared fields mPrice, currentFreight and couponPrice, which the label updates read. Paying sends
 * address, coupon, count and payment way to create an order, then hands off to Alipay or WeChat
 * and ends on the order detail screen.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.ResultActivityListener;
import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseApplication;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.request.ReqOrderStatue;
import com.taltarex.entity.response.CouldUseCouponBean;
import com.taltarex.entity.response.RespAddress;
import com.taltarex.entity.response.RespCouldUseCouponBean;
import com.taltarex.entity.response.RespPrepayData;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.resporder.ActivityListEntity;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.entity.resporder.ShopListEntity;
import com.taltarex.market.R;
import com.taltarex.market.WechatListener;
import com.taltarex.market.pay.AliPayHelper;
import com.taltarex.market.pay.WXHelper;
import com.taltarex.market.pay.alipay.PayResult;
import com.taltarex.module.address.ActivityAddressEdit;
import com.taltarex.module.address.ActivityAddressList;
import com.taltarex.module.coupon.ActivityUseCoupon;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.TextViewShowUitls;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.CustomPickerNumber;
import com.taltarex.widgets.RoundImageView;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.dialog.YunFeiDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityBuyRight extends BaseFragmentActivity {


    private ViewHolder mViewHolder;
    private RespUserInfo mInfo;
    private RespOrderListDetailBean mDetailBean;
    private UILLoader mLoader;
    /**
     * Set in initView to the instance created most recently; nothing in this class clears it.
     */
    public static ActivityBuyRight sActivityBuyRight;
    /**
     * Order numbers of every checked item, appended back to back by setLastData with no separator.
     * It is sent as orderNo when paying.
     */
    private String shopNos = "";
    /**
     * Stays null until an address is loaded from the list or picked on an address screen. The pay
     * button refuses to proceed while it is empty.
     */
    private String addressId = null;
    /**
     * Result of the remote-area check for addressId. changeFreght adds each group's remote fee
     * only while this is true.
     */
    private boolean isRemote = false;
    /**
     * Freight last computed by changeFreght. It starts at 0, so the total set in initData holds no
     * freight yet, and the freight row treats 0 as free shipping.
     */
    private float currentFreight = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_buy_right;
    }

    @Override
    protected void initView() {
        // Paired with TCAgent.onPageEnd in onDestroy under the same page name.
        TCAgent.onPageStart(this, "立即购买订单详情");
        sActivityBuyRight = this;
        // ADJUST_RESIZE shrinks the layout when the soft keyboard opens instead of panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setSwipeEnabled(false);
        AppTools.initSystem(this);
        // The holder must be bound before anything below touches a view field.
        mViewHolder=new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        // WeChat starts selected and Alipay does not. The two switch listeners keep them opposite
        // after that, and the pay request reads the WeChat state.
        mViewHolder.mSwitcherWechat.setSelected(true);
        mViewHolder.mSwitcherAlibaba.setSelected(false);
        mViewHolder.mStateLayout.showContent();
        // Order matters here. initData starts requests that read mInfo, and bindEvent wires
        // listeners that read the data initData sets up.
        initUserInfo();
        initData();
        bindEvent();
    }

    private void initUserInfo() {
        // Reads the user saved under the userInf key. Every request in this class calls
        // mInfo.getData().getId(), so they all depend on this having returned a stored user.
        mInfo= PreferencesTools.getObj(getApplicationContext(),"userInf", RespUserInfo.class,false);
    }

    /**
     * 获取收货地址列表，取第一个作为当前收货地址
     */
    private void getAddress() {
        // Only the first address in the list is used. With none, the empty-address panel is shown
        // and freight is recomputed with the current isRemote value. With one, its id is stored
        // and the remote check, which itself ends in changeFreght, decides the freight.
        HttpHelper.getAddressList(this, mInfo.getData().getId()+"", RespAddress.class, new OnHttpListener<RespAddress>() {
            @Override
            public void onSuccess(RespAddress t) {
                if (t.getData()==null || t.getData().isEmpty()){
                    mViewHolder.mRelativeNUllInfo.setVisibility(View.VISIBLE);
                    mViewHolder.mRelativeAddressInfo.setVisibility(View.GONE);
                    changeFreght();
                }else{
                    mViewHolder.mRelativeNUllInfo.setVisibility(View.GONE);
                    mViewHolder.mRelativeAddressInfo.setVisibility(View.VISIBLE);
                    mViewHolder.mReceiveName.setText("收件人:"+t.getData().get(0).getName());
                    mViewHolder.mTvPhoneNumber.setText(t.getData().get(0).getMobile());
                    mViewHolder.mTvAddress.setText(t.getData().get(0).getProvince()+t.getData().get(0).getArea());
                    addressId=t.getData().get(0).getId()+"";
                    isRemote(addressId);
                }
            }

            @Override
            public void onFailure(BaseException e) {
                // A failed request leaves addressId as it was, so paying stays blocked if no
                // address had been set.
                super.onFailure(e);
            }
        });
    }

    /**
     *  如果没有地址该如何计算 邮费
     */
    private float getNoAddressRemote(){
        // Adds the transport fee of every group not marked free-shipping, ignoring the remote fee
        // and which items are checked. Example: two groups with fees 8 and 5, where only the
        // second is free-shipping, give 8.
        float remoteFree=0;
        for (int i=0;i<mDetailBean.getData().size();i++){
            if (!mDetailBean.getData().get(i).isBaoyou()){
                remoteFree+=mDetailBean.getData().get(i).getTransportfee();
            }
        }
        return remoteFree;
    }

    /*
    *各种数据处理
     */
    private void initData() {
        mLoader=new UILLoader(this, R.mipmap.default_detail_img);
        Intent in = getIntent();
        // The caller must pass the order under entityData. Every later step reads mDetailBean, and
        // the first item of the first group is assumed to exist.
        mDetailBean=(RespOrderListDetailBean) in.getSerializableExtra("entityData");
        mLoader.display(mViewHolder.boundView,mDetailBean.getData().get(0).getShopList().get(0).getImgUrl());
        mViewHolder.tvName.setText(mDetailBean.getData().get(0).getShopList().get(0).getName());
        mViewHolder.tvMaterial.setText(mDetailBean.getData().get(0).getShopList().get(0).getTextureName());
        mViewHolder.tvPrices.setText(mDetailBean.getData().get(0).getShopList().get(0).getNowPrice()+"");
        mViewHolder.pickNumber.setmCount(mDetailBean.getData().get(0).getShopList().get(0).getNum());
        // Builds shopNos and may lock the picker's add button before the totals are shown.
        setLastData(mDetailBean);
        // Item total computed by the caller. The picker listener later replaces it with the first
        // group's recomputed total.
        mPrice = in.getFloatExtra("allPrice",0);

        float disCount=in.getFloatExtra("discount",0);
        // currentFreight is still 0 here and no coupon has been applied yet. changeFreght rewrites
        // this label once the address request answers.
        mViewHolder.mTextPriceInf.setText(Html.fromHtml(TextViewShowUitls.paserText(mPrice+currentFreight,getResources().getString(R.string.text_attle_price))));
        mViewHolder.mTvYiyouhui.setText(Html.fromHtml(TextViewShowUitls.paserText(disCount,getResources().getString(R.string.text_price))));
        // Both requests run at the same time, and their answers can arrive in any order. Each one
        // only updates its own labels and fields.
        getAddress();
        getUseCoupon();
    }

    private void setLastData(RespOrderListDetailBean detailBean) {
        // Walks every item of every group. Each checked item adds its order number to shopNos, and
        // any checked zero-price item disables the picker's add button so its count cannot go up.
        for (int i=0;i<detailBean.getData().size();i++){
            for (int j=0;j<detailBean.getData().get(i).getShopList().size();j++){
                if (detailBean.getData().get(i).getShopList().get(j).isChecked()){
                    shopNos+=detailBean.getData().get(i).getShopList().get(j).getOrderNo();
                    //获取点击的的item判断的是否为零元购
                    if (detailBean.getData().get(i).getShopList().get(j).isIsZero()){
                        mViewHolder.pickNumber.setAddisClick(false);
                    }
                }
            }
        }
    }

    /**
     *获取可以使用的优惠券，需要用的公司经销商的id来进行比较
     */
    private void getUseCoupon() {
        // The answer is kept in mCouponBean so the picker listener can run paserCoupon again
        // without a new request.
        HttpHelper.getCouldUseCoupon(this, mInfo.getData().getId()+"", new OnHttpListener<CouldUseCouponBean>() {
            @Override
            public void onSuccess(CouldUseCouponBean t) {
                mCouponBean=t;
                paserCoupon(t);

            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
            }
        });
    }

    /*
    遍历循环，优惠券集合
     */
    private void paserCoupon(CouldUseCouponBean t) {
        // A coupon counts as usable when its company matches a group that has checked goods and
        // its orgPrice is at most that group's current total. Example: a group at 60 with coupons
        // needing 50 and 100 matches on the first. This only turns the label and the coupon row
        // on; when nothing matches, the earlier text and enabled state stay as they were.
        for (int i=0;i<t.getData().size();i++){
            int componId=t.getData().get(i).getCompanyId();
            for (int z=0;z<mDetailBean.getData().size();z++){
                /**
                 * true 表示 当前的购物车中的公司有商品选中,否则列表内的商品都不点击
                 */
                if (mDetailBean.getData().get(z).isExistCommond()){
                if (componId==mDetailBean.getData().get(z).getCompanyId()){
                    float current=mDetailBean.getData().get(z).getCurrentAllPrices();
                    for (int j=0;j<t.getData().get(i).getCouponList().size();j++){
                        if (t.getData().get(i).getCouponList().get(j).getOrgPrice()<=current){
                            mViewHolder.mTvCoupan.setText("有可用优惠券");
                            mViewHolder.relativeCoupon.setEnabled(true);
                        }
                    }
                }}
            }
            }

    }

    /*
    *判断是否在地区内
     */
    private void isRemote(String addreId) {
        // A response code of 200 means the address is remote, and a failure whose text contains
        // 300 means it is not. Any other failure changes neither isRemote nor the freight shown.
        HttpHelper.judgeIsRemote(this, addreId, new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq t) {
                if (t.getCode() == 200) {
                    // 在偏远地区内
                    isRemote = true;
                    changeFreght();
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                if (e.toString().contains("300")) {
                    // 不在偏远地区内
                    isRemote = false;
                    changeFreght();
                }

            }
        });
    }


        /**
         * Each group adds at most one charge, found at its first checked item. A group without
         * free shipping adds its transport fee, plus its remote fee when remote. A free-shipping
         * group adds only the remote fee, and only when remote. Example: transport 8 and remote 5
         * at a remote address give 13 without free shipping and 5 with it. Groups with no checked
         * item add nothing.
         */
        private  void  changeFreght() {
            float prices=0;
            for (int i=0;i<mDetailBean.getData().size();i++){
                for (int c=0;c<mDetailBean.getData().get(i).getShopList().size();c++){
                    if (mDetailBean.getData().get(i).getShopList().get(c).isChecked()){
                         if (!mDetailBean.getData().get(i).isBaoyou()){
                              prices+= mDetailBean.getData().get(i).getTransportfee();
                                if (isRemote){
                                    prices+= mDetailBean.getData().get(i).getRemotefee();
                                }
                                // The break stops at the first checked item, so a group's fee is
                                // not added once per item.
                                break;
                            }else {
                                if (isRemote){
                                    prices+=mDetailBean.getData().get(i).getRemotefee();
                                    if (!mDetailBean.getData().get(i).isBaoyou()){
                                        prices+=mDetailBean.getData().get(i).getTransportfee();
                                    }
                                    break;
                                }
                            }
                    }
                }
            }
            // Stored so that the freight row and later total updates use the same value.
            currentFreight=prices;
            mViewHolder.mTvFreight.setText(Html.fromHtml(TextViewShowUitls.paserText(prices, getResources().getString(R.string.text_all_freght))));
            // The total shown is the item total plus freight minus the chosen coupon. couponPrice
            // is 0 until a coupon is picked.
            mViewHolder.mTextPriceInf.setText(Html.fromHtml(TextViewShowUitls.paserText(mPrice+currentFreight-couponPrice,getResources().getString(R.string.text_attle_price))));
    }
    /*
    * 绑定事件以及处理复杂的业务逻辑
    */
    private String couponId="";
    /**
     * Item total without freight or coupon. It starts from the allPrice extra and follows the
     * picker afterwards.
     */
    private float mPrice=0;
    /**
     * Amount of the chosen coupon, subtracted from the total shown.
     */
    private float couponPrice=0;
    /**
     * Cached coupon answer, null until getUseCoupon succeeds.
     */
    private CouldUseCouponBean mCouponBean;
    private void bindEvent() {
        //退出当前界面
        mViewHolder.mReturnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //去添加地址
        mViewHolder.mTvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(ActivityBuyRight.this, ActivityAddressEdit.class);
                // The chosen address is read back from the result's data extra.
                in.putExtra("return_data",true);
                startActivityWithCallback(in, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // A returned address fills the panel and starts the remote check. No
                        // result reloads the list, so the first saved address is shown again.
                        if (data!=null && data.getSerializableExtra("data")!=null){
                            RespAddress.DataBean address=(RespAddress.DataBean) data.getSerializableExtra("data");
                            mViewHolder.mRelativeNUllInfo.setVisibility(View.GONE);
                            mViewHolder.mRelativeAddressInfo.setVisibility(View.VISIBLE);
                            mViewHolder.mReceiveName.setText("收件人:"+address.getName());
                            mViewHolder.mTvPhoneNumber.setText(address.getMobile());
                            mViewHolder.mTvAddress.setText(address.getProvince()+address.getArea());
                            addressId=address.getId()+"";
                            isRemote(addressId);
                        }else{
                            getAddress();
                        }
                    }
                });
            }
        });
        //修改或添加默认当前收货地址
        mViewHolder.mRelativeAddressInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(ActivityBuyRight.this,ActivityAddressList.class);
                in.putExtra("return_data",true);
                startActivityWithCallback(in, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent intent) {
                        if (intent!=null && intent.getSerializableExtra("data")!=null){
                            RespAddress.DataBean address=(RespAddress.DataBean) intent.getSerializableExtra("data");
                            mViewHolder.mRelativeNUllInfo.setVisibility(View.GONE);
                            mViewHolder.mRelativeAddressInfo.setVisibility(View.VISIBLE);
                            mViewHolder.mReceiveName.setText("收件人:"+address.getName());
                            mViewHolder.mTvPhoneNumber.setText(address.getMobile());
                            mViewHolder.mTvAddress.setText(address.getProvince()+address.getArea());
                            addressId=address.getId()+"";
                            isRemote(addressId);
                        }else{
                            getAddress();
                        }
                    }
                });
            }
        });
        //设置微信支付
        mViewHolder.mSwitcherWechat.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean isSwitch) {
                // Each switch sets the other to the opposite state, so the two payment ways stay
                // opposite after any change.
                mViewHolder.mSwitcherAlibaba.setSelected(!isSwitch);
            }
        });
        //设置支付宝
        mViewHolder.mSwitcherAlibaba.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean isSwitch) {
                mViewHolder.mSwitcherWechat.setSelected(!isSwitch);
            }
        });
        //立即支付（包含创建订单，选择支付方式等业务逻辑）
        mViewHolder.mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paying is refused until an address id exists, whether it came from the list or
                // from one of the address screens.
                if (TextUtils.isEmpty(addressId)){
                    showToast("请选择收货地址");
                }else{
                    TCAgent.onEvent(ActivityBuyRight.this, "立即支付");
                    Map<String,String> map=new HashMap<String,String>();
                    map.put("userId",mInfo.getData().getId()+"");
                    map.put("app", getPackageName());
                    map.put("orderNo", shopNos);
                    // payId is 2 when WeChat is selected and 1 otherwise, that is, when Alipay is
                    // selected.
                    map.put("payId", mViewHolder.mSwitcherWechat.isSelected() ? "2" : "1");
                    map.put("addressId",addressId);
                    map.put("couponId",couponId);
                    map.put("message",mViewHolder.mEtMessage.getText().toString().trim());
                    // The picked count is sent separately from the order numbers.
                    map.put("num",mViewHolder.pickNumber.getmCount()+"");
                    HttpHelper.activeTempOrder(ActivityBuyRight.this, map, new OnHttpListener<RespPrepayData>() {
                        @Override
                        public void onSuccess(final RespPrepayData t) {
                            showToast("创建成功");
                            try {
                                // The returned totalFee string is turned into whole cents by
                                // multiplying by 100 and dropping the fraction, so 12.5 becomes
                                // 1250.
                                Order order = Order.createOrder(t.getData().getOrderNo(), (int)( Float.parseFloat(t.getData().getTotalFee())*100), "CNY");
                                order.addItem("示例商城", "立即购买", t.getData().getOrderNo(), (int)( Float.parseFloat(t.getData().getTotalFee())*100), mViewHolder.pickNumber.getmCount());
                                TalkingDataAppCpa.onPlaceOrder(mInfo.getData().getId()+"",order);

                                // allPrice keeps the cents for the Alipay success report. If
                                // totalFee does not parse, the exception is caught, allPrice keeps
                                // its earlier value and payment still goes ahead.
                                allPrice=(int)( Float.parseFloat(t.getData().getTotalFee())*100);
                                BaseApplication.ORDER_PRICE= (int)(Float.parseFloat(t.getData().getTotalFee()) *100);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Alipay is used only when its switch is selected; otherwise the order
                            // goes to the WeChat flow.
                            if (mViewHolder.mSwitcherAlibaba.isSelected()){
                               //支付宝
                                AliPayHelper.aliPay(new AliPayHelper.PayModel(t.getData().getOrderNo(),t.getData().getOrderNo(),t.getData().getTotalFee()+"",t.getData().getOrderNo()), ActivityBuyRight.this, new AliPayHelper.OnPayResultListener() {
                                    @Override
                                    public void OnPayResult(PayResult payResult) {
                                        // A result status of 9000 is the only one treated as
                                        // success. Whether or not it succeeds, the user goes to
                                        // the order detail screen and this screen closes.
                                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                                            Toast.makeText(getBaseContext(), "支付成功！", Toast.LENGTH_SHORT).show();
                                            TalkingDataAppCpa.onOrderPaySucc(mInfo.getData().getId()+"",t.getData().getOrderNo(),allPrice,"CNY","Alipay");
                                        } else {
                                            Toast.makeText(getBaseContext(), "支付失败！", Toast.LENGTH_SHORT).show();
                                        }
                                        Intent in=new Intent(ActivityBuyRight.this,ActivityOrderDetail.class);
                                        in.putExtra("data",t.getData().getOrderNo());
                                        startActivity(in);
                                        finish();
                                    }
                                });
                            }else{
                                //微信
                                confirmOrder(t);
                            }
                        }

                        @Override
                        public void onFailure(BaseException e) {
                            super.onFailure(e);
                            showToast("创建失败");
                        }
                    });
                }
            }
        });

        //运费
        mViewHolder.relativeFreight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFreight>0){ // 0表示为包邮状态
                YunFeiDialog dialog = new YunFeiDialog(ActivityBuyRight.this);
                    dialog.setData(mDetailBean,isRemote);
                dialog.getWindow().setWindowAnimations(R.style.dialog_Animation);
                dialog.show();}
            }
        });
        //去优惠券
        mViewHolder.relativeCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon screen opens unless the label says no coupon is usable. It receives
                // the order and the current coupon id to mark as selected.
                if (!mViewHolder.mTvCoupan.getText().toString().contains("无可用")){
                Intent in=new Intent(ActivityBuyRight.this,ActivityUseCoupon.class);
                in.putExtra("data",mDetailBean);
                in.putExtra("select",couponId);
                startActivityWithCallback(in, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent intent) {
                        if (intent!=null){
                        // The result is a two-element array: the coupon id first, then its amount
                        // as text. Example: an amount of 10 with mPrice 100 and freight 8 shows a
                        // total of 98.
                        String[] strs=  intent.getStringArrayExtra("data");
                            couponId=strs[0];
                            couponPrice=Float.parseFloat(strs[1]);
                            // An amount of 0 or less means no coupon. The label goes back to the
                            // usable text and the total is shown without a discount.
                            if (couponPrice<=0){
                                mViewHolder.mTvCoupan.setText("有可用优惠券");
                                mViewHolder.mTextPriceInf.setText(Html.fromHtml(TextViewShowUitls.paserText(mPrice+currentFreight,getResources().getString(R.string.text_attle_price))));
                            }else{
                            mViewHolder.mTvCoupan.setText(Html.fromHtml(TextViewShowUitls.paserText(Float.parseFloat(strs[1]),getResources().getString(R.string.text_price))));
                            mViewHolder.mTextPriceInf.setText(Html.fromHtml(TextViewShowUitls.paserText(mPrice+currentFreight-couponPrice,getResources().getString(R.string.text_attle_price))));
                        }}
                    }
                });}
            }
        });
        //自定义数字点击
        mViewHolder.pickNumber.setmOnPickerListener(new CustomPickerNumber.OnPickerListener() {
            @Override
            public void onClickItem(View view, int count) {
                // Only the first item of the first group changes. The count is written into
                // mDetailBean, so what is later passed to the coupon screen and the freight dialog
                // carries it.
                mDetailBean.getData().get(0).getShopList().get(0).setNum(count);
                // The activity is looked up by the item's own type, so item types and activity
                // types must share the same codes.
                ActivityListEntity acctiviList=getActForType(mDetailBean.getData().get(0).getShopList().get(0).getType(),mDetailBean.getData().get(0).getActivityList());
                ShopListEntity shopEntity=mDetailBean.getData().get(0).getShopList().get(0);
                // Marking the item checked and the group as holding goods keeps changeFreght and
                // paserCoupon counting this group.
                shopEntity.setChecked(true);
                mDetailBean.getData().get(0).setExistCommond(true);
                float discountPrices=0;
                // Each case recomputes the first group's total from the picked count and the
                // matching activity; discountPrices feeds the discount label. Type 10 ignores the
                // activity, while the other cases read it; without an activity of the item's type
                // each unit pays nowPrice.
                switch (shopEntity.getType()){
                    case 1:
                        // Full reduction: once the total reaches orgPrice, desPrice comes off
                        // once. Example: num 3 and nowPrice 20 give 60; with orgPrice 50 and
                        // desPrice 10 the total is 50 and the discount is 10.
                        float prices=(float)(shopEntity.getNum()* shopEntity.getNowPrice());
                        if (acctiviList!=null && prices>=acctiviList.getOrgPrice()){
                            prices= (float) (prices-acctiviList.getDesPrice());
                            discountPrices= (float) (acctiviList.getDesPrice());
                        }
                        if (prices>=mDetailBean.getData().get(0).getEnoughMoney()){
                            mDetailBean.getData().get(0).setBaoyou(true);
                        }
                        mDetailBean.getData().get(0).setCurrentAllPrices(prices);
                        break;
                    case 2:
                        float prices2=0;
                        // Each full group of item units applies privilege as a multiplier to ite
                        // units. Example: num 5, item 2, nowPrice 10, privilege 0.5 gives ite 2
                        // and total 10*2*0.5 + 10*3 = 40, discount 10. Below item each unit pays
                        // nowPrice.
                        if (acctiviList!=null && shopEntity.getNum()>=acctiviList.getItem()){
                            int ite=shopEntity.getNum()/acctiviList.getItem();
                            prices2+= (float) ((shopEntity.getNowPrice()*ite* acctiviList.getPrivilege()) + (shopEntity.getNowPrice()*(shopEntity.getNum()-ite)));
                            discountPrices= (float) ((shopEntity.getNowPrice()*ite*(1-acctiviList.getPrivilege())));
                        }else{
                            prices2=(float)(shopEntity.getNum()*shopEntity.getNowPrice());
                        }
                        if (prices2>=mDetailBean.getData().get(0).getEnoughMoney()){
                            mDetailBean.getData().get(0).setBaoyou(true);
                        }
                        mDetailBean.getData().get(0).setCurrentAllPrices(prices2);
                        break;
                    case 4:
                        float prices4=0;
                        // Each full group of item units costs maxCondition, and leftover units pay
                        // nowPrice. Example: num 5, item 2, nowPrice 10, maxCondition 15 gives 2
                        // groups and 1 left, total 15*2 + 10 = 40, discount 2*10*2 - 15*2 = 10.
                        // Below item each unit pays nowPrice.
                        if (acctiviList!=null && shopEntity.getNum()>=acctiviList.getItem()){
                            int re=shopEntity.getNum()%acctiviList.getItem();
                            int item=shopEntity.getNum()/acctiviList.getItem();
                            prices4+= (float) (acctiviList.getMaxCondition()* item+re*shopEntity.getNowPrice());
                            discountPrices=(float)(acctiviList.getItem()*shopEntity.getNowPrice()*item-acctiviList.getMaxCondition()*item);
                        }else{
                            prices4=(float)(shopEntity.getNum()*shopEntity.getNowPrice());
                        }
                        if (prices4>=mDetailBean.getData().get(0).getEnoughMoney()){
                            mDetailBean.getData().get(0).setBaoyou(true);
                        }
                        mDetailBean.getData().get(0).setCurrentAllPrices(prices4);
                        break;
                    case 8:
                        float prices5=0;
                        if (acctiviList!=null && shopEntity.getNum()>=acctiviList.getItem()){
                            // Once num reaches item, the whole total is multiplied by privilege.
                            // Example: num 3, nowPrice 10 and privilege 0.8 give 24 and a discount
                            // of 6.
                            prices5+=shopEntity.getNum()*shopEntity.getNowPrice()*acctiviList.getPrivilege();
                            discountPrices= (float) (shopEntity.getNum()*shopEntity.getNowPrice()* (1-acctiviList.getPrivilege()));
                        }else{
                            prices5=(float)(shopEntity.getNum()*shopEntity.getNowPrice());
                        }
                        if (prices5>mDetailBean.getData().get(0).getEnoughMoney()){
                            mDetailBean.getData().get(0).setBaoyou(true);
                        }
                        mDetailBean.getData().get(0).setCurrentAllPrices(prices5);
                        break;
                    case 10:
                        float prices6=0;
                            // No activity is read for this type: the total is count times
                            // nowPrice.
                            prices6+=shopEntity.getNum()*shopEntity.getNowPrice();
                        if (prices6>=mDetailBean.getData().get(0).getEnoughMoney()){
                            mDetailBean.getData().get(0).setBaoyou(true);
                        }
                        mDetailBean.getData().get(0).setCurrentAllPrices(prices6);
                            break;
                }
                // For a type not handled above, currentAllPrices keeps its earlier value and
                // mPrice takes that value.
                mPrice=mDetailBean.getData().get(0).getCurrentAllPrices();
                // The discount label is left alone only for type 10 without an activity. Every
                // other case shows discountPrices, which stays 0 when no activity applied.
                if (acctiviList!=null||shopEntity.getType()!=10){
                mViewHolder.mTvYiyouhui.setText(Html.fromHtml(TextViewShowUitls.paserText(discountPrices,getResources().getString(R.string.text_price))));
                }
                // This decides free shipping from the new total using >=. It replaces whatever the
                // case above set, including the strict > test used for type 8.
                if (mPrice>=mDetailBean.getData().get(0).getEnoughMoney()){
                    mDetailBean.getData().get(0).setBaoyou(true);
                }else{
                    mDetailBean.getData().get(0).setBaoyou(false);
                }
                // Freight and coupon availability are recomputed after the total changes.
                changeFreght();
                // If the first coupon request has not succeeded yet, it is sent again instead of
                // reading a null cache.
                if (mCouponBean==null){
                    getUseCoupon();
                }else{
                    paserCoupon(mCouponBean);
                }
            }
        });
    }
    /**
     @param type 活动类型
     @param activityList 活动List
     @return 当前类型对应的活动
     * */
    private ActivityListEntity getActForType( int type,List<ActivityListEntity> activityList) {
    // Returns the last activity whose type matches, since the loop does not stop at the first
    // match. Returns null when nothing matches or the list is empty.
    ActivityListEntity entity=null;
    for (int i=0;i<activityList.size();i++){
        if (type==activityList.get(i).getType()){
            entity=activityList.get(i);
        }
    }
        return entity;
    }
    /**
     * 请求微信支付预处理
     */
    private void confirmOrder(final RespPrepayData t) {
        // The third argument is the same 2 that the pay request sends as payId when WeChat is
        // selected.
        ReqOrderStatue body = new ReqOrderStatue(mInfo.getData().getId()+"", t.getData().getOrderNo(), "2");
        HttpHelper.checkOutWeChatPayStatue(this, body, new OnHttpListener<RespPrepayData>() {
            @Override
            public void onSuccess(final RespPrepayData data) {
                // The order number is stored before WeChat opens, so onResume, run when the user
                // comes back, sends them to the order detail.
                weChatPayNos=data.getData().getOrderNo();
                /**
                 * 微信支付处理
                 */
                WXHelper.wechatPay(getBaseContext(), data.getData().getPrepayId(), data
                                .getData().getOrderNo(),new WechatListener() {
                            @Override
                            public void onFaile() {
                               // If WeChat cannot take the payment, this screen closes and the
                               // order detail opens, so the created order can still be reached.
                               showToast("当前微信版本不支持！");
                                finish();
                                Intent in=new Intent(ActivityBuyRight.this,ActivityOrderDetail.class);
                                in.putExtra("data",data.getData().getOrderNo());
                                startActivity(in);
                            }
                        }
                );

            }
        });
    }
    private String weChatPayNos;
    @Override
    protected void onResume() {
        super.onResume();
        // weChatPayNos is non-empty only after confirmOrder succeeded. From then on, any resume
        // closes this screen and opens the order detail for that number; before that, resuming
        // does nothing here.
        if (!TextUtils.isEmpty(weChatPayNos)){
            finish();
            Intent in=new Intent(ActivityBuyRight.this,ActivityOrderDetail.class);
            in.putExtra("data",weChatPayNos);
            startActivity(in);
        }
    }

    /**
     * Order total in cents from the last created order, reported when Alipay succeeds.
     */
    private int allPrice=0;
    /**
     * Views bound by ButterKnife from the activity's layout. The fields are package-visible so the
     * generated binder can set them.
     */
    class ViewHolder{
        @Bind(R.id.return_back)ImageView mReturnBack;
        @Bind(R.id.text_title)TextView mTextTitle;
        @Bind(R.id.receive_Name)TextView mReceiveName;
        @Bind(R.id.tv_PhoneNumber)TextView mTvPhoneNumber;
        @Bind(R.id.tv_Address)TextView mTvAddress;
        @Bind(R.id.relative_AddressInfo)RelativeLayout mRelativeAddressInfo;
        @Bind(R.id.tv_Add_Address) TextView mTvAddAddress;
        @Bind(R.id.relative_NUllInfo)RelativeLayout mRelativeNUllInfo;
        @Bind(R.id.tv_Freight)TextView mTvFreight;
        @Bind(R.id.tv_Coupan)TextView mTvCoupan;
        @Bind(R.id.tv_yiyouhui)TextView mTvYiyouhui;
        @Bind(R.id.et_Message)EditText mEtMessage;
        @Bind(R.id.switcher_wechat)CustomCheckImageView mSwitcherWechat;
        @Bind(R.id.switcher_Alibaba)CustomCheckImageView mSwitcherAlibaba;
        @Bind(R.id.state_layout)SateTransLayout mStateLayout;
        @Bind(R.id.tv_pay)TextView mTvPay;
        @Bind(R.id.text_price_inf)TextView mTextPriceInf;
        @Bind(R.id.viewStatue)View viewStatue;
        @Bind(cn.smssdk.R.id.scrollView)ScrollView mScrollView;
        @Bind(R.id.linaer_RootView)LinearLayout linearRootView;
        @Bind(R.id.viewBotton)View viewBotton;
        @Bind(R.id.relative_Freight)RelativeLayout relativeFreight;
        @Bind(R.id.relative_Coupon)RelativeLayout relativeCoupon;
       /*
        购买item
         */
       @Bind(R.id.boundimageView)RoundImageView boundView;
        @Bind(R.id.tv_Name)TextView tvName;
        @Bind(R.id.tv_Material)TextView tvMaterial;
        @Bind(R.id.tv_Prices)TextView tvPrices;
        @Bind(R.id.number_picker)CustomPickerNumber pickNumber;

        ViewHolder(Activity activity) {
            // Binds with the holder as target and the activity as view source, so the activity
            // must already hold the layout or the required lookups fail.
            ButterKnife.bind(this, activity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the page timing started in initView.
        TCAgent.onPageEnd(this, "立即购买订单详情");
    }
}
