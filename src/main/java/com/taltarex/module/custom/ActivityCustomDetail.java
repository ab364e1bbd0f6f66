/*
 * Shows one custom product's detail screen and turns the shopper's choices into an add-to-cart
 * request, a direct order or a trip to the lettering editor. Launch extras give the product type
 * and id. Two requests then load the product detail, which builds the three pager pages, and the
 * material list, which fills the purchase panel. The top tabs, a sliding underline and a toolbar
 * color fade follow the pager, while customType, set by whichever button opened the panel, decides
 * what the panel's action button sends. A direct order's reply is priced by parseData from the
 * first shop item before ActivityBuyRight opens.
 */
package com.taltarex.module.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.upload.FormFile;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.BaseApplication;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.material.MaterialData;
import com.taltarex.entity.response.RespCartNum;
import com.taltarex.entity.response.RespDetailData;
import com.taltarex.entity.response.RespOrderInfo;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.resporder.ActivityListEntity;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.entity.resporder.ShopListEntity;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.cart.ActivityCarDetail;
import com.taltarex.module.custom.fragments.CommondFragment;
import com.taltarex.module.custom.fragments.CustomDetailFragment;
import com.taltarex.module.order.ActivityBuyRight;
import com.taltarex.module.rex.ActivityCustomization;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.ColorAlphaTool;
import com.taltarex.utils.ShareSweetUtils;
import com.taltarex.widgets.BuyCommodDetailView;
import com.taltarex.widgets.LazyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//定制详情页
public class ActivityCustomDetail extends BaseActivity {
    public ViewHolder mViewHolder;

    private CommondFragment mCommond;
    private RespUserInfo mInfo;
    /**
     * Screen density, read in initView. It turns the 32dp gap between tabs into pixels for the
     * underline offset.
     */
    private float DP;
    /**
     * Left edge of the tab row in pixels, captured once before the first draw. It is where the
     * underline sits on page 0.
     */
    private int mLeftSlide;
    /**
     * Width of the first tab in pixels, captured before the first draw. The underline is sized to
     * it, and each page step moves the underline by this width plus 32dp.
     */
    private int mSlideWidth;
    /**
     * Last fraction given to changeColor, kept so that returning to page 0 restores the same
     * toolbar blend.
     */
    private float currentFraction = 0;
    /**
     * Action for the purchase panel button: 0 adds to cart, 1 orders now, and -1 only confirms
     * and, for the lettering product, opens the editor.
     */
    private int customType = -1;//-1 表示默认
    public String mCustomId;   //定制商品的ID
    public String mCustomType;
    public RespDetailData mData;
    /**
     * Set once the lettering editor returns a result. From then on, order and cart requests carry
     * the module id, the text and, for the cart, the preview file.
     */
    private boolean isAddText = false;
    private String mPriviewImg;
    private String mText;
    private String mModuleId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_detali;
    }

    @Override
    protected void initView() {
        // Page tracking started here is ended in onDestroy under the same page name.
        TCAgent.onPageStart(this, "精品详情");
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        DP = getResources().getDisplayMetrics().density;
        //设置沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The spacer is stretched to the status bar height so the toolbar below it is not
            // drawn under the status bar.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewHolder.viewImmersed.getLayoutParams();
            params.height = AppTools.getStatusBarHeight(this);
            mViewHolder.viewImmersed.setLayoutParams(params);
        }
        mViewHolder.linearSlide.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so the position is read only once, after layout has
                // given the view real bounds.
                mViewHolder.linearSlide.getViewTreeObserver().removeOnPreDrawListener(this);
                mLeftSlide = mViewHolder.linearSlide.getLeft();
                return true;
            }
        });
        mViewHolder.tvCommond.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mViewHolder.tvCommond.getViewTreeObserver().removeOnPreDrawListener(this);
                // The tab width is only known after layout, so the underline is sized here rather
                // than in the layout file.
                mSlideWidth = mViewHolder.tvCommond.getWidth();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.ivSlide.getLayoutParams();
                params.width = mSlideWidth;
                mViewHolder.ivSlide.setLayoutParams(params);
                return true;
            }
        });
        // Both calls need the bound ViewHolder, so they run after it is created.
        initData();
        initEvent();
    }

    private void initData() {
        ShareSDK.initSDK(this);
        mCustomType = getIntent().getStringExtra("customtype");
        mCustomId = getIntent().getStringExtra("custonmId");
        //显示刻字入口，隐藏购买菜单
        if ("1".equals(mCustomType) && "90".equals(mCustomId)) {
            mViewHolder.tvLerttting.setVisibility(View.VISIBLE);
            mViewHolder.linearMenu.setVisibility(View.GONE);
        }
        // The stored user is required later: getCarNum and the purchase request both read
        // mInfo.getData().getId().
        mInfo = PreferencesTools.getObj(ActivityCustomDetail.this, "userInf", RespUserInfo.class, false);
        getData();
    }

    private void getCarNum() {
        // Asks the server for the cart count. It runs on every resume and again after an item is
        // added, so the badge follows the cart.
        HttpHelper.getCartNum(this, mInfo.getData().getId() + "", new OnHttpListener<RespCartNum>() {
            @Override
            public void onSuccess(RespCartNum data) {
                // A count of zero or less hides the badge rather than showing "0", and a failed
                // request hides it as well.
                if (data.getData().getShopNum() > 0) {
                    mViewHolder.tvCartNum.setText("" + data.getData().getShopNum());
                    mViewHolder.tvCartNum.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.tvCartNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mViewHolder.tvCartNum.setVisibility(View.GONE);
            }
        });
    }

    private void getData() {
        // The detail and material requests run independently and may finish in either order. The
        // pager stays without an adapter until the detail arrives.
        HttpHelper.getCommondDetail(this, mCustomId, RespDetailData.class, new OnHttpListener<RespDetailData>() {
            @Override
            public void onSuccess(RespDetailData data) {
                mData = data;
                // The fragments must be in mFragments before the adapter is set, because the
                // adapter reads that list for its count and pages.
                initFragments();
                mViewHolder.mViewPager.setAdapter(new DetailAdaper(getSupportFragmentManager()));
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
            }
        });

        // The material lookup key is type and id joined by a slash, for example "1/90".
        HttpHelper.getMaterialInfoForId(this, mCustomType + "/" + mCustomId, MaterialData.class, new OnHttpListener<MaterialData>() {
            @Override
            public void onSuccess(MaterialData data) {
                // The material list feeds the purchase panel, which later reports the selected
                // material ids and quantity.
                mViewHolder.buyDetail.setData(data.getData());
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
            }
        });

    }

    /**
     * Backs DetailAdaper. It is filled only by initFragments, in tab order: commodity, detail,
     * reviews.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    private void initFragments() {
        mCommond = new CommondFragment();
        Bundle bundle = new Bundle();
        // The commodity page gets the product id. It is also the page that later receives the
        // lettering preview through notifyData.
        bundle.putString("id", mCustomId);
        mCommond.setArguments(bundle);
        mFragments.add(mCommond);

        CustomDetailFragment jsFragment = new CustomDetailFragment();
        Bundle jsCall = new Bundle();
        // Each web page's address is the fixed base path plus the relative path from the detail
        // reply.
        jsCall.putString("webPath", "http://api.mall.example/diyMall/" + mData.getData().getDetailURLStr());   //详情url
        jsFragment.setArguments(jsCall);
        mFragments.add(jsFragment);

        CustomDetailFragment detailFragment = new CustomDetailFragment();
        Bundle evaluateCall = new Bundle();
        evaluateCall.putString("webPath", "http://api.mall.example/diyMall/" + mData.getData().getAppraiseURLStr());
        detailFragment.setArguments(evaluateCall);
        mFragments.add(detailFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back while the purchase panel is showing goes to buyDetail.showView() and returns
            // false without calling super, so the activity is not closed by that press.
            if (mViewHolder.buyDetail.isShow()) {
                mViewHolder.buyDetail.showView();
                return false;
            } else {
                // Without the tab screen behind it, backing out would leave the app, so
                // TabActivity is started first.
                if (!BaseApplication.isTabActivity) {
                    startActivity(new Intent(this, TabActivity.class));
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Public and posted to the UI thread so it can be called from any thread. It resets the panel
     * button to a plain confirm, with customType -1.
     */
    public void showView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewHolder.buyDetail.showView();
                mViewHolder.buyDetail.setBtnActionText("确定", -1);
                customType = -1;
            }
        });
    }

    private void initEvent() {
        mViewHolder.mViewPager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            // Page the user last settled on. Together with the scrolled position it picks which
            // formula moves the underline.
            private int mCurrent;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.ivSlide.getLayoutParams();
                if (mCurrent == 0 && position == 0) {
                    // Margin = left edge + (tab width + 32dp) × pages moved, plus 0.5 to round.
                    // With DP 3, width 120 and left 40, one step is 216, so position 0 at offset
                    // 0.5 gives (int)(40 + 108 + 0.5) = 148.
                    params.leftMargin = (int) (mLeftSlide + (mSlideWidth + (DP * 32)) * positionOffset + 0.5f);
                } else if (mCurrent == 1 && position == 0) {
                    params.leftMargin = (int) (mLeftSlide + (mSlideWidth + (DP * 32)) * positionOffset + 0.5f);
                } else if (mCurrent == 1 && position == 1) {
                    // From page 1 the base is one full step. With the same numbers, offset 0.5
                    // gives (int)(40 + 216 × 1.5 + 0.5) = 364.
                    params.leftMargin = (int) (mLeftSlide + (mSlideWidth + (DP * 32)) * (1 + positionOffset) + 0.5f);
                } else if (mCurrent == 2 && position == 1) {
                    params.leftMargin = (int) (mLeftSlide + (mSlideWidth + (DP * 32)) * (1 + positionOffset) + 0.5f);
                } else if (mCurrent == 2 && position == 2) {
                    // Settled on page 2, a drag back reports position 2 here, so the offset is
                    // subtracted from two steps. Any other pair of page and position leaves the
                    // margin as it was.
                    params.leftMargin = (int) (mLeftSlide + (mSlideWidth + (DP * 32)) * (2 - positionOffset) + 0.5f);
                }
                mViewHolder.ivSlide.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrent = position;
                if (position == 0) {
                    // Page 0 reuses the last fraction so the toolbar returns to the blend it had
                    // before the user left.
                    changeColor(currentFraction);
                } else {
                    if (position == 1) {
                        mViewHolder.tvDetail.setTextColor(Color.parseColor("#000000"));
                        mViewHolder.tvAssess.setTextColor(Color.parseColor("#cc000000"));
                    } else {
                        mViewHolder.tvDetail.setTextColor(Color.parseColor("#cc000000"));
                        mViewHolder.tvAssess.setTextColor(Color.parseColor("#000000"));
                    }
                    // Pages 1 and 2 always show the fully opaque toolbar with gray icons. Only the
                    // selected tab is drawn in solid black, the others in 80% black.
                    mViewHolder.relativeBotton.setBackgroundColor(Color.parseColor("#ffffff"));
                    mViewHolder.viewImmersed.setBackgroundColor(Color.parseColor("#999999"));
                    mViewHolder.tvCommond.setTextColor(Color.parseColor("#cc000000"));
                    mViewHolder.ivSlide.setBackgroundColor(Color.parseColor("#fe3f56"));
                    mViewHolder.viewShare.setImageResource(R.mipmap.nav_share_gray_noraml_icon_18x18_3x);
                    mViewHolder.image_back.setImageResource(R.mipmap.nav_back_gray_normal_11x21_3x);
                }
            }
        });
        mViewHolder.tvCommond.setOnClickListener(v -> mViewHolder.mViewPager.setCurrentItem(0));
        mViewHolder.tvDetail.setOnClickListener(v -> mViewHolder.mViewPager.setCurrentItem(1));
        mViewHolder.tvAssess.setOnClickListener(v -> mViewHolder.mViewPager.setCurrentItem(2));
        // Each panel-opening button records in customType what the panel's action button will do.
        mViewHolder.tvAddCar.setOnClickListener(v -> {
            mViewHolder.buyDetail.showView();
            mViewHolder.buyDetail.setBtnActionText("加入购物车", 1);
            customType = 0;
            TCAgent.onEvent(this, "加入购物车");
        });
        mViewHolder.tvRightBuy.setOnClickListener(v -> {
            mViewHolder.buyDetail.showView();
            TCAgent.onEvent(this, "立即购买");
            mViewHolder.buyDetail.setBtnActionText("立即购买", 1);
            customType = 1;
        });
        mViewHolder.buyDetail.setOnViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the panel's action button is handled, and only once a material is selected.
                // Other clicks in the panel are ignored.
                if (v.getId() == R.id.btn_action) {
                    if (mViewHolder.buyDetail.isSeletedMaterial()) {
                        showLoading();
                        // Index 1 holds the joined material ids and index 2 the quantity as text.
                        // The panel is then dismissed through showView before the request is sent.
                        final String[] result = mViewHolder.buyDetail.getSelectedMaterial();
                        mViewHolder.buyDetail.showView();
                        Map<String, String> map = new HashMap<>();
                        map.put("infoId", mCustomId);  //商品id
                        map.put("textureIds", result[1]);//材料拼接后的ID
                        map.put("num", result[2]);      //购买数量
                        map.put("userId", mInfo.getData().getId() + "");
                        List<FormFile> files = new ArrayList<>();
                        if (isAddText) {
                            map.put("modId", mModuleId);
                            map.put("lettering", mText);     //文字用于点阵以及预览
                            // The preview image is uploaded as the "previewFile" form part, named
                            // after its file name.
                            files.add(new FormFile(new File(mPriviewImg).getName(), mPriviewImg, "previewFile", null));
                        }
                        if (customType == 0) {   //加入购物车
                            HttpHelper.createNetOrder(ActivityCustomDetail.this, map, files, "shops/addShopForId.do", RespOrderInfo.class, new OnHttpListener<RespOrderInfo>() {
                                @Override
                                public void onSuccess(RespOrderInfo data) {
                                    dismissDialog();
                                    showToast("加入购物车成功");
                                    // The quantity string is parsed as an int for the cart
                                    // tracking event. The badge is then refreshed from the server.
                                    TalkingDataAppCpa.onAddItemToShoppingCart(mCustomType, mCustomId, mCustomId, 0, Integer.parseInt(result[2]));
                                    getCarNum();
                                }

                                @Override
                                public void onFailure(BaseException e) {
                                    super.onFailure(e);
                                    showToast("加入购物车失败");
                                    dismissDialog();
                                }
                            });
                        } else if (customType == 1) {   //直接购买
                            // A direct order passes no files, so the lettering preview is sent
                            // only with cart requests; the lettering fields in the map still go
                            // with it.
                            HttpHelper.createNetOrder(ActivityCustomDetail.this, map, null, "indent/createOrderForId.do", RespOrderInfo.class, new OnHttpListener<RespOrderInfo>() {
                                @Override
                                public void onSuccess(RespOrderInfo data) {
                                    dismissDialog();
                                    // The order reply is priced and handed to the checkout screen
                                    // by parseData.
                                    parseData(data, ActivityCustomDetail.this);
                                }

                                @Override
                                public void onFailure(BaseException e) {
                                    super.onFailure(e);
                                    dismissDialog();
                                }
                            });
                        } else if (customType == -1) {
                            // The confirm-only mode sends no request, so the loading dialog opened
                            // above is closed straight away.
                            dismissDialog();
                            // The lettering-entry product opens the lettering editor, whose preview comes
                            // back to onActivityResult.
                            if ("1".equals(mCustomType) && "90".equals(mCustomId)) {
                                startActivityForResult(new Intent(ActivityCustomDetail.this, ActivityCustomization.class).putExtra("id", 90).putExtra("type", ActivityCustomization.TYPE_KEZI), 4);
                                return;
                            }
                        }
                    }
                }
            }
        });
        mViewHolder.image_back.setOnClickListener(v -> {
            // As with the back key, the tab screen is opened first when it is not already behind
            // this one.
            if (!BaseApplication.isTabActivity) {
                startActivity(new Intent(this, TabActivity.class));
            }
            finish();
        });
        mViewHolder.viewShare.setOnClickListener(v -> {
            // The share is made of the detail, so a tap before it arrived (or after it failed)
            // does nothing.
            if (mData == null) {
                return;
            }
            Platform.ShareParams mShareParams = new Platform.ShareParams();
            mShareParams.setTitle("示例商城");
            mShareParams.setText(mData.getData().getShareTitle());
            mShareParams.setImageUrl(mData.getData().getShareLogo());
            mShareParams.setTitleUrl(mData.getData().getShareUrl());
            mShareParams.setUrl(mData.getData().getShareUrl());

            mShareParams.setSite("示例商城");
            mShareParams.setSiteUrl(mData.getData().getShareUrl());

            mShareParams.setShareType(Platform.SHARE_WEBPAGE);
            // The share sheet is anchored on the root layout and gets the share address, title and
            // logo from the loaded detail.
            ShareSweetUtils.getInstance(this, mViewHolder.relativeAllDetail, mShareParams, mData.getData().getShareUrl(), mData.getData().getShareTitle(), mData.getData().getShareLogo());
        });
        mViewHolder.relativeCart.setOnClickListener(v -> startActivity(new Intent(this, ActivityCarDetail.class)));

        //开始刻字
        mViewHolder.tvLerttting.setOnClickListener(v -> {
            // Opens the panel in confirm mode. Its action button then leads to the lettering
            // editor for this product.
            mViewHolder.buyDetail.setBtnActionText("确认", -1);
            mViewHolder.buyDetail.showView();
            customType = -1;
        });
    }

    /**
     * 将数据转换成OrderBean 在进行初始化
     *
     * @param model
     */
    public static void parseData(RespOrderInfo model, Activity activity) {
        // Prices only the first shop item and opens ActivityBuyRight. The activity rule is the
        // last one in the list whose type equals the item's type, and the discount stays 0 unless
        // a rule applies; without a rule of the item's type each unit pays nowPrice.
        float discountPrices = 0;
        // Expects at least one shop item and a non-null activity list. The rule is looked up for
        // the first item's type.
        ActivityListEntity act = getActForType(model.getData().getShopList().get(0).getType(), model.getData().getActivityList());

        ShopListEntity shop = model.getData().getShopList().get(0);
        shop.setChecked(true);
        // The first item is marked checked and the order is flagged as containing a product before
        // it is passed on.
        model.getData().setExistCommond(true);

        switch (shop.getType()) {
            case 1:
                // Type 1 takes a fixed amount off a large enough total. For example, 3 × 50 = 150
                // meets an order price of 100 with a 20 reduction, giving 130 and a discount of
                // 20.
                float price = (float) (shop.getNum() * shop.getNowPrice());
                if (act != null && price >= act.getOrgPrice()) {
                    price -= act.getDesPrice();
                    discountPrices = (float) act.getDesPrice();
                }
                // Free shipping is flagged when the final price reaches enoughMoney.
                if (price >= model.getData().getEnoughMoney()) {
                    model.getData().setBaoyou(true);
                }
                model.getData().setCurrentAllPrices(price);
                break;
            case 2:
                float freeAllPrice = 0;
                if (act != null && shop.getNum() >= act.getItem()) {
                    // Type 2: every item-th unit is charged at privilege times its price. With
                    // item 2, privilege 0.5, 5 units at 10: freeCount 2, total 2 × 10 × 0.5 + 10 ×
                    // 3 = 40, discount 10.
                    int freeCount = shop.getNum() / act.getItem();
                    freeAllPrice = (float) (freeAllPrice + (freeCount * shop.getNowPrice() * act.getPrivilege() + shop.getNowPrice() * (shop.getNum() - freeCount)));

                    discountPrices = (float) (freeCount * shop.getNowPrice() * (1 - act.getPrivilege()));

                } else {
                    freeAllPrice = (float) (shop.getNum() * shop.getNowPrice());
                }

                if (freeAllPrice >= model.getData().getEnoughMoney()) {
                    model.getData().setBaoyou(true);
                }
                model.getData().setCurrentAllPrices(freeAllPrice);

                break;
            case 4:
                float ototFewAllPrice = 0;
                if (act != null && shop.getNum() >= act.getItem()) {
                    // Type 4: each full group of item units costs maxCondition, and leftover units
                    // pay full price. With item 3, maxCondition 25, 7 units at 10: remain 1,
                    // freeCount 2, total 60, discount 60 − 50 = 10.
                    int remain = shop.getNum() % act.getItem();    //除不尽
                    int freeCount = shop.getNum() / act.getItem();
                    ototFewAllPrice = (float) (ototFewAllPrice + (act.getMaxCondition() * freeCount + remain * shop.getNowPrice()));
                    discountPrices = (float) (act.getItem() * shop.getNowPrice() * freeCount - act.getMaxCondition() * freeCount);
                } else {
                    ototFewAllPrice = (float) (ototFewAllPrice + shop.getNum() * shop.getNowPrice());
                }

                if (ototFewAllPrice >= model.getData().getEnoughMoney()) {
                    model.getData().setBaoyou(true);
                }
                model.getData().setCurrentAllPrices(ototFewAllPrice);
                break;
            case 8:
//                没满足条件还是原价
                float measureAllPrice = (float) (shop.getNum() * shop.getNowPrice());
                if (act != null && shop.getNum() >= act.getItem()) {
                    // Type 8 applies privilege to every unit once the count reaches item. With
                    // item 2, privilege 0.8, 3 units at 10: total 24, discount 6.
                    measureAllPrice = (float) (shop.getNum() * shop.getNowPrice() * act.getPrivilege());
                    discountPrices = (float) (shop.getNum() * shop.getNowPrice() * (1 - act.getPrivilege()));
                }

                // Unlike the other types, this test is strict, so a total exactly equal to
                // enoughMoney does not get free shipping.
                if (measureAllPrice > model.getData().getEnoughMoney()) {
                    model.getData().setBaoyou(true);
                }
                model.getData().setCurrentAllPrices(measureAllPrice);
                break;
            case 10:
                // Type 10 is plain price times quantity with no rule. A type outside the listed
                // cases sets no current total and keeps a discount of 0.
                float commonAllPrice = (float) (shop.getNum() * shop.getNowPrice());
                if (commonAllPrice >= model.getData().getEnoughMoney()) {
                    model.getData().setBaoyou(true);
                }
                model.getData().setCurrentAllPrices(commonAllPrice);
                break;
        }

        // The single order is wrapped in a one-element list, the form ActivityBuyRight reads from
        // "entityData".
        RespOrderListDetailBean bean = new RespOrderListDetailBean();
        List<RespOrderListDetailBean.DataEntity> entity = new ArrayList<RespOrderListDetailBean.DataEntity>();
        entity.add(model.getData());
        bean.setData(entity);

        Intent intent = new Intent(activity, ActivityBuyRight.class);
        intent.putExtra("entityData", bean);
        intent.putExtra("allPrice", model.getData().getCurrentAllPrices());
        intent.putExtra("discount", discountPrices);
        activity.startActivity(intent);
    }

    private static ActivityListEntity getActForType(int type, List<ActivityListEntity> lists) {
        // The loop does not stop at the first match, so the last rule with this type wins. Null
        // comes back when none matches.
        ActivityListEntity entity = null;
        for (int i = 0; i < lists.size(); i++) {
            if (type == lists.get(i).getType()) {
                entity = lists.get(i);
            }
        }
        return entity;
    }

    /**
     * Serves the pages from mFragments by index. It is created only after the detail reply has
     * filled that list.
     */
    private class DetailAdaper extends FragmentPagerAdapter {
        public DetailAdaper(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    public void changeColor(float fraction) {
        // Each call passes a start color, an end color and fraction to ColorAlphaTool. The toolbar
        // and status spacer start fully transparent, and the tabs start as 80% white.
        mViewHolder.relativeBotton.setBackgroundColor(ColorAlphaTool.changeColor(Color.parseColor("#00ffffff"), Color.parseColor("#ffffff"), fraction));
        mViewHolder.viewImmersed.setBackgroundColor(ColorAlphaTool.changeColor(Color.parseColor("#00ffffff"), Color.parseColor("#999999"), fraction));
        mViewHolder.tvCommond.setTextColor(ColorAlphaTool.changeColor(Color.parseColor("#ccffffff"), Color.parseColor("#000000"), fraction));
        mViewHolder.tvDetail.setTextColor(ColorAlphaTool.changeColor(Color.parseColor("#ccffffff"), Color.parseColor("#cc000000"), fraction));
        mViewHolder.tvAssess.setTextColor(ColorAlphaTool.changeColor(Color.parseColor("#ccffffff"), Color.parseColor("#cc000000"), fraction));
        mViewHolder.ivSlide.setBackgroundColor(ColorAlphaTool.changeColor(Color.parseColor("#ffffff"), Color.parseColor("#fe3f56"), fraction));
        // The fraction is stored so that onPageSelected can restore it when page 0 is selected
        // again.
        currentFraction = fraction;
        // Icons switch to the gray set at 0.7 and above, and use the white set below that.
        if (fraction >= 0.7) {
            mViewHolder.viewShare.setImageResource(R.mipmap.nav_share_gray_noraml_icon_18x18_3x);
            mViewHolder.image_back.setImageResource(R.mipmap.nav_back_gray_normal_11x21_3x);
        } else {
            mViewHolder.viewShare.setImageResource(R.mipmap.nav_share_white_noraml_icon_18x18_3x);
            mViewHolder.image_back.setImageResource(R.mipmap.nav_back_white_normal_11x21_3x);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception in this block is caught and dropped, including one from mCommond still
        // being null when the detail has not arrived.
        try {
            if (requestCode == 4 && data != null) {
                boolean isKezi = data.getBooleanExtra("isKezi", false);
                if (isKezi) {
                    // From here on, purchase requests include the lettering fields stored just
                    // below.
                    isAddText = true;
                    mPriviewImg = (data.getStringExtra("priviewImg"));                  //预览图
                    mModuleId = (data.getStringExtra("moduleId"));                      //点阵的ID
                    String moduleUrl = (data.getStringExtra("moduleUrl"));              //点阵的URL
                    String part = (data.getStringExtra("part"));                        //点阵的部位
                    mText = (data.getStringExtra("text"));                              //文字
                    mViewHolder.tvLerttting.setVisibility(View.GONE);
                    // With text added, the lettering entry is hidden and the normal buy menu
                    // returns.
                    mViewHolder.linearMenu.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mPriviewImg)) {
                        // An empty preview path leaves the commodity page unchanged.
                        mCommond.notifyData(mPriviewImg);
                    }
                } else {
                    Log.d("ActivityCustomDetail", "用户没有刻字");
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count is refreshed every time the screen comes back to the foreground, for
        // example after returning from the cart.
        getCarNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the page tracking begun in initView.
        TCAgent.onPageEnd(this, "精品详情");
    }

    /**
     * Holds the screen's views. They are filled by ButterKnife in the constructor, and every field
     * must match a view in the layout.
     */
    public class ViewHolder {
        @Bind(R.id.custom_detail_viewpger)
        LazyViewPager mViewPager;
        @Bind(R.id.image_back)
        ImageView image_back;
        @Bind(R.id.view_Immersed)
        View viewImmersed;
        @Bind(R.id.relative_botton)
        RelativeLayout relativeBotton;
        @Bind(R.id.tv_commod)
        TextView tvCommond;
        @Bind(R.id.tv_detail)
        TextView tvDetail;
        @Bind(R.id.tv_assess)
        TextView tvAssess;
        @Bind(R.id.relative_allDetail)
        RelativeLayout relativeAllDetail;
        @Bind(R.id.iv_slide)
        ImageView ivSlide;

        @Bind(R.id.lienar_Slide)
        LinearLayout linearSlide;
        @Bind(R.id.buy_detail)
        BuyCommodDetailView buyDetail;
        @Bind(R.id.tv_addCar)
        TextView tvAddCar;
        @Bind(R.id.tv_rightBuy)
        TextView tvRightBuy;
        @Bind(R.id.ivShare)
        ImageView viewShare;

        @Bind(R.id.relativeCart)
        RelativeLayout relativeCart;
        @Bind(R.id.tv_cartNum)
        TextView tvCartNum;
        @Bind(R.id.tv_StartLettring)
        TextView tvLerttting;
        @Bind(R.id.linear_menu)
        LinearLayout linearMenu;

        ViewHolder(Activity activity) {
            // Binding happens in the constructor, so the holder must be created after the
            // activity's content view is set.
            ButterKnife.bind(this, activity);
        }
    }

}
