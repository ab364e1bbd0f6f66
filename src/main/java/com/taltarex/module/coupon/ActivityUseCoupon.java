/*
 * Shows a coupon screen with two pages, valid and unvalid coupons, in a ViewPager whose fragments
 * come from FractoryUseCoupon.getFrag. A slide indicator view sits under the two tab labels and
 * moves with page scrolling. Its positions rely on widths and offsets measured once in a pre-draw
 * pass. Tapping a label switches pages, the statement label opens a dialog, and back finishes the
 * activity. initView builds the view holder first, then initData measures and sets the adapter,
 * then bindEvent attaches listeners.
 */
package com.taltarex.module.coupon;

import android.app.Activity;
import android.app.Dialog;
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

import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;

/**
 * 使用优惠券界面
 */

public class ActivityUseCoupon extends BaseFragmentActivity{
    private Viewholder mViewholder ;
    public RespUserInfo mInfo;
    public RespOrderListDetailBean mBeanData;
    /**
     * Widths of the valid and unvalid labels, the valid label's left edge and the indicator width,
     * all in pixels and all zero until the first pre-draw pass runs.
     */
    private int mWidth,mRightWid,mLeft,mSlideWidth;
    /**
     * Screen density in pixels per dp, used to turn 100 dp into pixels for the indicator travel.
     */
    private float DP;
    @Override
    protected void initView() {
        AppTools.initSystem(this);
        // The holder must exist before the next line and initData, which read its views.
        mViewholder = new Viewholder(this);
        AppTools.immersiveActivity(mViewholder.viewStatue,ActivityUseCoupon.this);
        initData();
        bindEvent();
    }


    private void initData() {
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        mBeanData = (RespOrderListDetailBean) getIntent().getSerializableExtra("data");
        DP = getResources().getDisplayMetrics().density;
        // Widths are only known after layout, so they are read just before the first draw.
        mViewholder.tvValid.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener makes this run once; otherwise every frame would reset the
                // indicator margin.
                mViewholder.tvValid.getViewTreeObserver().removeOnPreDrawListener(this);
                mWidth = mViewholder.tvValid.getWidth();
                mRightWid = mViewholder.tvUnvalid.getWidth();
                mLeft = mViewholder.tvValid.getLeft();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewholder.viewSlide.getLayoutParams();
                mSlideWidth = mViewholder.viewSlide.getWidth();
                // Centres the indicator under the valid label. For example, with mLeft 40, width
                // 80 and indicator 60, the margin is 40 - (60-80)/2 = 50, so the indicator centre
                // 80 matches the label centre 80.
                params.leftMargin = mLeft - (mSlideWidth - mWidth) / 2;
                mViewholder.viewSlide.setLayoutParams(params);
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
        CouponAdapter adapter = new CouponAdapter(getSupportFragmentManager());
        mViewholder.mViewPager.setAdapter(adapter);
    }

    private class CouponAdapter extends FragmentPagerAdapter {
        public CouponAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FractoryUseCoupon.getFrag(position);
        }

        @Override
        public int getCount() {
            // Page 0 is the valid list and page 1 the unvalid list, matching the label clicks
            // below and changeColor.
            return 2;
        }
    }


    private void bindEvent() {
        mViewholder.tvValid.setOnClickListener(v -> mViewholder.mViewPager.setCurrentItem(0));

        mViewholder.tvUnvalid.setOnClickListener(v -> mViewholder.mViewPager.setCurrentItem(1));
        mViewholder.tvStatement.setOnClickListener( v -> {
            // A new dialog is built on each tap; its OK button only dismisses it.
            Dialog dialog = new Dialog(this);
            View view = View.inflate(this, R.layout.item_alert_statement, null);
            dialog.setContentView(view);
            dialog.getWindow().setWindowAnimations(R.style.scaleDialog_Anim);
            dialog.show();

            view.findViewById(R.id.tv_OK).setOnClickListener(v1 ->{
                    if (dialog.isShowing()){dialog.dismiss();}
            });

        });
        mViewholder.back.setOnClickListener(v -> finish());
        mViewholder.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Last selected page, 0 until onPageSelected first fires; the scroll branches below
            // depend on it.
            private int mCurrent;

            @Override
            public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
                super.onPageScrolled(position, offset, positionOffsetPixels);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewholder.viewSlide.getLayoutParams();
                if (mCurrent == 0 && position == 0) {
                    // One page of travel moves the indicator by half the two label widths plus 100
                    // dp. With widths 80 and 120 and density 2, that is 100 + 200 = 300 px, so
                    // offset 0.5 adds 150 px to the resting margin. The width sum is halved with
                    // integer division.
                    params.leftMargin = (int) (((mWidth + mRightWid) / 2 + 100 * DP) * offset) + mLeft - (mSlideWidth - mWidth) / 2;
                } else if (mCurrent == 1 && position == 0) {
                    params.leftMargin = (int) (((mWidth + mRightWid) / 2 + 100 * DP) * offset) + mLeft - (mSlideWidth - mWidth) / 2;
                } else if (mCurrent == 1 && position == 1) {
                    // Settled on page 1, offset is 0, so the indicator rests one full travel step
                    // right of its page-0 spot. When mCurrent is 0 and position is 1, no branch
                    // matches and the unchanged params are set again.
                    params.leftMargin = (int) (((mWidth + mRightWid) / 2 + 100 * DP) * (1 + offset)) + mLeft - (mSlideWidth - mWidth) / 2;
                }
                mViewholder.viewSlide.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stores the new page so later scroll callbacks pick the matching branch.
                this.mCurrent = position;
                changeColor(position);
            }
        });

    }

    private void changeColor(int position) {
        // Only positions 0 and 1 recolour the labels; the selected one takes main_color and the
        // other black.
        if (position == 0) {
            mViewholder.tvValid.setTextColor(getResources().getColor(R.color.main_color));
            mViewholder.tvUnvalid.setTextColor(getResources().getColor(com.uq.utils.R.color.color_black));
        } else if (position == 1) {
            mViewholder.tvValid.setTextColor(getResources().getColor(com.uq.utils.R.color.color_black));
            mViewholder.tvUnvalid.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_coupon;
    }

    /**
     * Fields are filled by ButterKnife.bind against the activity's views, so the holder must be
     * created after the layout is in place.
     */
    class Viewholder {
        @Bind(R.id.viewSlide)
        View viewSlide;
        @Bind(R.id.view_Statue)
        View viewStatue;
        @Bind(R.id.return_back)
        View back;
        @Bind(R.id.tv_Statement)
        TextView tvStatement;
        @Bind(R.id.tv_valid)
        TextView tvValid;
        @Bind(R.id.tv_unvalid)
        TextView tvUnvalid;
        @Bind(R.id.couponViewPager)
        ViewPager mViewPager;
        Viewholder(Activity activity) {
            ButterKnife.bind(this,activity);
        }
    }
}
