/*
 * Hosts the bottom tabs. Each button maps by index to an EFragmentType. switchFragment hides the
 * old fragment, shows or adds the new one, and notifies both through ITabMonitor. The User tab has
 * no fragment; it shows the layoutUser panel instead, whose rows open user screens. A receiver
 * kept registered for the activity's lifetime either jumps to Maker or saves and shows a new user.
 */
package com.taltarex.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.taltarex.core.BaseApplication;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespAdsList;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.address.ActivityAddressList;
import com.taltarex.module.boutique.FragmentBoutique;
import com.taltarex.module.cart.FragmentCarDetail;
import com.taltarex.module.coupon.ActivityCoupon;
import com.taltarex.module.diy.DiyHtmlFragment;
import com.taltarex.module.order.ActivityOrder;
import com.taltarex.module.order.FragmentOrder;
import com.taltarex.module.otherhelp.AboutUsActivity;
import com.taltarex.module.otherhelp.ActivityAd;
import com.taltarex.module.rex.utils.UpdateUtils;
import com.taltarex.module.user.ActivityFriends;
import com.taltarex.module.user.ActivityUserEdit;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.module.user.ActivityWorks;
import com.taltarex.utils.CommonUtils;
import com.taltarex.widgets.BuyCommodDetailView;
import com.taltarex.widgets.ViewCarPreview;
import com.taltarex.widgets.ViewShowCoupon;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页：底部tab切换 定制/精选/购物车/订单/我的
 */
public class TabActivity extends BaseFragmentActivity {
    public ViewHolder mViewHolder;
    /**
     * The fragment now on screen, or null while the User tab is shown or before the first switch.
     */
    private Fragment mCurrent;
    private TabReceiver mReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab;
    }

    @Override
    protected void initView() {
        // Set here and cleared in onDestroy, so this static flag tracks whether this screen
        // exists.
        BaseApplication.isTabActivity = true;
        mViewHolder = new ViewHolder(this);
        mReceiver = new TabReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taltarex.market.update");
        filter.addAction("com.taltarex.todiy");
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mReceiver, filter);
        // The loop index doubles as the enum ordinal: tabs[2] is tab_cart and values()[2] is Cart.
        // So the array order in ViewHolder must match EFragmentType and must have no more entries
        // than the enum.
        for (int i = 0; i < mViewHolder.tabs.length; i++) {
            final Const.EFragmentType type = Const.EFragmentType.values()[i];
            mViewHolder.tabs[i].setOnClickListener(v -> switchFragment(type));
        }
        bindUserCenter();
        switchFragment(Const.EFragmentType.Home);
        showAd();
        UpdateUtils.getInstance().checkUpDate(this);
    }

    /**
     * Each row starts its screen with a plain Intent; showUser then fills in the name and the
     * login row.
     */
    private void bindUserCenter() {
        mViewHolder.layoutUser.findViewById(R.id.user_profile).setOnClickListener(v -> startActivity(new Intent(this, ActivityUserEdit.class)));
        mViewHolder.layoutUser.findViewById(R.id.user_login).setOnClickListener(v -> startActivity(new Intent(this, ActivityUserLogin.class)));
        mViewHolder.layoutUser.findViewById(R.id.user_orders).setOnClickListener(v -> startActivity(new Intent(this, ActivityOrder.class)));
        mViewHolder.layoutUser.findViewById(R.id.user_coupons).setOnClickListener(v -> startActivity(new Intent(this, ActivityCoupon.class)));
        mViewHolder.layoutUser.findViewById(R.id.user_works).setOnClickListener(v -> startActivity(new Intent(this, ActivityWorks.class)));
        mViewHolder.layoutUser.findViewById(R.id.user_friends).setOnClickListener(v -> startActivity(new Intent(this, ActivityFriends.class)));
        mViewHolder.layoutUser.findViewById(R.id.user_address).setOnClickListener(v -> startActivity(new Intent(this, ActivityAddressList.class)));
        mViewHolder.layoutUser.findViewById(R.id.user_about).setOnClickListener(v -> startActivity(new Intent(this, AboutUsActivity.class)));
        showUser();
    }

    /**
     * 我的：显示保存的用户名，游客显示游客并可登录
     */
    private void showUser() {
        RespUserInfo user = PreferencesTools.getObj(this, "userInf", RespUserInfo.class, false);
        // Guest when nothing is stored or the stored user is not a normal user; the ||
        // short-circuits, so getData is never called on a null user.
        boolean guest = user == null || !user.getData().isNormalUser();
        ((TextView) mViewHolder.layoutUser.findViewById(R.id.user_profile)).setText(guest ? "游客" : user.getData().getName());
        mViewHolder.layoutUser.findViewById(R.id.user_login).setVisibility(guest ? View.VISIBLE : View.GONE);
    }

    /**
     * 没有用户时注册一个游客
     */
    public void checkUser() {
        // Any stored user ends the check. Because switchFragment calls this on every tab change,
        // each switch made before the reply is saved sends another request.
        if (PreferencesTools.getObj(this, "userInf", RespUserInfo.class, false) != null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", "");
        map.put("imgurl", "");
        map.put("phone", "");
        map.put("sex", "");
        map.put("qqid", "");
        map.put("app", getPackageName());
        map.put("deviceNo", CommonUtils.getDeviceId(this));
        HttpHelper.registUserInfo(this, map, RespUserInfo.class, new OnHttpListener<RespUserInfo>() {
            @Override
            public void onSuccess(RespUserInfo data) {
                // Saved with the application context; showUser is not called here, so the profile
                // text keeps its old value until the next showUser.
                PreferencesTools.saveObj(getApplicationContext(), "userInf", data, false);
            }
        });
    }

    /**
     * 有广告时先显示广告页，广告页关闭后回到这里
     */
    private void showAd() {
        HttpHelper.getAdsList(this, new OnHttpListener<RespAdsList>() {
            @Override
            public void onSuccess(RespAdsList data) {
                // A null or empty list shows nothing; otherwise only the first ad's url is used.
                if (data.getData() != null && !data.getData().isEmpty()) {
                    Intent intent = new Intent(TabActivity.this, ActivityAd.class);
                    intent.putExtra("path", data.getData().get(0).getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Order of steps: ensure a user, highlight the button, hide and pause the old fragment, show
     * or add and resume the new one, commit, then remember it and toggle the user panel. Every
     * fragment passed through must implement ITabMonitor, or the cast throws ClassCastException.
     */
    public void switchFragment(Const.EFragmentType type) {
        checkUser();
        changeSwitchBotton(type.ordinal());
        Fragment fragment = getFragment(type);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Choosing the tab already shown skips the hide and pause, but still shows it again and
        // calls onTabResume a second time.
        if (mCurrent != null && mCurrent != fragment) {
            transaction.hide(mCurrent);
            ((ITabMonitor) mCurrent).onTabPause();
        }
        // Null for the User tab: the old fragment is hidden and paused, nothing is added, and
        // mCurrent becomes null. Example: going from Home to User to Cart hides Home, then shows
        // Cart with nothing left to hide.
        if (fragment != null) {
            // isAdded decides between show and add, so a fragment that getInstance returns again
            // is not added twice.
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.frame_content, fragment);
            }
            ((ITabMonitor) fragment).onTabResume();
        }
        // Allows commits after state is saved, such as a switch from the receiver, instead of
        // throwing IllegalStateException; such a change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        mCurrent = fragment;
        mViewHolder.layoutUser.setVisibility(type == Const.EFragmentType.User ? View.VISIBLE : View.GONE);
    }

    private Fragment getFragment(Const.EFragmentType type) {
        switch (type) {
            case Maker:
                return DiyHtmlFragment.getInstance(null);
            case Home:
                return FragmentBoutique.getInstance(null);
            case Cart:
                return FragmentCarDetail.getInstance(null);
            case Order:
                return FragmentOrder.getInstance(null);
            default:
                return null;
        }
    }

    /**
     * 选中底部第 position 个按钮
     */
    public void changeSwitchBotton(int position) {
        // Exactly one button is selected for an in-range position; an out-of-range position
        // deselects them all.
        for (int i = 0; i < mViewHolder.tabs.length; i++) {
            mViewHolder.tabs[i].setSelected(i == position);
            mViewHolder.tabs[i].setTextColor(getResources().getColor(i == position ? R.color.color_sort_selected : R.color.color_sort_normal));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCurrent != null) {
            ((ITabMonitor) mCurrent).onTabStop();
        }
    }

    @Override
    protected void onDestroy() {
        BaseApplication.isTabActivity = false;
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private class TabReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The todiy action takes priority. Any other intent is handled only if it carries a
            // userInfo extra, so an update broadcast without one does nothing here.
            if ("com.taltarex.todiy".equals(intent.getAction())) {
                switchFragment(Const.EFragmentType.Maker);
            } else if (intent.getSerializableExtra("userInfo") != null) {
                // Stores the received user in place of the saved one, then refreshes the panel.
                PreferencesTools.saveObj(getApplicationContext(), "userInf", intent.getSerializableExtra("userInfo"), false);
                showUser();
            }
        }
    }

    public class ViewHolder {
        public BuyCommodDetailView materialDetail;
        public ViewCarPreview mCarPreView;
        public ViewShowCoupon mShowCoupon;
        View layoutUser;
        TextView[] tabs;

        ViewHolder(TabActivity activity) {
            materialDetail = activity.findViewById(R.id.materialDetail);
            mCarPreView = activity.findViewById(R.id.car_preview);
            mShowCoupon = activity.findViewById(R.id.show_coupon);
            layoutUser = activity.findViewById(R.id.layout_user);
            tabs = new TextView[]{(TextView) activity.findViewById(R.id.tab_maker), (TextView) activity.findViewById(R.id.tab_home),
                    (TextView) activity.findViewById(R.id.tab_cart), (TextView) activity.findViewById(R.id.tab_order),
                    (TextView) activity.findViewById(R.id.tab_user)};
        }
    }
}
