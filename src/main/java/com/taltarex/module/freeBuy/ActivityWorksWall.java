/*
 * Shows a three-page pager with a row of three tab labels and a sliding indicator under them.
 * initView binds the views and sizes the status-bar spacer. It then calls initData, which builds
 * the fragments, sets the adapter and the optional start page from the "isSelect" extra, and then
 * bindEvent, which wires the listeners. The indicator's left margin is computed from mWidth, the
 * measured width of one label, both on first draw and while the pager scrolls. chageColor
 * highlights the label of the selected page.
 */
package com.taltarex.module.freeBuy;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

public class ActivityWorksWall extends BaseFragmentActivity {
    private ViewHolder mViewHolder;
    /**
     * True when the launching intent asks to open on the third page.
     */
    private boolean mIsSelectPage;
    /**
     * Page fragments in tab order; the adapter reads this list, so it must be filled before
     * setAdapter.
     */
    private List<Fragment> mFragments;
    /**
     * Pixel width of one tab label, read from tvNew on its first pre-draw and 0 before that.
     */
    private int mWidth;

    /**
     * Constructing it binds every annotated field from the activity's views.
     */
    class ViewHolder {
        @Bind(R.id.viewLine)
        View viewLine;
        @Bind(R.id.iv_Back)
        View viewBack;
        @Bind(R.id.viewpager)
        ViewPager mViewPager;
        @Bind(R.id.linear_Horitain)
        LinearLayout linearHoritol;
        @Bind(R.id.tv_New)
        TextView tvNew;
        @Bind(R.id.tv_Hot)
        TextView tvHot;
        @Bind(R.id.tv_fridens)
        TextView tvFriends;
        @Bind(R.id.viewSlide)
        View viewSlide;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        // The viewLine spacer keeps the parent's width and takes the status bar's height.
        int statueH = AppTools.getStatusBarHeight(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, statueH);
        mViewHolder.viewLine.setLayoutParams(params);
        // initData must run before bindEvent, because the page-change listener records the current
        // item when it is created, and that item should already be the start page.
        initData();
        bindEvent();
    }

    private void initData() {
        mIsSelectPage = getIntent().getBooleanExtra("isSelect", false);
        // The listener removes itself, so it runs only once, after tvNew has been measured.
        mViewHolder.tvNew.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Center the slide indicator under the current tab once its width is known
                mViewHolder.tvNew.getViewTreeObserver().removeOnPreDrawListener(this);
                mWidth = mViewHolder.tvNew.getWidth();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                // Example: with a label width of 120 and an indicator width of 40, (120-40)/2
                // gives 40, and adding 0.5 before the int cast rounds it; on page 2 another 2*120
                // is added, for a margin of 280.
                params.leftMargin = (int) ((mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + 0.5f) + mWidth * mViewHolder.mViewPager.getCurrentItem();
                mViewHolder.viewSlide.setLayoutParams(params);
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
        initFragmetns();
        mViewHolder.mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        if (mIsSelectPage) {
            // Index 2 is the FragmentCutMoney page, under the tvFriends label.
            mViewHolder.mViewPager.setCurrentItem(2);
        }
        // The page-change listener is not attached yet, so the labels are colored here for the
        // start page.
        chageColor(mViewHolder.mViewPager.getCurrentItem());
    }

    private void initFragmetns() {
        mFragments = new ArrayList<>();

        // Both first pages are FragmentNew, told apart only by the "type" argument; list order
        // must match the indices 0, 1 and 2 used by the label clicks.
        FragmentNew fragmentNew = new FragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString("type", "new");
        fragmentNew.setArguments(bundle);
        mFragments.add(fragmentNew);

        FragmentNew fragmentHot = new FragmentNew();
        Bundle bundlHot = new Bundle();
        bundlHot.putString("type", "hot");
        fragmentHot.setArguments(bundlHot);
        mFragments.add(fragmentHot);

        FragmentCutMoney fragmentCutMoney = new FragmentCutMoney();
        mFragments.add(fragmentCutMoney);

    }

    private void bindEvent() {
        mViewHolder.viewBack.setOnClickListener(v -> finish());
        mViewHolder.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int mCurrent = mViewHolder.mViewPager.getCurrentItem();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Move the slide indicator along with the scroll between tabs
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                // Each branch places the indicator at the centred offset plus the tab index and
                // scroll fraction times mWidth. Example: mCurrent 0, position 0, offset 0.5,
                // widths 120 and 40 give 40+60 = 100. For pairs not listed, params keeps its last
                // margin and is set again unchanged.
                if (mCurrent == 0 && position == 0) {
                    params.leftMargin = (int) ((mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth * positionOffset + 0.5f);

                } else if (mCurrent == 1 && position == 0) {
                    params.leftMargin = (int) ((mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth * positionOffset + 0.5f);

                } else if (mCurrent == 1 && position == 1) {
                    params.leftMargin = (int) ((mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth * (1 + positionOffset) + 0.5f);

                } else if (mCurrent == 2 && position == 1) {
                    params.leftMargin = (int) ((mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth * (1 + positionOffset) + 0.5f);

                } else if (mCurrent == 2 && position == 2) {
                    params.leftMargin = (int) ((mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth * (2 - positionOffset) + 0.5f);
                }
                mViewHolder.viewSlide.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // mCurrent starts at the page initData opened and is only updated here.
                this.mCurrent = position;
                chageColor(position);
            }
        });

        // Clicking a label only changes the page; the indicator and label colors then follow
        // through the listener above.
        mViewHolder.tvNew.setOnClickListener(v -> mViewHolder.mViewPager.setCurrentItem(0));
        mViewHolder.tvHot.setOnClickListener(v -> mViewHolder.mViewPager.setCurrentItem(1));
        mViewHolder.tvFriends.setOnClickListener(v -> mViewHolder.mViewPager.setCurrentItem(2));

    }

    /**
     * The selected label gets one color and the other two get another; any position outside 0 to 2
     * leaves the colors unchanged.
     */
    private void chageColor(int position) {
        if (position == 0) {
            mViewHolder.tvNew.setTextColor(Color.parseColor("#ff7184"));
            mViewHolder.tvHot.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvFriends.setTextColor(Color.parseColor("#362325"));

        } else if (position == 1) {
            mViewHolder.tvNew.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvHot.setTextColor(Color.parseColor("#ff7184"));
            mViewHolder.tvFriends.setTextColor(Color.parseColor("#362325"));

        } else if (position == 2) {
            mViewHolder.tvNew.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvHot.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvFriends.setTextColor(Color.parseColor("#ff7184"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works_wall;
    }

    /**
     * Returns pages straight from mFragments, so positions map one-to-one onto list order.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Reports no pages while mFragments is still null.
            return mFragments != null ? mFragments.size() : 0;
        }
    }
}
