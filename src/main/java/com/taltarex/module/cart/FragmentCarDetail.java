/*
 * Shows the shopping cart as a list of companies, each holding groups of item rows built per
 * promotion activity, and keeps subtotals, promotion banners, free-shipping hints and the footer
 * total in step as items are ticked, recounted, given a new material or deleted. getData fetches
 * the cart, maps each company's activities to the indexes of its matching shops, and refills
 * mData. createView builds one company's rows into a bound holder and wires their listeners.
 * Listeners keep running prices in view tags and in the shop entities. calcAllSeletedPrice
 * rebuilds per-company prices into priceMap from the entities, and setAllprice sums priceMap into
 * the footer. Check, count, material and delete changes are sent through HttpHelper; deletes and
 * material changes reload the whole cart.
 */
package com.taltarex.module.cart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.resporder.ActivityListEntity;
import com.taltarex.entity.resporder.ItemOrderStatueBean;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.entity.resporder.ShopListEntity;
import com.taltarex.market.Const;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.coupon.ActivityGetMoreCoupon;
import com.taltarex.module.order.ActivitySettlement;
import com.taltarex.module.rex.common.IDialog;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.TextViewShowUitls;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.CustomPickerNumber;
import com.taltarex.widgets.ItemOederDetailView;
import com.taltarex.widgets.SateTransLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Pull-to-refresh is handled by onRefresh below; the ITabMonitor callbacks are empty, and
 * reloading on return happens in onResume.
 */
public class FragmentCarDetail extends BaseFragment implements ITabMonitor, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initView from the fragment root; every method that touches footer or list views
     * depends on it being set first.
     */
    ViewHolder mViewHolder;
    /**
     * One ItemMate per company, each wrapping a DataEntity; the same list object is given to the
     * adapter, so it is cleared and refilled in place rather than replaced.
     */
    List<ItemMate> mData = new ArrayList<>();
    MultiRecyclerAdapter mAdapter;
    /**
     * Captured in initView. The material picker, preview and go-shopping actions only do something
     * when the host is TabActivity or ActivityCarDetail.
     */
    Activity mActivity;
    /**
     * 每个公司的价格对照表
     */
    Map<Integer, Map<Integer, Float>> priceMap = new HashMap<>();

    /**
     * US symbols keep the decimal separator a dot, so setAllprice can feed the formatted text back
     * into Float.parseFloat whatever the device locale is.
     */
    DecimalFormat paserFloat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));// 构造方法的字符格式这里如果小数不足2位,会以0补足.小数点为"."
    /**
     * A single Toast is reused by showToast, so a new message replaces the one on screen instead
     * of queuing behind it.
     */
    private Toast mToast;

    /**
     * 当前选中所有商品的总价钱
     */
    private float allCurrentPrice = 0;
    /**
     * Sum of each company's key-0 entry in priceMap, written by setAllprice and passed to
     * settlement as "discount".
     */
    private float allDisount = 0;
    /**
     * Shared by every row through ItemOrderStatueBean; rows show default_detail_img until their
     * own image loads.
     */
    private UILLoader mLoader;
    /**
     * Holds the submit text from before edit mode, such as "结算(3)", so leaving edit mode can put
     * it back.
     */
    private String tempText = "结算";
    /**
     * Number of checked shop lines, reset and recounted on each calcAllSeletedPrice pass (partly
     * inside getCurrentShopList) and shown in the submit label.
     */
    private int commondNum = 0;
    /**
     * True while in edit mode; createView hides promotion headers when it is set, and
     * calcAllSeletedPrice leaves the submit label alone so it keeps reading "删除".
     */
    boolean isEdit = false;
    /**
     * Cached user record under "userInf", read in initData and on each update broadcast; most
     * server calls read getData().getId() from it, so they need it and its data to be present.
     */
    RespUserInfo mInfoBean;
    /**
     * Last successful cart response; settlement receives it whole and screenSelect deep-copies it.
     */
    private RespOrderListDetailBean currentData;
    /**
     * The instance handed out by getInstance; onDestroy clears it when this instance is the one
     * stored.
     */
    private static FragmentCarDetail sCarDetail;
    private boolean isChange;

    /**
     * The bundle is not read, and every caller shares one instance until it is destroyed.
     */
    public static FragmentCarDetail getInstance(Bundle bundle) {
        if (sCarDetail == null)
            sCarDetail = new FragmentCarDetail();
        return sCarDetail;
    }

    /**
     * Order matters: mActivity and mViewHolder must exist before setAllprice writes the footer and
     * initData builds the adapter, and bindEvent then attaches listeners to those same views. The
     * cart itself is fetched by getData from onResume, refresh, retries and broadcasts.
     */
    @Override
    protected void initView() {
        mActivity = getActivity();
        mViewHolder = new ViewHolder(getView());
        // priceMap is still empty here, so the footer starts at a zero total and a zero discount.
        setAllprice(0f);
        initData();
        bindEvent();
    }

    /**
     * Joins the shopNo of each visible shop of one company with commas, skipping hidden shops;
     * three visible shops A, B and C give "A,B,C".
     */
    final String getSelectShopNos(RespOrderListDetailBean.DataEntity data) {
        String nos = "";
        for (int j = 0; j < data.getShopList().size(); j++) {
            if (!data.getShopList().get(j).isHideItem()) {
                nos += data.getShopList().get(j).getShopNo();
                if (j != data.getShopList().size() - 1)
                    nos += ",";
            }
        }
        return nos;
    }

    /**
     * Registers a receiver for "com.taltarex.updateCar" on the host activity; onDestroy unregisters it.
     */
    private void initData() {
        mCast = new UpdateCarCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taltarex.updateCar");
        mActivity.registerReceiver(mCast, filter);
        // Rows built later take this loader from their ItemOrderStatueBean.
        mLoader = new UILLoader(getContext(), R.mipmap.default_detail_img);
        // Read once here; UpdateCarCast reads it again so a login or logout broadcast takes effect
        // on the next getData.
        mInfoBean = PreferencesTools.getObj(getActivity(), "userInf", RespUserInfo.class, false);
        // The adapter gets this fragment and the same mData list, so clearing or adding to mData
        // followed by a notify call is what redraws the list.
        mAdapter = new FragmentCarDetailAdapter(this, getActivity(), mData);
        mViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list starts empty; getData fills mData and notifies the adapter.
        mViewHolder.mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds one company's item rows inside lienar_Content and sets its freight line. For each
     * group in dataEntity.getMap() it makes a vertical LinearLayout with one ItemOederDetailView
     * per visible shop, attaches check, picker and click listeners that capture that shop, group
     * and holder, then sets the group banner from the selected counts or amounts. linerContent's
     * tag holds the company's running price used for freight hints and each group layout's tag
     * holds a price too; listeners cast both to Float, so they must stay Floats.
     */
    final void createView(final MultiViewHolder holder, final int position, final RespOrderListDetailBean.DataEntity dataEntity) {
        // A recycled holder may still carry the previous company's rows and running total, so the
        // tag is reset and children removed before building.
        final LinearLayout linerContent = (LinearLayout) holder.getView(R.id.lienar_Content);
        linerContent.setTag(0.0f);
        linerContent.removeAllViews();
        Map<Integer, List<Integer>> map = dataEntity.getMap();
        Set<Integer> keyset = map.keySet();
        Iterator<Integer> it = keyset.iterator();
        // A one-element array lets the anonymous listeners below rewrite the flag; every row of
        // this company shares it.
        final boolean[] isDiscount = new boolean[1];//是否可以单笔免邮
        // Only checked shops with ispostage 2 are added; the sum becomes the starting freight
        // total stored in linerContent's tag at the end.
        double nowPrices = 0;
        while (it.hasNext()) {
            // Put into priceMap empty below; calcAllSeletedPrice later stores a filled map under
            // the same company id.
            final Map<Integer, Float> activityMap = new HashMap<>();
            final Integer key = it.next();
            List<Integer> keyList = map.get(key);
            // Empty groups, and groups of hidden shops only, add no layout, so getChildAt(0) below
            // always finds a row.
            if (keyList.size() == 0) continue;
            // Keys are indexes into getActivityList. When a key has no entry, as for key 10 unless
            // there are more than ten activities, get throws and a placeholder of type 10 is used,
            // so the group is drawn with no banner header.
            ActivityListEntity tempActivity;
            try {
                tempActivity = dataEntity.getActivityList().get(key);
            } catch (Exception e) {
                e.printStackTrace();
                tempActivity = new ActivityListEntity();
                tempActivity.setType(10);
            }
            // Final copy so the listeners below can capture it.
            final ActivityListEntity activity = tempActivity;
            final LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            // Group price starts at zero; type 1 sets it from the selected amount further down,
            // and the check and picker listeners update it.
            layout.setTag(0.0f);
            for (int i = 0; i < keyList.size(); i++) {
                // keyList holds positions in getShopList, not shop numbers.
                final ShopListEntity shop = dataEntity.getShopList().get(keyList.get(i));
                if (!shop.isHideItem()) {
                    final ItemOederDetailView view = new ItemOederDetailView(getActivity());
                    final double price = shop.getNowPrice();
                    // A checked ispostage 2 shop with num 3 and price 12.5 adds 37.5 to the
                    // freight total.
                    if (shop.isChecked() && shop.getIspostage() == 2)
                        nowPrices += shop.getNum() * price;
                    // The freight row turns visible as soon as any visible shop is built; the
                    // picker listener reads this visibility before it touches the freight text.
                    holder.getView(R.id.lienar_Discount).setVisibility(View.VISIBLE);
                    // Any checked ispostage 1 shop marks the whole company as shipping free at
                    // build time.
                    if (shop.isChecked() && shop.getIspostage() == 1)
                        isDiscount[0] = true;
                    // Snapshot of the shop handed to the row view; the material listener later
                    // updates its material name.
                    final ItemOrderStatueBean statueBean = new ItemOrderStatueBean();
                    statueBean.setActivityType(shop.getType());
                    statueBean.setCheck(shop.isChecked());
                    statueBean.setLoader(mLoader);
                    statueBean.setZero(shop.isIsZero());
                    statueBean.setUrl(shop.getImgUrl());
                    statueBean.setSatisfyName(activity.getSatisfy());
                    statueBean.setActivityName(activity.getAbout());
                    statueBean.setPrices(shop.getNowPrice());
                    statueBean.setMaterial(shop.getTextureName());
                    statueBean.setEdit(dataEntity.isEdit());
                    statueBean.setChangeMaterial(shop.getIschange_texture() == 1);
                    statueBean.setCommondName(shop.getName());
                    statueBean.setNum(shop.getNum());
                    statueBean.setAddCoupon(activity.getIsCoupon() == 1);
                    LinearLayout.LayoutParams params;
                    // Only the first row of a real activity group carries the banner header and
                    // gets the 138dp height; later rows and rows of the no-activity group get
                    // 119dp. In edit mode the header is hidden but the first row keeps the 138dp
                    // height.
                    if (i == 0 && activity.getType() != 10) {
                        if (isEdit) {
                            statueBean.setHeadShow(false);
                        } else {
                            statueBean.setHeadShow(true);
                        }
                        if (tempActivity.getType() == 10)
                            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppTools.dip2px(getActivity(), 119));
                        else
                            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppTools.dip2px(getActivity(), 138));
                    } else {
                        statueBean.setHeadShow(false);
                        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppTools.dip2px(getActivity(), 119));
                    }
                    // setData must run before the findViewById calls below, which look up children
                    // of the row.
                    view.setData(statueBean);
                    layout.addView(view, params);
                    final CustomCheckImageView checkView = view.findViewById(R.id.iv_check);
                    // This holds the picker count at bind and at the last toggle. The listener uses it
                    // to add only the change in count.
                    checkView.setTag(shop.getNum());
                    final CustomPickerNumber pickerNumber = view.findViewById(R.id.number_picker);
                    // Handles a tick or untick: updates the shop and the server, recomputes the
                    // company box and the footer select-all box, moves the company running price,
                    // refreshes the group banner and freight hint, then rebuilds all totals.
                    checkView.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {

                        @Override
                        public void onStateChange(boolean isSelected) {
                            // Ticking an ispostage 1 item makes the whole company ship free;
                            // unticking one keeps it free while another checked one remains.
                            if (shop.getIspostage() == 1) {
                                isDiscount[0] = isSelected;
                                for (int j = 0; j < dataEntity.getShopList().size(); j++) {
                                    ShopListEntity other = dataEntity.getShopList().get(j);
                                    if (other != shop && !other.isHideItem() && other.isChecked() && other.getIspostage() == 1)
                                        isDiscount[0] = true;
                                }
                            }
                            // The server is told "add" or "del" for this one shop; the response is
                            // not read.
                            shop.setChecked(isSelected);
                            if (isSelected)
                                updateCheckStatue(shop.getShopNo(), "add");
                            else
                                updateCheckStatue(shop.getShopNo(), "del");
                            // Hidden shops count too, so the company box is ticked only when every
                            // shop in shopList is checked.
                            boolean isAllCheck = true;
                            for (int j = 0; j < dataEntity.getShopList().size(); j++) {
                                ShopListEntity shopListEntity = dataEntity.getShopList().get(j);
                                if (!shopListEntity.isChecked()) {
                                    isAllCheck = false;
                                    break;
                                }
                            }
                            if (isAllCheck) {
                                ((CustomCheckImageView) holder.getView(R.id.business_check)).setSelected(true);
                                dataEntity.setSelect(true);
                            } else {
                                ((CustomCheckImageView) holder.getView(R.id.business_check)).setSelected(false);
                                dataEntity.setSelect(false);
                            }
                            // The footer box follows whether every company in mData is marked
                            // selected.
                            boolean isAllSelect = true;
                            for (int j = 0; j < mData.size(); j++) {
                                RespOrderListDetailBean.DataEntity itemData = mData.get(j).getmData();
                                if (!itemData.isSelect()) {
                                    isAllSelect = false;
                                    break;
                                }
                            }
                            if (isAllSelect)
                                mViewHolder.checkBox.setSelected(true);
                            else
                                mViewHolder.checkBox.setSelected(false);
                            // If the tag is not a Float the cast throws, the stack trace is
                            // printed and the running price starts from 0.
                            float price_ = 0;
                            try {
                                price_ = (Float) linerContent.getTag();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The picker's current count is used, so a count changed while
                            // unticked is priced correctly when the row is ticked.
                            int count = pickerNumber.getmCount();
                            // Shops with ispostage 1 leave the freight total alone. Otherwise
                            // ticking a row priced 20 with count 2 adds 40, and unticking
                            // subtracts 40.
                            if (shop.getIspostage() != 1) {
                                if (isSelected) {
                                    price_ += price * count;
                                } else {
                                    price_ -= price * count;
                                }
                            }
                            // Records the count priced just now, so the picker listener adds only
                            // later changes.
                            checkView.setTag(count);
                            // The banner lives on the first row of the group.
                            ItemOederDetailView itemView = (ItemOederDetailView) layout.getChildAt(0);
                            int condition = activity.getItem();
                            float[] countAndPrices;
                            int allCount = 0;
                            // Shops in an activity group share its type because getData grouped
                            // them by type; for a type 10 shop no case matches and the banner is
                            // left as it was.
                            switch (shop.getType()) {
                                case 1:
                                    // Type 1 is amount based: countAndPrices[1] is the selected
                                    // sum read from the rows' price texts. With orgPrice 100 and
                                    // 70 selected, the banner reads short by 30.00.
                                    countAndPrices = getChildCountAndPrice(layout);
                                    layout.setTag(price_);
                                    double enoughfMoney = activity.getOrgPrice();
                                    if (countAndPrices[1] < enoughfMoney) {
                                        itemView.changeTitleTypeState("还差¥ " + paserFloat.format((float) (enoughfMoney - countAndPrices[1])) + "可享受" + activity.getAbout(), false);
                                    } else {
                                        itemView.changeTitleTypeState("已享受" + activity.getSatisfy(), true);
                                    }
                                    // When unticking leaves no selected amount, the banner falls
                                    // back to the plain activity description.
                                    if (!isSelected && countAndPrices[1] <= 0) {
                                        itemView.changeTitleTypeState(activity.getAbout(), false);
                                    }
                                    break;
                                case 2:
                                    // ergodicView counts selected units in the other rows, and
                                    // this row's count is added only when ticking. With condition
                                    // 2 and one unit selected elsewhere, ticking a row of count 1
                                    // gives 2 and the banner shows the satisfied text.
                                    allCount = ergodicView(layout, view);
                                    if (isSelected)
                                        allCount += count;
                                    if (allCount < condition) {
                                        // With condition 3 and 1 unit selected, the banner says 2
                                        // more items are needed.
                                        itemView.changeTitleTypeState("还差" + (condition - allCount) + "件,可享受第" + condition + "半价", false);
                                    } else {
                                        itemView.changeTitleTypeState(activity.getSatisfy(), true);
                                    }
                                    if (!isSelected && allCount == 0) {
                                        itemView.changeTitleTypeState(activity.getAbout(), false);
                                    }
                                    break;
                                case 4:
                                    allCount = ergodicView(layout, view);
                                    if (isSelected)
                                        allCount += count;
                                    // Type 4 shows the satisfied text once the selected units
                                    // reach getItem; below that it names the bundle price and
                                    // size.
                                    if (allCount >= condition) {
                                        itemView.changeTitleTypeState(activity.getSatisfy(), true);
                                    } else {
                                        itemView.changeTitleTypeState("还差" + (condition - allCount) + "件,可享受" + activity.getMaxCondition() + "元" + activity.getItem() + "件", false);
                                    }
                                    if (!isSelected && allCount == 0) {
                                        itemView.changeTitleTypeState(activity.getAbout(), false);
                                    }
                                    break;
                                case 8:
                                    allCount = ergodicView(layout, view);
                                    if (isSelected)
                                        allCount += count;
                                    // Type 8 shows how many items are still missing until getItem
                                    // units are selected.
                                    if (allCount < condition) {
                                        itemView.changeTitleTypeState("还差" + (condition - allCount) + "件,可享受7折优惠", false);
                                    } else {
                                        itemView.changeTitleTypeState(activity.getSatisfy(), true);
                                    }
                                    if (!isSelected && allCount == 0) {
                                        itemView.changeTitleTypeState(activity.getAbout(), false);
                                    }
                                    break;
                            }


                            activity.getOriginal();
                            // Unless a checked ispostage 1 shop makes the company ship free, the
                            // running price is compared with getEnoughMoney. With enoughMoney 99
                            // and price_ 60 the hint shows 39.00 short and the make-up link
                            // appears.
                            if (!isDiscount[0]) {
                                if (price_ < dataEntity.getEnoughMoney()) {
                                    holder.getView(R.id.tv_to_Single).setVisibility(View.VISIBLE);
                                    holder.getTextView(R.id.tv_product_freight_Info).setText("还差¥ " + paserFloat.format((float) (dataEntity.getEnoughMoney() - price_)) + "免运费");
                                    dataEntity.setBaoyou(false);
                                } else {
                                    holder.getView(R.id.tv_to_Single).setVisibility(View.GONE);
                                    holder.getTextView(R.id.tv_product_freight_Info).setText("已免运费");
                                    dataEntity.setBaoyou(true);
                                }
                            } else {
                                holder.getView(R.id.tv_to_Single).setVisibility(View.GONE);
                                holder.getTextView(R.id.tv_product_freight_Info).setText("已免运费");
                                dataEntity.setBaoyou(true);
                            }
                            Log.d("Mozator", "price_ " + price_);
                            // A negative running total is stored as 0, so the next change starts
                            // from zero.
                            price_ = price_ > 0 ? price_ : 0;
                            linerContent.setTag(price_);
                            // The footer totals are rebuilt from the shop entities, not from the
                            // view tags.
                            calcAllSeletedPrice();
                        }
                    });

                    // On a count change the new count goes to the server and onto the shop; if the
                    // row is ticked, the group and company totals move by the change from the
                    // count in the check view's tag. Going from 2 to 5 at price 10 adds 30 to
                    // both.
                    pickerNumber.setmOnPickerListener(new CustomPickerNumber.OnPickerListener() {
                        @Override
                        public void onClickItem(View v, final int count) {
                            updateNum(shop.getShopNo(), count);
                            shop.setNum(count);
                            if (checkView.isSelected()) {
                                // The tag must be an Integer, as set at bind, on toggle and below.
                                int preCount = (int) checkView.getTag();
                                float layoutPrice_ = (float) layout.getTag();
                                float linerPrice = (float) linerContent.getTag();
                                layoutPrice_ += (count - preCount) * shop.getNowPrice();
                                linerPrice += (count - preCount) * shop.getNowPrice();
                                // Freight text is only refreshed while the discount row is
                                // showing and no checked ispostage 1 item makes the company ship
                                // free.
                                if (holder.getView(R.id.lienar_Discount).getVisibility() == View.VISIBLE && !isDiscount[0]) {
                                    if (linerPrice < dataEntity.getEnoughMoney()) {
                                        holder.getView(R.id.tv_to_Single).setVisibility(View.VISIBLE);
                                        // paserFloatComplete gets a positive amount here because
                                        // this branch runs only when the total is below the
                                        // threshold.
                                        holder.getTextView(R.id.tv_product_freight_Info).setText("还差￥" + paserFloatComplete((float) (dataEntity.getEnoughMoney() - linerPrice)) + "免运费");
                                        dataEntity.setBaoyou(false);
                                    } else {
                                        holder.getView(R.id.tv_to_Single).setVisibility(View.GONE);
                                        holder.getTextView(R.id.tv_product_freight_Info).setText("已免运费");
                                        dataEntity.setBaoyou(true);
                                    }
                                }
                                // The new count becomes the base for the next change.
                                checkView.setTag(count);
                                layout.setTag(layoutPrice_);
                                linerContent.setTag(linerPrice);
                                // The banner is recomputed from the rows; this switch uses the
                                // activity type, while the check listener switches on the shop
                                // type.
                                float[] currentData = getChildCountAndPrice(layout);
                                ItemOederDetailView detailView = (ItemOederDetailView) layout.getChildAt(0);
                                int conditionItem = activity.getItem();
                                switch (activity.getType()) {
                                    case 1:
                                        if (currentData[1] >= activity.getOrgPrice()) {
                                            detailView.changeTitleTypeState("已享受" + activity.getSatisfy(), true);
                                        } else {
                                            detailView.changeTitleTypeState("还差¥ " + paserFloat.format(activity.getOrgPrice() - currentData[1]) + "可享受" + activity.getAbout(), false);
                                        }
                                        break;

                                    case 2:
                                        // Count-based types compare the summed picker counts of
                                        // the selected rows with getItem.
                                        if ((int) currentData[0] >= conditionItem) {
                                            detailView.changeTitleTypeState(activity.getSatisfy(), true);
                                        } else {
                                            detailView.changeTitleTypeState("还差" + (conditionItem - (int) currentData[0]) + "件,可享受第" + conditionItem + "半价", false);
                                        }
                                        break;
                                    case 4:
                                        if ((int) currentData[0] >= conditionItem) {
                                            detailView.changeTitleTypeState(activity.getSatisfy(), true);
                                        } else {
                                            detailView.changeTitleTypeState("还差" + (conditionItem - (int) currentData[0]) + "件,可享受" + activity.getMaxCondition() + "元" + activity.getItem() + "件", false);
                                        }
                                        break;
                                    case 8:
                                        if ((int) currentData[0] >= conditionItem) {
                                            detailView.changeTitleTypeState(activity.getSatisfy(), true);
                                        } else {
                                            detailView.changeTitleTypeState("还差" + (conditionItem - (int) currentData[0]) + "件,可享受7折优惠", false);
                                        }
                                        break;
                                }
                            }
                            // Runs for unticked rows as well; calcAllSeletedPrice reads only
                            // checked shops, so the total changes only when the row is ticked.
                            calcAllSeletedPrice();
                        }
                    });

                    // Dispatches on the clicked child: delete, material picker, make-up order page
                    // or image preview.
                    view.setViewClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_delete://删除
                                    // On success deleteOrder reloads the whole cart rather than
                                    // removing the row locally.
                                    deleteOrder(shop, view, layout, dataEntity);
                                    break;
                                case R.id.linear_show_Materil://显示材质
                                    // The file type suffix picks the prefix of the material-detail
                                    // url: "2/" for jpg, png or jpeg files, "1/" for anything
                                    // else.
                                    if (shop.getFileType().endsWith("jpg") || shop.getFileType().endsWith("png") || shop.getFileType().endsWith("jpeg")) {
                                        // materialDetail is reached through each host activity's
                                        // own view holder, hence one branch per host; any other
                                        // host does nothing.
                                        if (mActivity instanceof TabActivity)
                                            ((TabActivity) mActivity).mViewHolder.materialDetail.setUrl("2/" + shop.getGoodsId());
                                        else if (mActivity instanceof ActivityCarDetail)
                                            ((ActivityCarDetail) mActivity).mViewHolder.materialDetail.setUrl("2/" + shop.getGoodsId());
                                    } else {
                                        if (mActivity instanceof TabActivity)
                                            ((TabActivity) mActivity).mViewHolder.materialDetail.setUrl("1/" + shop.getGoodsId());
                                        else if (mActivity instanceof ActivityCarDetail)
                                            ((ActivityCarDetail) mActivity).mViewHolder.materialDetail.setUrl("1/" + shop.getGoodsId());
                                    }

                                    if (mActivity instanceof TabActivity) {
                                        ((TabActivity) mActivity).mViewHolder.materialDetail.setBtnActionText("确定", -1);
                                        ((TabActivity) mActivity).mViewHolder.materialDetail.setContentView(shop.getImgUrl(), shop.getFileType());
                                        ((TabActivity) mActivity).mViewHolder.materialDetail.showView();
                                        ((TabActivity) mActivity).mViewHolder.materialDetail.setOnViewClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Only btn_action is handled. From the picked
                                                // material, index 0 is the name, 1 the texture ids,
                                                // 3 the price text and 4 the image url, as used
                                                // below.
                                                if (v.getId() == R.id.btn_action) {
                                                    if (((TabActivity) mActivity).mViewHolder.materialDetail.isSeletedMaterial()) {
                                                        ((TabActivity) mActivity).mViewHolder.materialDetail.showView();
                                                        String[] result = ((TabActivity) mActivity).mViewHolder.materialDetail.getSelectedMaterial();
                                                        statueBean.setMaterial(result[0]);
                                                        shop.setTexture_ids(result[1]);
                                                        shop.setTextureName(result[0]);
                                                        view.setChangeMaterial(result[0], result[3], result[4]);
                                                        // updateMetaril reloads the cart on success, so the
                                                        // local changes below are replaced by server data
                                                        // once it answers.
                                                        updateMetaril(shop.getShopNo(), result[1]);
                                                        shop.setImgUrl(result[4]);
                                                        // Double.parseDouble throws NumberFormatException if
                                                        // the price text is not a number.
                                                        shop.setNowPrice(Double.parseDouble(result[3]));
                                                        calcAllSeletedPrice();
                                                    } else {
                                                        showToast("请选择材质");
                                                    }
                                                }
                                            }
                                        });
                                    } else if (mActivity instanceof ActivityCarDetail) {
                                        ((ActivityCarDetail) mActivity).mViewHolder.materialDetail.setBtnActionText("确定", -1);
                                        ((ActivityCarDetail) mActivity).mViewHolder.materialDetail.setContentView(shop.getImgUrl(), shop.getFileType());
                                        ((ActivityCarDetail) mActivity).mViewHolder.materialDetail.showView();
                                        ((ActivityCarDetail) mActivity).mViewHolder.materialDetail.setOnViewClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (v.getId() == R.id.btn_action) {
                                                    if (((ActivityCarDetail) mActivity).mViewHolder.materialDetail.isSeletedMaterial()) {
                                                        ((ActivityCarDetail) mActivity).mViewHolder.materialDetail.showView();
                                                        String[] result = ((ActivityCarDetail) mActivity).mViewHolder.materialDetail.getSelectedMaterial();
                                                        statueBean.setMaterial(result[0]);
                                                        shop.setTexture_ids(result[1]);
                                                        shop.setTextureName(result[0]);
                                                        view.setChangeMaterial(result[0], result[3], result[4]);
                                                        updateMetaril(shop.getShopNo(), result[1]);
                                                        shop.setImgUrl(result[4]);
                                                        shop.setNowPrice(Double.parseDouble(result[3]));
                                                        calcAllSeletedPrice();
                                                    } else {
                                                        showToast("请选择材质");
                                                    }
                                                }
                                            }
                                        });
                                    }

                                    break;
                                case R.id.linear_Single://凑单
                                    // Opens the make-up order page with the company id, user id,
                                    // activity id, type and type-specific progress. Type 1 sends
                                    // the selected amount, types 2, 4 and 8 the selected count;
                                    // for any other type the extra part stays empty. Type 2 with
                                    // one unit selected and item 2 gives
                                    // "&alreadySum=1.0&condition=2…", since a float prints with
                                    // ".0".
                                    Intent intent = new Intent(getActivity(), ActivityGetMoreCoupon.class);
                                    intent.putExtra("title", "凑单");
                                    String path = "";
                                    int conditionItem = activity.getItem();
                                    float[] currentData = getChildCountAndPrice(layout);
                                    switch (activity.getType()) {
                                        case 1:
                                            path = "&alreadySum=" + currentData[1] + "&condition=" + activity.getOrgPrice() + "&privilege=" + activity.getDesPrice() + "&activityId=" + activity.getId();
                                            break;
                                        case 2:
                                            path = "&alreadySum=" + currentData[0] + "&condition=" + (conditionItem) + "&privilege=" + activity.getPrivilege() + "&activityId=" + activity.getId();
                                            break;
                                        case 4:
                                            path = "&alreadySum=" + currentData[0] + "&condition=" + (conditionItem) + "&privilege=" + activity.getMaxCondition() + "&activityId=" + activity.getId();
                                            break;
                                        case 8:
                                            path = "&alreadySum=" + currentData[0] + "&condition=" + (conditionItem) + "&privilege=" + activity.getPrivilege() + "&activityId=" + activity.getId();
                                            break;
                                    }
                                    // Needs mInfoBean and its data to be present.
                                    intent.putExtra("url", "http://api.mall.example/diyMall/commodity/makeUp.do?id=" + dataEntity.getCompanyId() + "&userId=" + mInfoBean.getData().getId() + "&activityId=" + activity.getId() + path + "&type=" + activity.getType());
                                    startActivity(intent);
                                    break;
                                case R.id.boundimageView:
                                    // The host's preview view takes the shop's preview image
                                    // number.
                                    if (mActivity instanceof TabActivity)
                                        ((TabActivity) mActivity).mViewHolder.mCarPreView.setData(shop.getPreImgNum());
                                    else if (mActivity instanceof ActivityCarDetail)
                                        ((ActivityCarDetail) mActivity).mViewHolder.mCarPreView.setData(shop.getPreImgNum());
                                    break;
                                default:
                                    break;
                            }
                        }

                    });
                }
            }
            if (layout.getChildCount() == 0) continue;

            // Runs only when the whole company is marked selected; the switch after the group is
            // attached sets the banner for every group.
            if (dataEntity.isSelect()) {
                float[] currentData = getChildCountAndPrice(layout);
                ItemOederDetailView detailView = (ItemOederDetailView) layout.getChildAt(0);
                int conditionItem = activity.getItem();
                switch (activity.getType()) {
                    case 1:
                        if (currentData[1] >= activity.getOrgPrice()) {
                            detailView.changeTitleTypeState("已享受" + activity.getSatisfy(), true);
                        } else {
                            detailView.changeTitleTypeState("还差￥" + paserFloat.format(activity.getOrgPrice() - currentData[1]) + "可享受" + activity.getAbout(), false);
                        }
                        break;

                    case 2:
                        if ((int) currentData[0] >= conditionItem) {
                            detailView.changeTitleTypeState("已享受" + activity.getSatisfy(), true);
                        } else {
                            detailView.changeTitleTypeState("还差" + (conditionItem - (int) currentData[0]) + "件,可享受第" + conditionItem + "半价", false);
                        }
                        break;
                    case 4:
                        if ((int) currentData[0] >= conditionItem) {
                            detailView.changeTitleTypeState(activity.getSatisfy(), true);
                        } else {
                            detailView.changeTitleTypeState("还差" + (conditionItem - (int) currentData[0]) + "件,可享受" + activity.getMaxCondition() + "元" + activity.getItem() + "件", false);
                        }
                        break;
                    case 8:
                        if ((int) currentData[0] >= conditionItem) {
                            detailView.changeTitleTypeState(activity.getSatisfy(), true);
                        } else {
                            detailView.changeTitleTypeState("还差" + (conditionItem - (int) currentData[0]) + "件,可享受7折优惠", false);
                        }
                        break;
                }
            }
            // The group is attached only after all its rows are built.
            linerContent.addView(layout);
            // Registers this company in priceMap with an empty map; calcAllSeletedPrice fills the
            // entry later.
            priceMap.put(dataEntity.getCompanyId(), activityMap);
            ItemOederDetailView itemView = (ItemOederDetailView) layout.getChildAt(0);
            int condition = activity.getItem();
            float[] countAndPrices;
            int allCount = 0;
            // Sets the banner for every group at build time: type 1 compares the selected amount
            // and stores it as the group tag, other types sum selected units with
            // engrocSelectIten. Type 4 with item 3 and two units selected says 1 more is needed.
            switch (activity.getType()) {
                case 1:
                    countAndPrices = getChildCountAndPrice(layout);
                    layout.setTag(countAndPrices[1]);
                    double enoughfMoney = activity.getOrgPrice();
                    if (countAndPrices[1] < enoughfMoney) {
                        itemView.changeTitleTypeState("还差¥ " + paserFloat.format((float) (enoughfMoney - countAndPrices[1])) + "可享受" + activity.getAbout(), false);
                    } else {
                        itemView.changeTitleTypeState("已享受" + activity.getSatisfy(), true);
                    }
                    break;
                case 2:
                    allCount = engrocSelectIten(layout);
                    if (allCount < condition) {
                        itemView.changeTitleTypeState("还差" + (condition - allCount) + "件,可享受第" + condition + "半价", false);
                    } else {
                        itemView.changeTitleTypeState(activity.getSatisfy(), true);
                    }
                    break;
                case 4:
                    allCount = engrocSelectIten(layout);
                    if (allCount >= condition) {
                        itemView.changeTitleTypeState(activity.getSatisfy(), true);
                    } else {
                        itemView.changeTitleTypeState("还差" + (condition - allCount) + "件,可享受" + activity.getMaxCondition() + "元" + activity.getItem() + "件", false);
                    }
                    break;
                case 8:
                    allCount = engrocSelectIten(layout);
                    if (allCount < condition) {
                        itemView.changeTitleTypeState("还差" + (condition - allCount) + "件,可享受7折优惠", false);
                    } else {
                        itemView.changeTitleTypeState(activity.getSatisfy(), true);
                    }
                    break;
            }
        }


        // Sets the initial freight hint and running price for the company. With enoughMoney 99 and
        // nowPrices 120 it shows free freight and sets baoyou true; when isDiscount is set it
        // shows free freight whatever the amount, and the tag still gets nowPrices.
        if (!isDiscount[0]) {
            linerContent.setTag((float) (nowPrices));
            if (nowPrices < dataEntity.getEnoughMoney()) {
                holder.getView(R.id.tv_to_Single).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.tv_product_freight_Info).setText("还差￥" + paserFloatComplete((float) (dataEntity.getEnoughMoney() - nowPrices)) + "免运费");
                dataEntity.setBaoyou(false);
            } else {
                holder.getView(R.id.tv_to_Single).setVisibility(View.GONE);
                holder.getTextView(R.id.tv_product_freight_Info).setText("已免运费");
                dataEntity.setBaoyou(true);
            }
        } else {
            linerContent.setTag((float) nowPrices);
            holder.getTextView(R.id.tv_product_freight_Info).setText("已免运费");
            dataEntity.setBaoyou(true);
            holder.getView(R.id.tv_to_Single).setVisibility(View.GONE);
        }
    }

    /**
     * Sums the picker counts of the checked rows in a group. Rows ticked with 2 and 1 plus an
     * unticked row with 5 give 3.
     */
    private int engrocSelectIten(LinearLayout layout) {
        int allCount = 0;
        for (int j = 0; j < layout.getChildCount(); j++) {
            CustomCheckImageView childCheck = layout.getChildAt(j).findViewById(R.id.iv_check);
            if (childCheck.isSelected()) {
                CustomPickerNumber picker = layout.getChildAt(j).findViewById(R.id.number_picker);
                allCount += picker.getmCount();
            }
        }
        return allCount;
    }

    /**
     * Returns 0 for any input.
     */
    private float getItemSelect(RespOrderListDetailBean.DataEntity mData) {
        return 0;
    }

    /**
     * Sends the user id, "add" or "del" and one shop number or a comma list to the server;
     * onSuccess is empty and onFailure is not overridden.
     */
    final void updateCheckStatue(String shopNo, String statue) {
        HttpHelper.updateCheckStatue(mActivity, mInfoBean.getData().getId() + "", statue, shopNo, new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
            }
        });
    }

    /**
     * Deletes one shop by its shopNo, shows a toast either way, and on success reloads the whole
     * cart with getData.
     */
    private void deleteOrder(ShopListEntity shopNo, final ItemOederDetailView view, final LinearLayout layout, final RespOrderListDetailBean.DataEntity dataEntity) {
        HttpHelper.deleteCarItem(mActivity, "userId=" + mInfoBean.getData().getId() + "&shopNos=" + shopNo.getShopNo(), BaseResq.class, new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                showToast("删除成功");
                getData();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                showToast("删除失败");
            }
        });
    }


    /**
     * shopNum is a comma list from getSelectOrderNo(true) with a trailing comma, such as "A,B,";
     * success reloads the cart.
     */
    public void deleteAll(String shopNum) {
        HttpHelper.deleteCarItem(mActivity, "userId=" + mInfoBean.getData().getId() + "&shopNos=" + shopNum, BaseResq.class, new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                showToast("删除成功");
                getData();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                showToast("删除失败");
            }
        });
    }

    /**
     * Sends the new count for one shop; the caller has already set shop.setNum, so a failure shows
     * only a toast and the local count stays changed.
     */
    public void updateNum(String shopNo, int count) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", mInfoBean.getData().getId() + "");
        map.put("nums", count + "");
        map.put("shopNos", shopNo);
        HttpHelper.updateCartShopNum(getActivity(), map, new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                showToast("修改失败");
            }
        });
    }

    /**
     * Sends the new texture ids for one shop and reloads the cart on success, replacing the
     * locally updated price and image.
     */
    public void updateMetaril(String shopNo, String textId) {
        HttpHelper.updateCartShopMaterial(getActivity(), "userId=" + mInfoBean.getData().getId() + "&textureIds=" + textId + "&shopNo=" + shopNo, new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                getData();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                showToast("修改失败");
            }
        });
    }


    /**
     * @return float[0]:选择件数    float[1]:选择的金额;
     */
    private float[] getChildCountAndPrice(LinearLayout layout) {
        // Reads each row's text_price as a plain number, so that text must parse as a float or
        // Float.valueOf throws. Checked rows "12.50" with count 2 and "3" with count 1 give {3,
        // 28.0}.
        float[] value = new float[2];
        float allCount = 0;
        float allPrices = 0;
        for (int j = 0; j < layout.getChildCount(); j++) {
            ItemOederDetailView item = (ItemOederDetailView) layout.getChildAt(j);
            CustomCheckImageView checkView = item.findViewById(R.id.iv_check);
            if (checkView.isSelected()) {
                CustomPickerNumber picker = item.findViewById(R.id.number_picker);
                TextView tv = item.findViewById(R.id.text_price);
                allCount += picker.getmCount();
                allPrices += Float.valueOf(tv.getText().toString().trim()) * picker.getmCount();
            }
        }
        value[0] = allCount;
        value[1] = allPrices;
        return value;
    }

    /**
     * 统计parent中除child以外已选中项的件数
     */
    private int ergodicView(LinearLayout parent, View child) {
        // If child is not in parent the index is -1 and no row is skipped.
        int chidleIndex = parent.indexOfChild(child);
        int allCount = 0;
        for (int j = 0; j < parent.getChildCount(); j++) {
            if (chidleIndex == j) {
                continue;
            }
            CustomCheckImageView childCheck = parent.getChildAt(j).findViewById(R.id.iv_check);
            if (childCheck.isSelected()) {
                CustomPickerNumber picker = parent.getChildAt(j).findViewById(R.id.number_picker);
                allCount += picker.getmCount();
            }
        }
        return allCount;
    }

    /**
     * 将double格式化为最多两位小数的String，多余部分舍去
     */
    public String formatDouble3(double d) {
        // Uses the device's default locale, so separators vary; in a US locale 3.149 gives "3.14"
        // and 1234.5 gives "1,234.5".
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);// 保留两位小数点
        nf.setRoundingMode(RoundingMode.DOWN);
        return nf.format(d);
    }

    /**
     * The argument is not read; the totals come from priceMap. For each company it adds every
     * non-zero key, each rounded to cents through paserFloat, and adds key 0 to the discount.
     * Company {0:15, 2:105, 10:20} gives a price of 125 and a discount of 15. Any exception, such
     * as a company map without key 0, resets both to zero.
     */
    private void setAllprice(float price) {
        float newPrice = 0;
        float discount = 0;
        try {
            for (Integer keyCompany : priceMap.keySet()) {
                for (Integer key : priceMap.get(keyCompany).keySet()) {
                    if (key != 0)
                        newPrice += Float.parseFloat(paserFloat.format(priceMap.get(keyCompany).get(key)));
                }
                discount += priceMap.get(keyCompany).get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            newPrice = 0;
            discount = 0;
        }
        allCurrentPrice = newPrice;
        allDisount = discount;
        getResources().getString(R.string.text_attle_price);
        // The price is placed into the text_attle_price string by TextViewShowUitls and rendered
        // as HTML.
        mViewHolder.tvPriceInfo.setText(Html.fromHtml(TextViewShowUitls.paserText(newPrice, getResources().getString(R.string.text_attle_price))));
        mViewHolder.tvDiscount.setText("立减优惠￥:" + paserFloat.format(discount));
    }

    /**
     * Rounds to the cent. 12.5 gives "12.50", and a one-digit fraction is padded, so 4.0 gives
     * "4.00".
     */
    private String paserFloatComplete(float number) {
        // Callers pass the threshold minus a smaller total, so the input is positive here. 3.456
        // becomes 346 cents and "3.46".
        int cents = Math.round(number * 100);
        String zheng = String.valueOf(cents / 100);
        String xiao = String.valueOf(cents % 100);
        // 小数部分不足两位时补0
        if (xiao.length() == 1)
            xiao = "0" + xiao;
        return zheng + "." + xiao;
    }

    /**
     * Must run on the main thread, like every Toast call.
     */
    private void showToast(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

    /**
     * ButterKnife fills these fields from the fragment root; building it before the view exists
     * leaves nothing to bind.
     */
    class ViewHolder {
        @Bind(R.id.linear_Calc)
        LinearLayout linearCalc;
        @Bind(R.id.linear_opeartMenu)
        LinearLayout linearOpeartMenu;
        @Bind(R.id.tv_Discount)
        TextView tvDiscount;
        @Bind(R.id.text_price_inf)
        TextView tvPriceInfo;
        @Bind(R.id.text_edit_all)
        TextView tvEditAll;
        @Bind(R.id.text_submit)
        TextView tvSubmit;
        @Bind(R.id.check_box)
        CustomCheckImageView checkBox;
        @Bind(R.id.state_layout)
        SateTransLayout sateLayout;
        @Bind(R.id.layout_refresh)
        SwipeRefreshLayout mSwipeRefreshLayout;
        @Bind(R.id.recycler_view)
        RecyclerView mRecyclerView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Loads the cart for the current user. Without user data it shows the empty state. On success
     * with data it rebuilds mData: for each company it maps activities to shop indexes, sets each
     * shop's checked flag from isselect and works out company and global select-all, then notifies
     * the adapter and rebuilds totals. On failure a retry screen appears only when there is no
     * network.
     */
    private void getData() {
        try {
            // A null mInfoBean throws here, and the catch shows the empty state as well.
            if (mInfoBean.getData() == null) {
                mViewHolder.sateLayout.showEmpty();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mViewHolder.sateLayout.showEmpty();
            return;
        }
        HttpHelper.queryCustomOrderList(getActivity(), mInfoBean.getData().getId() + "", RespOrderListDetailBean.class, new OnHttpListener<RespOrderListDetailBean>() {
            @Override
            public void onSuccess(RespOrderListDetailBean data) {
                currentData = data;
                // Content is shown first and swapped for the empty state below when the response
                // has no data.
                mViewHolder.sateLayout.showContent();
                if (currentData.getData() == null) {
                    mViewHolder.checkBox.setSelected(false);
                    mViewHolder.sateLayout.showEmpty();
                    mViewHolder.linearOpeartMenu.setVisibility(View.GONE);
                    mViewHolder.tvEditAll.setVisibility(View.GONE);
                    // With nothing to edit, edit mode and the footer are reset to their normal
                    // state.
                    isEdit = false;
                    mViewHolder.tvEditAll.setText("编辑");
                    mViewHolder.tvSubmit.setText("提交");
                    mViewHolder.linearCalc.setVisibility(View.VISIBLE);
                    return;
                } else {
                    mViewHolder.tvEditAll.setVisibility(View.VISIBLE);
                    mViewHolder.linearOpeartMenu.setVisibility(View.VISIBLE);
                    // The list and priceMap are emptied and the adapter notified before refilling,
                    // so no row from the old cart survives.
                    mData.clear();
                    priceMap.clear();
                    mAdapter.notifyDataSetChanged();
                    boolean isClickAll = true;
                    for (int i = 0; i < data.getData().size(); i++) {
                        RespOrderListDetailBean.DataEntity entity = data.getData().get(i);
                        // LinkedHashMap keeps activity order. Keys are activity indices, and key
                        // 10 holds shops of type 10 with no activity. A shop is listed under every
                        // activity whose type equals its own. With an empty activity list the
                        // inner loop never runs, so the type 10 shops are collected after it.
                        Map<Integer, List<Integer>> map = new LinkedHashMap<>();
                        List<Integer> noAct = new ArrayList<>();
                        boolean isAllSelected = true;
                        try {
                            // For each activity j, shops of the same type go into list j; type 10
                            // shops go into noAct once each.
                            for (int j = 0; j < entity.getActivityList().size(); j++) {
                                List<Integer> list = new ArrayList<>();
                                for (int p = 0; p < entity.getShopList().size(); p++) {
                                    if (entity.getActivityList().get(j).getType() == entity.getShopList().get(p).getType()) {
                                        entity.getShopList().get(p).setChecked(entity.getShopList().get(p).getIsselect() == 1);
                                        if (entity.getShopList().get(p).getIsselect() == 0)
                                            isAllSelected = false;
                                        list.add(p);
                                    } else if (entity.getShopList().get(p).getType() == 10) {
                                        entity.getShopList().get(p).setChecked(entity.getShopList().get(p).getIsselect() == 1);
                                        if (!noAct.contains(p))
                                            noAct.add(p);
                                        if (entity.getShopList().get(p).getIsselect() == 0)
                                            isAllSelected = false;
                                    }
                                }
                                map.put(j, list);
                            }
                            // The isEmpty check in the condition makes this loop run only when the
                            // company has no activities.
                            for (int p = 0; entity.getActivityList().isEmpty() && p < entity.getShopList().size(); p++) {
                                if (entity.getShopList().get(p).getType() == 10) {
                                    entity.getShopList().get(p).setChecked(entity.getShopList().get(p).getIsselect() == 1);
                                    noAct.add(p);
                                    if (entity.getShopList().get(p).getIsselect() == 0)
                                        isAllSelected = false;
                                }
                            }
                            //把所有商品中的不参与活动放到Map中
                            map.put(10, noAct);
                        } catch (Exception e) {
                            // Any exception skips this company's map and select flag, leaving
                            // whatever they held before.
                            continue;
                        }
                        entity.setMap(map);
                        entity.setSelect(isAllSelected);
                        if (!isAllSelected)
                            isClickAll = false;
                    }
                    // The footer box is ticked only when every company is fully selected.
                    mViewHolder.checkBox.setSelected(isClickAll);
                    for (int i = 0; i < data.getData().size(); i++) {
                        // Every company in the response is added in response order, which
                        // screenSelect relies on to match positions.
                        mData.add(new ItemMate(R.layout.item_product_commond_detail, data.getData().get(i)));
                    }
                    mAdapter.notifyItemRangeInserted(0, mData.size() - 1);
                    // Totals and the submit count follow the new data.
                    calcAllSeletedPrice();
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                Log.d("Mozator", "获取失败");
                // Only the offline case offers a retry; other failures leave the current screen as
                // it is.
                if (!AppTools.isNetOk(mActivity)) {
                    mViewHolder.sateLayout.showOffline(new SateTransLayout.OnLoadingListener() {
                        @Override
                        public void onRetry(View v) {
                            getData();
                            // The progress view is shown after the request starts; the response
                            // then replaces it.
                            mViewHolder.sateLayout.showProgress();
                        }
                    });
                }
            }
        });
    }


    /**
     * Collects the checked shops across all companies and flags each of their companies with
     * setExistCommond(true); submit only checks whether the list is empty.
     */
    private ArrayList<ShopListEntity> getSelectList() {
        ArrayList<ShopListEntity> list = new ArrayList<>();
        for (int j = 0; j < mData.size(); j++) {
            RespOrderListDetailBean.DataEntity entityData = mData.get(j).getmData();
            for (int i = 0; i < entityData.getShopList().size(); i++) {
                ShopListEntity shopListEntity = entityData.getShopList().get(i);
                if (shopListEntity.isChecked()) {
                    list.add(shopListEntity);
                    entityData.setExistCommond(true);
                }
            }
        }

        return list;
    }

    /**
     * Returns a deep copy of currentData with unchecked shops removed and companies with nothing
     * checked dropped. Positions are matched by index j, and removal goes through equals, so it
     * finds a copy's entry only when those classes compare by value.
     */
    private RespOrderListDetailBean screenSelect() {
        RespOrderListDetailBean returnBean;
        try {
            returnBean = deepCopy(currentData);
        } catch (Exception e) {
            e.printStackTrace();
            returnBean = new RespOrderListDetailBean();
        }
        for (int j = 0; j < mData.size(); j++) {
            boolean isHave = false;
            RespOrderListDetailBean.DataEntity entityData = mData.get(j).getmData();
            for (int i = 0; i < entityData.getShopList().size(); i++) {
                ShopListEntity shopListEntity = entityData.getShopList().get(i);
                if (!shopListEntity.isChecked()) {
                    try {
                        returnBean.getData().get(j).getShopList().remove(shopListEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    isHave = true;
                }
            }
            if (!isHave) {
                try {
                    boolean isremove = returnBean.getData().remove(entityData);
                    Log.d("Mozator", "删除  " + isremove);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return returnBean;
    }

    /**
     * 深拷贝一个对象
     */
    public <T> T deepCopy(T src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        // 将对象从序列化中取出
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        T dest = (T) in.readObject();
        return dest;
    }


    /**
     * Lists the visible shops whose checked flag equals isCheck, each followed by a comma. With A
     * checked and B unchecked, true gives "A," and false gives "B,"; no match gives an empty
     * string.
     */
    private String getSelectOrderNo(boolean isCheck) {
        String orderNo = "";
        for (int j = 0; j < mData.size(); j++) {
            RespOrderListDetailBean.DataEntity entityData = mData.get(j).getmData();
            for (int i = 0; i < entityData.getShopList().size(); i++) {
                if (!entityData.getShopList().get(i).isHideItem()) {
                    ShopListEntity shopListEntity = entityData.getShopList().get(i);
                    if (shopListEntity.isChecked() == isCheck)
                        orderNo += shopListEntity.getShopNo() + ",";
                }
            }
        }
        return orderNo;
    }

    /**
     * Counts checked shops across all companies, hidden ones included; the number appears in the
     * delete dialog.
     */
    private int getDeleteCount() {
        int count = 0;
        for (int j = 0; j < mData.size(); j++) {
            RespOrderListDetailBean.DataEntity entityData = mData.get(j).getmData();
            for (int i = 0; i < entityData.getShopList().size(); i++) {
                ShopListEntity shopListEntity = entityData.getShopList().get(i);
                if (shopListEntity.isChecked())
                    count++;
            }
        }
        return count;
    }

    /**
     * Wires the empty-state button, the submit button, pull-to-refresh, the footer select-all box
     * and the edit toggle.
     */
    private void bindEvent() {
        mViewHolder.sateLayout.findViewById(R.id.tv_goShoping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside TabActivity it switches to the Maker tab in place; from ActivityCarDetail
                // it opens TabActivity.
                if (mActivity instanceof TabActivity) {
                    ((TabActivity) mActivity).switchFragment(Const.EFragmentType.Maker);
                    ((TabActivity) mActivity).changeSwitchBotton(0);
                } else if (mActivity instanceof ActivityCarDetail) {
                    Intent intent = new Intent(mActivity, TabActivity.class);
                    startActivity(intent);
                }

            }
        });
        mViewHolder.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode, missing user info or a user that is not a normal user is sent
                // to login first; when mInfoBean exists its data must be present.
                if (!isEdit && (mInfoBean == null || !mInfoBean.getData().isNormalUser())) {
                    startActivity(new Intent(mActivity, ActivityUserLogin.class));
                } else if (mViewHolder.tvSubmit.getText().toString().contains("删除")) {
                    IDialog.showDialog(mActivity, "确认删除这" + getDeleteCount() + "种商品吗?", null, "取消", "确定", null, new IDialog.RightClickListener() {
                        @Override
                        public void Click() {
                            // Deletes every checked visible shop in one request and reloads on
                            // success.
                            deleteAll(getSelectOrderNo(true));
                        }
                    }, -1, -1);

                } else if (mViewHolder.tvSubmit.getText().toString().contains("结算")) {
                    ArrayList<ShopListEntity> selectList = getSelectList();
                    if (selectList.size() < 1) {
                        showToast("未选中商品");
                    } else {
                        Intent intent = new Intent(mActivity, ActivitySettlement.class);
                        // The full response goes to settlement; each shop's checked flag carries
                        // the selection, and the totals are the values last set by setAllprice.
                        intent.putExtra("entityData", currentData);
                        intent.putExtra("allPrice", allCurrentPrice);
                        intent.putExtra("discount", allDisount);
                        startActivity(intent);
                        // Records an analytics event for the checkout click.
                        TCAgent.onEvent(mActivity, "结算");
                    }
                }
            }
        });
        mViewHolder.mSwipeRefreshLayout.setOnRefreshListener(this);
        // Footer select-all: tells the server to add every unchecked visible shop or remove every
        // checked one, then sets every shop and company to match and rebinds each item.
        mViewHolder.checkBox.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean isChecked) {
                if (isChecked) {
                    updateCheckStatue(getSelectOrderNo(false), "add");
                } else {
                    updateCheckStatue(getSelectOrderNo(true), "del");
                }
                for (int j = 0; j < mData.size(); j++) {
                    RespOrderListDetailBean.DataEntity endtity = mData.get(j).getmData();
                    endtity.setSelect(isChecked);
                    for (int i = 0; i < endtity.getShopList().size(); i++) {
                        endtity.getShopList().get(i).setChecked(isChecked);
                    }
                    mAdapter.notifyItemChanged(j);
                }
                // When unticking, priceMap is cleared before the recalculation fills it again.
                if (!isChecked)
                    priceMap.clear();
                calcAllSeletedPrice();
            }
        });
        mViewHolder.tvEditAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode marks every company as editing, saves the submit text, hides
                // the totals and turns the button into delete; leaving it restores them.
                if (!isEdit) {
                    for (int j = 0; j < mData.size(); j++) {
                        RespOrderListDetailBean.DataEntity endtity = mData.get(j).getmData();
                        endtity.setEdit(true);
                        mAdapter.notifyItemChanged(j);
                    }
                    isEdit = true;
                    tempText = mViewHolder.tvSubmit.getText().toString();
                    mViewHolder.tvEditAll.setText("完成");
                    mViewHolder.linearCalc.setVisibility(View.INVISIBLE);
                    mViewHolder.tvSubmit.setText("删除");
                } else {
                    mViewHolder.linearCalc.setVisibility(View.VISIBLE);
                    mViewHolder.tvEditAll.setText("编辑");
                    mViewHolder.tvSubmit.setText(tempText);
                    isEdit = false;
                    for (int j = 0; j < mData.size(); j++) {
                        RespOrderListDetailBean.DataEntity endtity = mData.get(j).getmData();
                        endtity.setEdit(false);
                        mAdapter.notifyItemChanged(j);
                    }
                    // Rebuilding the totals also resets the "结算(n)" label now that edit mode is
                    // off.
                    calcAllSeletedPrice();
                }
            }
        });
    }

    /**
     * 计算所有选择商品的总价
     */
    final void calcAllSeletedPrice() {
        // For each company it prices the checked shops of every group into a fresh map keyed by
        // activity type (1, 2, 4, 8, 10), with key 0 holding the amount saved, stores the company
        // total on the entity and the map in priceMap, then updates the footer and the submit
        // label. Groups of the same type write the same key, and only type 10 adds to an existing
        // value.
        commondNum = 0;
        for (int i = 0; i < mData.size(); i++) {
            RespOrderListDetailBean.DataEntity entityData = mData.get(i).getmData();
            Map<Integer, List<Integer>> map = entityData.getMap();
            Set<Integer> keySet = map.keySet();
            final Map<Integer, Float> activityMap = new HashMap<>();
            float disCont = 0;     //用来保存所有活动省去的总价格
            for (Integer keyActivity : keySet) {//keyActivity 为活动在列表中的下标,10 表示不参与活动的商品
                List<Integer> actList = map.get(keyActivity);
                // Same fallback as in createView: a key with no activity entry is priced as type
                // 10.
                ActivityListEntity tempActivity = null;
                try {
                    tempActivity = entityData.getActivityList().get(keyActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                    tempActivity = new ActivityListEntity();
                    tempActivity.setType(10);
                }
                final ActivityListEntity activity = tempActivity;
                switch (activity.getType()) {
                    case 1:
                        float price = 0;
                        // Type 1 counts each checked shop once in commondNum and prices it as num
                        // times nowPrice.
                        for (int b = 0; b < actList.size(); b++) {
                            ShopListEntity shopListEntity = entityData.getShopList().get(actList.get(b));
                            if (shopListEntity.isChecked()) {
                                price += shopListEntity.getNum() * shopListEntity.getNowPrice();
                                commondNum++;
                            }
                        }
                        // The reduction starts at the threshold. For example, 120 selected with
                        // orgPrice 100 and desPrice 20 gives 100, and 20 is added to the discount.
                        // Exactly 100 gives 80.
                        if (price >= activity.getOrgPrice()) {
                            price -= activity.getDesPrice();
                            disCont += activity.getDesPrice();
                        }
                        activityMap.put(1, price);
                        break;
                    case 2:
                        // getCurrentShopList expands each checked shop into one entry per unit and
                        // counts the shop in commondNum; sorting puts the most expensive units
                        // first.
                        List<ShopListEntity> shops = getCurrentShopList(actList, entityData.getShopList());
                        int count = shops.size();
                        sortArray(shops);
                        float halfPrice = 0;
                        // Most expensive units are paired with the cheapest, and the cheap one is
                        // charged at privilege; the units between pay full price. Units 50, 40 and
                        // 30 with item 2 and privilege 0.5 give 50 + 15 = 65, plus the leftover 40,
                        // for 105 in total and a discount of 15; with item 3 they give 50 + 40 + 15.
                        if (count >= activity.getItem()) {
                            // With 5 units and item 2 this gives 2 pairs, and the loop below
                            // charges units 2 through 2 at full price.
                            int disCountTimes = count / activity.getItem();
                            for (int p = 0; p < disCountTimes; p++) {
                                double start = shops.get(p).getNowPrice();
                                double end = shops.get(shops.size() - 1 - p).getNowPrice()
                                        * activity.getPrivilege();
                                disCont += shops.get(shops.size() - 1 - p).getNowPrice() * (1 - activity.getPrivilege());
                                halfPrice += start + end;
                            }
                            // Covers the positions between the expensive and cheap units already
                            // paired.
                            for (int r = disCountTimes; r < count - disCountTimes; r++) {//不够半价的部分
                                halfPrice += shops.get(r).getNowPrice();
                            }
                        } else {
                            for (int k = 0; k < shops.size(); k++) {
                                halfPrice += shops.get(k).getNowPrice();
                            }
                        }
                        activityMap.put(2, halfPrice);
                        break;
                    case 4:
                        float actPrices = 0;
                        List<ShopListEntity> actShop = getCurrentShopList(actList, entityData.getShopList());
                        // Type 4 charges getMaxCondition per full bundle of getItem units. Units
                        // 30, 25, 20 and 10 with item 3 and maxCondition 50 give one bundle and
                        // one unit left over; sorted descending, the three cheapest form the
                        // bundle at 50, saving 55 minus 50 = 5, and the 30 unit pays full price,
                        // for 80.
                        int nowCount = actShop.size();
                        if (nowCount >= activity.getItem()) {
                            int times = nowCount / activity.getItem();//可以获取优惠的次数
                            int remainder = nowCount % activity.getItem();//获取到超出的部分
                            sortArray(actShop);
                            actPrices = ((float) activity.getMaxCondition()) * times;
                            float tempDisCount = 0;
                            for (int k = remainder; k < actShop.size(); k++) {
                                tempDisCount += actShop.get(k).getNowPrice();
                            }
                            disCont += tempDisCount - actPrices;
                            if (remainder > 0) {
                                for (int q = 0; q < remainder; q++) {
                                    actPrices += actShop.get(q).getNowPrice();
                                }
                            }
                        } else {
                            for (int k = 0; k < nowCount; k++) {
                                actPrices += actShop.get(k).getNowPrice();
                            }
                        }
                        activityMap.put(4, actPrices);
                        break;
                    case 8:
                        float disCountPrice = 0;
                        List<ShopListEntity> disCountShop = getCurrentShopList(actList, entityData.getShopList());
                        int disCountCount = disCountShop.size();
                        int itemCount = activity.getItem();
                        // Type 8 charges every unit at getPrivilege once getItem units are
                        // selected. Units 40 and 60 with item 2 and privilege 0.7 cost 70 and save
                        // 30; below the item count each unit pays full price.
                        if (disCountCount >= itemCount) {
                            float allPrice = 0;
                            for (int k = 0; k < disCountShop.size(); k++) {
                                allPrice += disCountShop.get(k).getNowPrice();
                            }
                            disCountPrice = (float) (allPrice * activity.getPrivilege());
                            disCont += allPrice * (1 - activity.getPrivilege());
                        } else {
                            for (int k = 0; k < disCountShop.size(); k++) {
                                disCountPrice += disCountShop.get(k).getNowPrice();
                            }
                        }
                        activityMap.put(8, disCountPrice);
                        break;
                    case 10:
                        // Starts from any key-10 value already in the map, so several no-activity
                        // groups add up.
                        float normalPrice = activityMap.containsKey(10) ? activityMap.get(10) : 0;
                        List<ShopListEntity> normalShop = getCurrentShopList(actList, entityData.getShopList());
                        for (int t = 0; t < normalShop.size(); t++) {
                            normalPrice += normalShop.get(t).getNowPrice();
                        }
                        activityMap.put(10, normalPrice);
                        break;
                }
            }
            // Key 0 holds the company's saving; calcCompanyPrice and setAllprice keep it out of
            // the price.
            activityMap.put(0, disCont);
            entityData.setCurrentAllPrices(calcCompanyPrice(activityMap));
            priceMap.put(entityData.getCompanyId(), activityMap);
        }
        // Pushes the new priceMap into the footer texts.
        setAllprice(0);
        // In edit mode the label stays "删除".
        if (!isEdit) {
            if (commondNum > 0)
                mViewHolder.tvSubmit.setText("结算(" + commondNum + ")");
            else
                mViewHolder.tvSubmit.setText("结算");
        }
    }

    /**
     * Sums every non-zero key; {0:15, 2:105, 10:20} gives 125.
     */
    private float calcCompanyPrice(Map<Integer, Float> map) {
        float companyPrice = 0;
        for (Integer key : map.keySet()) {
            if (key != 0)
                companyPrice += map.get(key);
        }
        return companyPrice;
    }

    /**
     * Returns one reference per unit of each checked shop, so a shop with num 3 appears three
     * times; each checked shop adds one to commondNum even when num is 0.
     */
    private List<ShopListEntity> getCurrentShopList(List<Integer> actList, List<ShopListEntity> shopList) {
        List<ShopListEntity> actShop = new ArrayList<>();
        for (int j = 0; j < actList.size(); j++) {
            if (shopList.get(actList.get(j)).isChecked()) {
                commondNum++;
                for (int k = 0; k < shopList.get(actList.get(j)).getNum(); k++) {
                    actShop.add(shopList.get(actList.get(j)));
                }
            }
        }
        return actShop;
    }

    /**
     * Sorts in place by nowPrice, highest first, with pairwise swaps; [10, 30, 20] becomes [30,
     * 20, 10].
     */
    private void sortArray(List<ShopListEntity> shops) {
        for (int k = 0; k < shops.size(); k++) {
            for (int j = k + 1; j < shops.size(); j++) {
                if (shops.get(k).getNowPrice() < shops.get(j).getNowPrice()) {
                    ShopListEntity temp = shops.get(k);
                    shops.set(k, shops.get(j));
                    shops.set(j, temp);
                }
            }
        }
    }

    /**
     * Stops the spinner at once and starts a reload; the footer is recomputed from the priceMap
     * still held, and select-all is unticked until the response sets it again.
     */
    @Override
    public void onRefresh() {
        mViewHolder.mSwipeRefreshLayout.setRefreshing(false);
        getData();
        setAllprice(0f);
        mViewHolder.checkBox.setSelected(false);
    }

    /**
     * Reloads the user record and the cart when the update broadcast arrives.
     */
    private class UpdateCarCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mInfoBean = PreferencesTools.getObj(getActivity(), "userInf", RespUserInfo.class, false);
            getData();
        }
    }

    /**
     * Set in initData and unregistered in onDestroy.
     */
    private UpdateCarCast mCast;

    @Override
    protected int getLayoutId() {
        // Layout inflated for this fragment; the ViewHolder bindings must exist in it.
        return R.layout.fragment_car_detail;
    }

    /**
     * Tab callbacks do nothing; the cart is reloaded in onResume.
     */
    @Override
    public void onTabResume() {

    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when initData has registered a receiver.
        if (mCast != null)
            mActivity.unregisterReceiver(mCast);
        // The next getInstance builds a new one instead of keeping this one and its old views.
        if (sCarDetail == this)
            sCarDetail = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment fetches the cart again, so changes made elsewhere appear.
        getData();
        isChange = false;
    }
}
