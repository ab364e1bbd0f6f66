/*
 * Shows checkout for the items checked in an order bean passed by intent, works out freight and
 * the payable total, and submits the order for WeChat or Alipay payment. initView builds the view
 * holder and loads the stored user; initData then reads the intent, lists the checked items and
 * requests the address list and the usable coupons. The address reply leads to a remoteness check
 * that drives changeFreght, and every total label is recomputed from the shared fields mPrice,
 * currentFreight and couponPrice. Paying creates a server order, then pays through Alipay or a
 * WeChat status check; onResume opens the order detail once WeChat pay has started.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.taltarex.entity.request.ReqOrderStatue;
import com.taltarex.entity.response.CouldUseCouponBean;
import com.taltarex.entity.response.RespAddress;
import com.taltarex.entity.response.RespPrepayData;
import com.taltarex.entity.response.RespUserInfo;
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
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.dialog.YunFeiDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货物结算
 */
public class ActivitySettlement extends BaseFragmentActivity {

    private UILLoader mLoader;
    private ViewHolder mViewHolder;
    /**
     * Rows for the horizontal thumbnail list. setLastData adds one row per checked item, in the
     * same order as mCarData.
     */
    private List<ItemMate> mData;
    private MultiRecyclerAdapter mAdapter;

    private RespUserInfo mInfo;
    /**
     * The checked item entities themselves, passed as a whole list to ActivityProductList.
     */
    private ArrayList<ShopListEntity> mCarData;
    /**
     * The order bean from the intent extra "entityData". Item counting, freight, coupon matching,
     * the freight dialog and the coupon screen all read it.
     */
    private RespOrderListDetailBean mDetailBean;

    /**
     * Order number of a WeChat payment that has been launched. Once it is non-empty, onResume
     * leaves for the order detail.
     */
    private String weChatPayNos;
    /**
     * Comma-prefixed list of the checked items' shop numbers, sent as-is to the server. For
     * example, items A1 and B2 give ",A1,B2".
     */
    private String shopNos = "";
    /**
     * Id of the chosen delivery address. It stays null until an address is shown, and the pay
     * button refuses to proceed while it is empty.
     */
    private String addressId = null;
    /**
     * Result of the remoteness check. changeFreght uses it to add each group's remote fee, and it
     * is also handed to the freight dialog.
     */
    private boolean isRemote = false;
    /**
     * Freight currently shown. It is part of every payable total, and the freight dialog opens
     * only when it is above zero.
     */
    private float currentFreight = 0;

    /**
     * Id of the selected coupon, sent with the order; it is empty when no coupon was chosen.
     */
    private String couponId = "";
    /**
     * mPrice is the goods total from the intent extra "allPrice". couponPrice is the amount
     * subtracted for the chosen coupon, and stays zero until one is picked.
     */
    private float mPrice = 0, couponPrice = 0;

    /**
     * Total quantity of checked items, reported as the item count in order tracking.
     */
    private int commondyCount = 0;
    /**
     * Server total in cents (fee times 100), kept for the Alipay success report.
     */
    private int allPrice = 0;

    /**
     * Static reference to the most recently initialised instance, set in initView.
     */
    public static ActivitySettlement sActivitySettlement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_sumbit;
    }

    /**
     * Order matters here. The holder must exist before initData writes labels. initUserInfo must
     * run before initData, because initData's requests use mInfo. initData must run before
     * bindEvent, which attaches a listener to the adapter that initData creates.
     */
    @Override
    protected void initView() {
        // Starts TalkingData page tracking; onDestroy ends it under the same page name.
        com.tendcloud.tenddata.TCAgent.onPageStart(this,"订单详情");
        sActivitySettlement = this;
        // Resizes the window instead of panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setSwipeEnabled(false);
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        // WeChat is the default payment method. Listeners in bindEvent keep the two switchers in
        // opposite states.
        mViewHolder.mSwitcherWechat.setSelected(true);
        mViewHolder.mSwitcherAlibaba.setSelected(false);

        mViewHolder.mStateLayout.showContent();

        initUserInfo();
        initData();
        bindEvent();
    }

    /**
     * Loads the logged-in user saved under "userInf". Its id is sent with the address, coupon,
     * order and status requests.
     */
    private void initUserInfo() {
        mInfo = PreferencesTools.getObj(getApplicationContext(),
                "userInf", RespUserInfo.class, false);
    }

    /**
     * 获取地址
     */
    private void getAddress() {
        // Only the first returned address is shown and used. A null list means the user has no
        // address: the add-address panel is shown and only plain transport fees are charged.
        // Otherwise the address id is remembered and checked for remoteness, which recomputes the
        // freight.
        HttpHelper.getAddressList(this, "" + mInfo.getData().getId(), RespAddress.class, new OnHttpListener<RespAddress>() {
            @Override
            public void onSuccess(RespAddress data) {
                if (data.getData() == null) {
                    mViewHolder.mRelativeNUllInfo.setVisibility(View.VISIBLE);
                    mViewHolder.mRelativeAddressInfo.setVisibility(View.GONE);
                    // With no address, remoteness is unknown, so only base transport fees count.
                    // The total still subtracts any chosen coupon.
                    float prices = getNoAddressRemote();
                    currentFreight = prices;
                    mViewHolder.mTvFreight.setText(Html.fromHtml(TextViewShowUitls
                            .paserText(prices, getResources().getString(
                                    R.string.text_all_freght))));
                    mViewHolder.mTextPriceInf.setText(Html.fromHtml(TextViewShowUitls
                            .paserText(mPrice + currentFreight - couponPrice,
                                    getResources().getString(R.string.text_attle_price))));
                } else {
                    mViewHolder.mRelativeNUllInfo.setVisibility(View.GONE);
                    mViewHolder.mRelativeAddressInfo.setVisibility(View.VISIBLE);
                    mViewHolder.mReceiveName.setText("收件人:" + data.getData().get(0).getName());
                    mViewHolder.mTvPhoneNumber.setText(data.getData().get(0).getMobile());
                    mViewHolder.mTvAddress.setText(data.getData().get(0).getProvince() + data.getData().get(0).getArea());
                    // Setting addressId here is what allows the pay button to proceed.
                    addressId = "" + data.getData().get(0).getId();
                    isRemote(addressId);
                }
            }

            @Override
            public void onFailure(BaseException e) {
                // A failure only reaches the base listener, so the labels keep their previous
                // values.
                super.onFailure(e);
            }
        });
    }

    /**
     * Sums the transport fees of groups flagged isExistCommond that are not baoyou, with no remote
     * fee added. For example, groups with fees 10 and 8, where the second is baoyou, give 10.
     */
    private float getNoAddressRemote() {
        float remote = 0;
        for (int i = 0; i < mDetailBean.getData().size(); i++) {
            if (mDetailBean.getData().get(i).isExistCommond()) {
                if (!mDetailBean.getData().get(i).isBaoyou()) {
                    remote += mDetailBean.getData().get(i).getTransportfee();
                }
            }
        }
        return remote;
    }

    /**
     * 处理数据
     */
    private void initData() {
        mLoader = new UILLoader(this, R.mipmap.default_detail_img);
        mCarData = new ArrayList<>();
        mData = new ArrayList<>();
        Intent intent = getIntent();
        mDetailBean = (RespOrderListDetailBean) intent.getSerializableExtra("entityData");
        // Must come after the two list creations above, because setLastData appends to both lists.
        setLastData(mDetailBean);

        // No address reply has arrived yet, so currentFreight is still 0 and the first total is
        // just mPrice.
        mPrice = intent.getFloatExtra("allPrice", 0);
        float disCount = intent.getFloatExtra("discount", 0);
        mViewHolder.mTextPriceInf.setText(Html.fromHtml(TextViewShowUitls
                .paserText(mPrice + currentFreight, getResources().getString(
                        R.string.text_attle_price))));
        mViewHolder.mTvYiyouhui.setText(Html.fromHtml(TextViewShowUitls
                .paserText(disCount, getResources().getString(R.string.text_price))));
        // Shows mPrice plus the discount. For example, allPrice 90 and discount 10 show 100.
        mViewHolder.mTvNowPrices.setText(Html.fromHtml(TextViewShowUitls
                .paserText(mPrice + disCount, getResources().getString(R.string.text_all_price))));
        // Each row only loads its item's image into iv_img.
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                ShopListEntity shop = data.getmData();
                mLoader.display(holder.getImageView(R.id.iv_img), shop.getImgUrl());
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Lays the thumbnails out in a horizontal row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mViewHolder.mRecyclerOrder.setLayoutManager(manager);
        mViewHolder.mRecyclerOrder.setAdapter(mAdapter);
        // Both requests run asynchronously. Their callbacks update the freight, the total and the
        // coupon text whenever they return.
        getAddress();
        getUseCoupon();
    }

    /**
     * Walks every group's shop list. For each checked item it adds the item's quantity to the
     * count, appends its shop number to shopNos, and adds it to both lists. For example, checked
     * items with num 2 and 3 give a count of 5 and the "共5件" label. A second call would append
     * everything again.
     */
    private void setLastData(RespOrderListDetailBean detailBean) {
        int count = 0;
        for (int i = 0; i < detailBean.getData().size(); i++) {
            for (int j = 0; j < detailBean.getData().get(i).getShopList().size(); j++) {
                if (detailBean.getData().get(i).getShopList().get(j).isChecked()) {
                    count += detailBean.getData().get(i).getShopList().get(j).getNum();
                    shopNos += ",";
                    shopNos += detailBean.getData().get(i).getShopList().get(j).getShopNo();
                    mData.add(new ItemMate(R.layout.item_img, detailBean.getData().get(i).getShopList().get(j)));
                    mCarData.add(detailBean.getData().get(i).getShopList().get(j));
                }
            }
        }
        commondyCount = count;
        mViewHolder.mTvCommondCount.setText("共" + count + "件");
    }

    /**
     * 获取可用优惠券
     */
    private void getUseCoupon() {
        // Coupons arrive grouped by company. A company's coupons count only for groups of this
        // order that are present and have the same company id. Any coupon whose orgPrice is at
        // most that group's current total marks coupons as available and enables the coupon row.
        // For example, orgPrice 100 against a group total of 120 qualifies. If no coupon
        // qualifies, the label is left unchanged.
        HttpHelper.getCouldUseCoupon(this, "" + mInfo.getData().getId(), new OnHttpListener<CouldUseCouponBean>() {
            @Override
            public void onSuccess(CouldUseCouponBean data) {
                for (int i = 0; i < data.getData().size(); i++) {
                    int componId = data.getData().get(i).getCompanyId();
                    for (int j = 0; j < mDetailBean.getData().size(); j++) {
                        if (mDetailBean.getData().get(j).isExistCommond()) {
                            if (componId == mDetailBean.getData().get(j).getCompanyId()) {
                                float current = mDetailBean.getData().get(j).getCurrentAllPrices();
                                for (int k = 0; k < data.getData().get(i).getCouponList().size(); k++) {
                                    if (data.getData().get(i).getCouponList().get(k).getOrgPrice() <= current) {
                                        mViewHolder.mTvCoupan.setText("有可用优惠券");
                                        mViewHolder.relativeCoupon.setEnabled(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
            }
        });
    }

    private void isRemote(String addressId) {
        // Reply code 200 means the address is remote. A failure whose text contains "300" means it
        // is not remote. Both cases recompute the freight. Any other failure leaves isRemote and
        // the freight unchanged.
        HttpHelper.judgeIsRemote(this, addressId, new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                if (data.getCode() == 200) {
                    isRemote = true;
                    changeFreght();
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                if (e.toString().contains("300")) {
                    isRemote = false;
                    changeFreght();
                }
            }
        });
    }

    /**
     * Each group is charged once, at its first checked item. A group that is not baoyou adds its
     * transport fee, plus its remote fee when remote. A baoyou group adds only its remote fee, and
     * only when remote. Groups with nothing checked add nothing. For example, when remote: group A
     * (not baoyou, fee 10, remote fee 5) adds 15, and baoyou group B (remote fee 5) adds 5, for a
     * total of 20.
     */
    private void changeFreght() {
        float prices = 0;
        for (int i = 0; i < mDetailBean.getData().size(); i++) {
            for (int j = 0; j < mDetailBean.getData().get(i).getShopList().size(); j++) {
                if (mDetailBean.getData().get(i).getShopList().get(j).isChecked()) {
                    if (!mDetailBean.getData().get(i).isBaoyou()) {
                        prices += mDetailBean.getData().get(i).getTransportfee();
                        if (isRemote) {
                            prices += mDetailBean.getData().get(i).getRemotefee();
                        }
                        // Stops this group's item loop, so its fees are not added once per checked
                        // item.
                        break;
                    } else {
                        if (isRemote) {
                            prices += mDetailBean.getData().get(i).getRemotefee();
                            if (!mDetailBean.getData().get(i).isBaoyou()) {
                                prices += mDetailBean.getData().get(i).getTransportfee();
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Both labels are refreshed, and the total is mPrice plus freight minus coupon. For
        // example, 100 + 20 - 15 gives 105.
        currentFreight = prices;
        mViewHolder.mTvFreight.setText(Html.fromHtml(TextViewShowUitls
                .paserText(prices, getResources().getString(
                        R.string.text_all_freght))));
        mViewHolder.mTextPriceInf.setText(Html.fromHtml(TextViewShowUitls
                .paserText(mPrice + currentFreight - couponPrice,
                        getResources().getString(R.string.text_attle_price))));
    }

    /**
     * 开启事件监听
     */
    private void bindEvent() {
        mViewHolder.mReturnBack.setOnClickListener((View v) -> {
            finish();
        });
        // If the result has no "data" extra, the address list is reloaded from the server.
        // Otherwise the returned address is shown, becomes addressId, and is checked for
        // remoteness.
        mViewHolder.mTvAddAddress.setOnClickListener((View v) -> {
            Intent intent = new Intent(ActivitySettlement.this, ActivityAddressEdit.class);
            intent.putExtra("return_data", true);
            startActivityWithCallback(intent, new ResultActivityListener() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent intent) {
                    if (intent == null || intent.getSerializableExtra("data") == null) {
                        getAddress();
                    } else {
                        RespAddress.DataBean data =
                                (RespAddress.DataBean) intent.getSerializableExtra("data");
                        mViewHolder.mRelativeNUllInfo.setVisibility(View.GONE);
                        mViewHolder.mRelativeAddressInfo.setVisibility(View.VISIBLE);
                        mViewHolder.mReceiveName.setText("收件人:" + data.getName());
                        mViewHolder.mTvPhoneNumber.setText(data.getMobile());
                        mViewHolder.mTvAddress.setText(data.getProvince() + data.getArea());
                        addressId = "" + data.getId();
                        isRemote(addressId);
                    }
                }
            });
        });
        // Handles the result exactly like the add-address flow, but from the address list screen.
        mViewHolder.mRelativeAddressInfo.setOnClickListener((View v) -> {
            Intent intent = new Intent(ActivitySettlement.this, ActivityAddressList.class);
            intent.putExtra("return_data", true);
            startActivityWithCallback(intent, new ResultActivityListener() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent intent) {
                    if (intent == null || intent.getSerializableExtra("data") == null) {
                        getAddress();
                    } else {
                        RespAddress.DataBean data =
                                (RespAddress.DataBean) intent.getSerializableExtra("data");
                        mViewHolder.mRelativeNUllInfo.setVisibility(View.GONE);
                        mViewHolder.mRelativeAddressInfo.setVisibility(View.VISIBLE);
                        mViewHolder.mReceiveName.setText("收件人:" + data.getName());
                        mViewHolder.mTvPhoneNumber.setText(data.getMobile());
                        mViewHolder.mTvAddress.setText(data.getProvince() + data.getArea());
                        addressId = "" + data.getId();
                        isRemote(addressId);
                    }
                }
            });
        });
        // Selecting or clearing either switcher sets the other one to the opposite state.
        mViewHolder.mSwitcherWechat.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean selected) {
                mViewHolder.mSwitcherAlibaba.setSelected(!selected);
            }
        });
        mViewHolder.mSwitcherAlibaba.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean selected) {
                mViewHolder.mSwitcherWechat.setSelected(!selected);
            }
        });
        mViewHolder.mTvPay.setOnClickListener((View v) -> {
            // An address is required before paying. payId is "2" when WeChat is selected and "1"
            // otherwise, and the message text is trimmed.
            if (TextUtils.isEmpty(addressId)) {
                showToast("请选择收货地址");
            } else {
                com.tendcloud.tenddata.TCAgent.onEvent(this,"立即支付");
                Map<String, String> map = new HashMap<>();
                map.put("userId", "" + mInfo.getData().getId());
                map.put("app", getPackageName());
                map.put("shopNos", shopNos);
                map.put("payId", mViewHolder.mSwitcherWechat.isSelected() ? "2" : "1");
                map.put("addressId", addressId);
                map.put("couponId", couponId);
                map.put("message", mViewHolder.mEtMessage.getText().toString().trim());
                HttpHelper.createPreparPayId(this, map, RespPrepayData.class, new OnHttpListener<RespPrepayData>() {
                    @Override
                    public void onSuccess(RespPrepayData data) {
                        // The total fee arrives as a decimal string and is converted to whole
                        // cents; for example, "12.5" gives 1250. That value is reported to
                        // TalkingData and stored in allPrice and BaseApplication.ORDER_PRICE. A
                        // parse failure only skips this block: payment still proceeds, and
                        // allPrice keeps its previous value.
                        try {
                            Order order = Order.createOrder(
                                    data.getData().getOrderNo(),
                                    (int)(Float.parseFloat(data.getData().getTotalFee()) * 100),
                                    "CNY");
                            order.addItem(
                                    "唯乐购",
                                    "购物车购买",
                                    data.getData().getOrderNo(),
                                    (int)(Float.parseFloat(data.getData().getTotalFee()) * 100),
                                    commondyCount);

                            TalkingDataAppCpa.onPlaceOrder("" + mInfo.getData().getId(), order);

                            allPrice = (int)(Float.parseFloat(data.getData().getTotalFee()) * 100);
                            BaseApplication.ORDER_PRICE = (int)(Float.parseFloat(data.getData().getTotalFee()) * 100);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        showToast("创建成功");
                        // Alipay is used only when its switcher is selected; every other case
                        // takes the WeChat path.
                        if (mViewHolder.mSwitcherAlibaba.isSelected()) {
                            AliPayHelper.aliPay(new AliPayHelper.PayModel(data.getData().getOrderNo(), data.getData().getOrderNo(),
                                    "" + data.getData().getTotalFee(), data.getData().getOrderNo()), ActivitySettlement.this,
                                    new AliPayHelper.OnPayResultListener() {
                                        @Override
                                        public void OnPayResult(PayResult payResult) {
                                            // Status "9000" is treated as success and reported to
                                            // TalkingData. Whatever the status, this screen is
                                            // then replaced by the order detail for this order
                                            // number.
                                            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                                                Toast.makeText(getBaseContext(),"支付成功！",Toast.LENGTH_SHORT).show();
                                                TalkingDataAppCpa.onOrderPaySucc(""
                                                                + mInfo.getData().getId(),
                                                        data.getData().getOrderNo(),
                                                        allPrice,
                                                        "CNY", "Alipay");
                                            } else {
                                                Toast.makeText(getBaseContext(),"支付失败！",Toast.LENGTH_SHORT).show();
                                            }
                                            Intent intent = new Intent(ActivitySettlement.this, ActivityOrderDetail.class);
                                            intent.putExtra("data", data.getData().getOrderNo());
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                        } else {
                            // The WeChat path first needs the order's prepay data from the status
                            // check.
                            confirmOrder(data);
                        }
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        super.onFailure(e);
                        showToast("创建失败");
                    }
                });
            }
        });
        // Tapping any thumbnail, or the more-info row below, opens the full list of checked items.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position, ItemMate item) {
                Intent intent = new Intent(ActivitySettlement.this, ActivityProductList.class);
                intent.putExtra("data", mCarData);
                startActivity(intent);
            }
        });
        mViewHolder.mRelativeMoreOrderInfo.setOnClickListener((View v) -> {
            Intent intent = new Intent(ActivitySettlement.this, ActivityProductList.class);
            intent.putExtra("data", mCarData);
            startActivity(intent);
        });

        mViewHolder.relativeFreight.setOnClickListener((View v) -> {
            // The freight dialog opens only when freight is above zero. It receives the order bean
            // and the remote flag.
            if (currentFreight > 0) {
                YunFeiDialog dialog = new YunFeiDialog(this);
                dialog.setData(mDetailBean, isRemote);
                dialog.getWindow().setWindowAnimations(R.style.dialog_Animation);
                dialog.show();
            }
        });

        mViewHolder.relativeCoupon.setOnClickListener((View v) -> {
            // The coupon screen opens unless the label contains "无可用". It receives the order bean
            // and the current couponId.
            if (!mViewHolder.mTvCoupan.getText().toString().contains("无可用")) {
                Intent intent = new Intent(ActivitySettlement.this, ActivityUseCoupon.class);
                intent.putExtra("data", mDetailBean);
                intent.putExtra("select", couponId);
                startActivityWithCallback(intent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent intent) {
                        if (intent != null) {
                            // The result is an array holding the coupon id and its amount. An
                            // amount of zero or less resets the label and shows the total without
                            // a coupon. Otherwise the label shows the amount and the amount is
                            // subtracted; for example, 100 + 10 - 20 gives 90.
                            String[] strs = intent.getStringArrayExtra("data");
                            couponId = strs[0];
                            couponPrice = Float.parseFloat(strs[1]);
                            if (couponPrice <= 0) {
                                mViewHolder.mTvCoupan.setText("有可用优惠券");
                                mViewHolder.mTextPriceInf.setText(Html.fromHtml(TextViewShowUitls
                                        .paserText(mPrice + currentFreight,
                                                getResources().getString(R.string.text_attle_price))));
                            } else {
                                mViewHolder.mTvCoupan.setText(Html.fromHtml(TextViewShowUitls
                                        .paserText(Float.parseFloat(strs[1]), getResources().getString(R.string.text_price))));
                                mViewHolder.mTextPriceInf.setText(Html.fromHtml(TextViewShowUitls
                                        .paserText(mPrice + currentFreight - couponPrice,
                                                getResources().getString(R.string.text_attle_price))));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 确认微信订单状态
     */
    private void confirmOrder(RespPrepayData data) {


        // The "2" matches the payId that was sent for WeChat when the order was created.
        ReqOrderStatue statue = new ReqOrderStatue("" + mInfo.getData().getId(), data.getData().getOrderNo(), "2");
        HttpHelper.checkOutWeChatPayStatue(this, statue, new OnHttpListener<RespPrepayData>() {
            @Override
            public void onSuccess(RespPrepayData data) {
                // The order number is stored before WeChat is launched, so that onResume sends the
                // user to the order detail on return.
                weChatPayNos = data.getData().getOrderNo();
                WXHelper.wechatPay(getBaseContext(),data.getData().getPrepayId(),data.getData().getOrderNo(), new WechatListener() {
                    @Override
                    public void onFaile() {
                        // When WeChat cannot pay, the screen is still replaced by this order's
                        // detail.
                        showToast("当前微信版本不支持！");
                        finish();
                        Intent intent = new Intent(ActivitySettlement.this, ActivityOrderDetail.class);
                        intent.putExtra("data", data.getData().getOrderNo());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // weChatPayNos stays empty until WeChat pay has started, so ordinary resumes do nothing.
        if (!TextUtils.isEmpty(weChatPayNos)) {
            finish();
            Intent intent = new Intent(ActivitySettlement.this, ActivityOrderDetail.class);
            intent.putExtra("data", weChatPayNos);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the TalkingData page tracking that initView started.
        com.tendcloud.tenddata.TCAgent.onPageEnd(this,"订单详情");
    }

    /**
     * Holds every view of the checkout layout. The constructor fills all the fields through
     * ButterKnife, which fails if any id is missing from the layout.
     */
    class ViewHolder {
        @Bind(R.id.viewStatue)
        View viewStatue;
        @Bind(R.id.return_back)
        ImageView mReturnBack;
        @Bind(R.id.text_title)
        TextView mTextTitle;
        @Bind(R.id.receive_Name)
        TextView mReceiveName;
        @Bind(R.id.tv_PhoneNumber)
        TextView mTvPhoneNumber;
        @Bind(R.id.tv_Address)
        TextView mTvAddress;
        @Bind(R.id.relative_AddressInfo)
        RelativeLayout mRelativeAddressInfo;
        @Bind(R.id.tv_Add_Address)
        TextView mTvAddAddress;
        @Bind(R.id.relative_NUllInfo)
        RelativeLayout mRelativeNUllInfo;
        @Bind(R.id.recycler_Order)
        RecyclerView mRecyclerOrder;
        @Bind(R.id.tv_NowPrices)
        TextView mTvNowPrices;
        @Bind(R.id.tv_CommondCount)
        TextView mTvCommondCount;
        @Bind(R.id.relative_More_OrderInfo)
        RelativeLayout mRelativeMoreOrderInfo;
        @Bind(R.id.tv_Freight)
        TextView mTvFreight;
        @Bind(R.id.tv_Coupan)
        TextView mTvCoupan;
        @Bind(R.id.tv_yiyouhui)
        TextView mTvYiyouhui;
        @Bind(R.id.et_Message)
        EditText mEtMessage;
        @Bind(R.id.switcher_wechat)
        CustomCheckImageView mSwitcherWechat;
        @Bind(R.id.switcher_Alibaba)
        CustomCheckImageView mSwitcherAlibaba;
        @Bind(R.id.state_layout)
        SateTransLayout mStateLayout;
        @Bind(R.id.tv_pay)
        TextView mTvPay;
        @Bind(R.id.text_price_inf)
        TextView mTextPriceInf;
        @Bind(R.id.scrollView)
        ScrollView mScrollView;
        @Bind(R.id.linaer_RootView)
        LinearLayout linearRootView;
        @Bind(R.id.viewBotton)
        View viewBotton;
        @Bind(R.id.relative_Freight)
        RelativeLayout relativeFreight;
        @Bind(R.id.relative_Coupon)
        RelativeLayout relativeCoupon;

        /**
         * Built once in initView. Binding fills every annotated field from the activity's views.
         */
        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
