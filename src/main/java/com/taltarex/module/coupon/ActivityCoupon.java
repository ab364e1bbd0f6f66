/*
 * Coupon screen with two tabs over a two-page ViewPager and a slide indicator under the tabs.
 * initView binds the views, then initData sizes the status-bar placeholder, measures the first tab
 * once before drawing to size and place the indicator, and attaches the adapter; bindEvent then
 * wires paging and clicks. While paging, onPageScrolled moves the indicator's left margin using
 * DP, mWidth and mSlideLeft, so those values must already be measured for the movement to line up.
 * onPageSelected records the page and recolors the tabs.
 */
package com.taltarex.module.coupon;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;

//优惠券
public class ActivityCoupon extends BaseFragmentActivity {

    private ViewHolder mViewHolder;
    private float DP;               //dp 单位
    private int mWidth;             //控件宽度
    private int mSlideLeft;         //左间距

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        initData();
        bindEvent();
    }

    private void initData() {
        // Pixels per dp, used to scale the 100dp term in the indicator offset below.
        DP=getResources().getDisplayMetrics().density;
        //状态栏占位
        int heigth = AppTools.getStatusBarHeight(this);
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heigth);
        mViewHolder.mViewStatue.setLayoutParams(statusParams);

        //滑动View
        mViewHolder.tvCoupon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed on its first call, so the indicator is sized only once,
                // after layout has given tvCoupon a real width and left position.
                mViewHolder.tvCoupon.getViewTreeObserver().removeOnPreDrawListener(this);
                mWidth = mViewHolder.tvCoupon.getWidth();
                mSlideLeft = mViewHolder.tvCoupon.getLeft();
                LinearLayout.LayoutParams slideParams = (LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                slideParams.width = mWidth;
                slideParams.leftMargin = mSlideLeft;
                mViewHolder.viewSlide.setLayoutParams(slideParams);
                return true;
            }
        });

        FragAdapter adapter = new FragAdapter(getSupportFragmentManager());
        mViewHolder.mViewPager.setAdapter(adapter);
    }

    private void bindEvent() {
        mViewHolder.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int mCurrent;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                // The margin is mSlideLeft plus the offset times one step of mWidth + 100dp,
                // rounded by adding 0.5 before truncation. Example: mWidth 120, DP 2 and
                // mSlideLeft 40 give a step of 320. At position 0 with offset 0.5 the margin is
                // 160 + 40 = 200, and at position 1 with offset 0 it is 320 + 40 = 360. Other
                // combinations, such as mCurrent 0 with position 1, leave the margin unchanged.
                if (mCurrent == 0 && position == 0) {
                    params.leftMargin = (int) ((mWidth + DP*100) * positionOffset + mSlideLeft + 0.5f);
                } else if (mCurrent == 1 && position == 0) {
                    params.leftMargin = (int) ((mWidth + DP*100) * positionOffset + mSlideLeft + 0.5f);
                } else if (mCurrent == 1 && position == 1) {
                    params.leftMargin = (int) ((1 + positionOffset) * (mWidth + DP*100) + mSlideLeft + 0.5f);
                }
                mViewHolder.viewSlide.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // mCurrent drives the branch choice in onPageScrolled, so it has to be updated
                // here before later scroll callbacks arrive.
                mCurrent = position;
                changeColor(position);
            }
        });

        mViewHolder.tvCoupon.setOnClickListener(v -> {
           mViewHolder.mViewPager.setCurrentItem(0);
        });
        mViewHolder.tvCut.setOnClickListener(v -> {
            mViewHolder.mViewPager.setCurrentItem(1);
        });

        //返回
        mViewHolder.backView.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Position 0 highlights tvCoupon in the main color and sets tvCut to a fixed color; any other
     * position does the reverse.
     */
    private void changeColor(int position) {
        if (position == 0) {
            mViewHolder.tvCoupon.setTextColor(getResources().getColor(R.color.main_color));
            mViewHolder.tvCut.setTextColor(Color.parseColor("#321e1e"));
        } else {
            mViewHolder.tvCut.setTextColor(getResources().getColor(R.color.main_color));
            mViewHolder.tvCoupon.setTextColor(Color.parseColor("#321e1e"));
        }
    }


    class ViewHolder {
        @Bind(R.id.return_back)
        View backView;
        @Bind((R.id.viewStatue))
        View mViewStatue;
        @Bind(R.id.tv_Coupon)
        TextView tvCoupon;
        @Bind(R.id.tv_Cut)
        TextView tvCut;
        @Bind(R.id.couponViewPager)
        ViewPager mViewPager;
        @Bind(R.id.viewSlide)
        View viewSlide;

        public ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }

    }

    /**
     * The page count is fixed at two to match the two tabs, whose click handlers select items 0
     * and 1. Each page's fragment comes from CouponFactory by position.
     */
    private class FragAdapter extends FragmentPagerAdapter {
        public FragAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return CouponFactory.getFragment(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
