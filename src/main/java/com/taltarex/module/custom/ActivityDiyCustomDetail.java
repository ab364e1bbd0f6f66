/*
 * Shows an item's detail screen: two web pages (details and reviews) in a ViewPager, two tab
 * labels, and an underline image that slides between them. initView binds the views, reads the id
 * and type from the Intent, builds both fragments, and registers one-shot pre-draw listeners that
 * record the strip's left edge and width and the label width. The page-scroll listener uses those
 * measurements, plus mCurrentIndex from onPageSelected, to move the underline and blend the label
 * colors. The start button opens ActivityCustomization with the parsed id and type. Both the back
 * view and system back open TabActivity when the flag is false, then finish.
 */
package com.taltarex.module.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.R;
import com.uq.utils.tools.ULog;
import com.taltarex.core.BaseActivity;
import com.taltarex.core.BaseApplication;
import com.taltarex.market.TabActivity;
import com.taltarex.module.diy.BaseCallJsFragment;
import com.taltarex.module.rex.ActivityCustomization;
import com.taltarex.module.rex.base.NoDoubleClickListener;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.ColorAlphaTool;

import java.util.ArrayList;
import java.util.List;

public class ActivityDiyCustomDetail extends BaseActivity {

    private ViewHolder mViewHolder;

    /**
     * Index 0 is the detail page and index 1 is the review page; WebAdapter reads this list
     * directly, so it must be filled before the adapter is set.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * The pixel sizes stay 0 until the first pre-draw callbacks, so a scroll event before then
     * computes a left margin of 0.
     */
    private int mBaseLeft, mSlideWidth, mTextWidth, mCurrentIndex;

    private String mCustomType,mCustomId;

    @Override
    protected void initView() {
        // The page name given here matches the onPageEnd call in onDestroy.
        TCAgent.onPageStart(this,"定制详情");
        AppTools.initSystem(this);

        // Has to come before any step that touches a view field.
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);

        initData();
        initEvent();
    }

    private void initData() {
        mCustomType = getIntent().getStringExtra("customtype");
        // The key must match exactly, spelling included, the one the caller used; a missing extra
        // leaves the field null.
        mCustomId = getIntent().getStringExtra("custonmId");

        initFragment();

        mViewHolder.linearSlide.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes this run only once, after layout, when getLeft
                // and the measured width are no longer 0.
                mViewHolder.linearSlide.getViewTreeObserver().removeOnPreDrawListener(this);
                mBaseLeft = mViewHolder.linearSlide.getLeft();
                mSlideWidth = mViewHolder.linearSlide.getMeasuredWidth();
                return true;
            }
        });

        mViewHolder.tvAssess.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mViewHolder.tvAssess.getViewTreeObserver().removeOnPreDrawListener(this);
                mTextWidth = mViewHolder.tvAssess.getWidth();

                // Sizing the underline to the review label's width is what lets the scroll math
                // slide it by exactly (strip width - label width).
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewHolder.ivSlide.getLayoutParams();

                layoutParams.width = mTextWidth;
                mViewHolder.ivSlide.setLayoutParams(layoutParams);
                return true;
            }
        });


        mViewHolder.mViewPager.setAdapter(new WebAdapter(getSupportFragmentManager()));
        mViewHolder.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewHolder.ivSlide.getLayoutParams();
                // Example: mBaseLeft 0, mSlideWidth 600, mTextWidth 100, offset 0.5 gives 0 + 500
                // * 0.5 + 0.5 = 250.5, truncated to 250; the +0.5f rounds to nearest for
                // non-negative values.
                if (mCurrentIndex == 0 && position == 0) {
                    layoutParams.leftMargin = (int) (mBaseLeft + (mSlideWidth - mTextWidth) * positionOffset + 0.5f);
                    changeColor(positionOffset, positionOffset);
                } else if (mCurrentIndex == 1 && position == 0) {
                    changeColor(positionOffset, positionOffset);
                    layoutParams.leftMargin = (int) (mBaseLeft + (mSlideWidth - mTextWidth) * positionOffset + 0.5f);
                } else if (position == 1 && mCurrentIndex == 1) {
                    layoutParams.leftMargin = (int) (mBaseLeft + (mSlideWidth - mTextWidth) * (1 - positionOffset) + 0.5f);
                    changeColor(1 - positionOffset, 1 - positionOffset);
                }
                mViewHolder.ivSlide.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only updated on selection, so during a swipe it still holds the page the swipe
                // started from, which is what the branches above test.
                mCurrentIndex = position;
            }
        });

    }

    /**
     * 详情和评价界面
     */
    private void initFragment() {
        BaseCallJsFragment fragmentDetail = new BaseCallJsFragment();
        Bundle bundle = new Bundle();
        // Java string concatenation turns a null id into the text "null" in the path.
        bundle.putString("webPath", "http://api.mall.example/diyMall/commodity/goodsDetail.do?type=2&id=" + mCustomId);
        fragmentDetail.setArguments(bundle);
        mFragments.add(fragmentDetail);

        BaseCallJsFragment fragmentAssess = new BaseCallJsFragment();
        Bundle bundleAssess = new Bundle();
        bundleAssess.putString("webPath", "http://api.mall.example/diyMall/evaluation2/comment.do?id=" + mCustomId + "&goodsType=1");
        fragmentAssess.setArguments(bundleAssess);
        mFragments.add(fragmentAssess);
    }

    private void initEvent() {

        mViewHolder.btn_OpenDiy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(ActivityDiyCustomDetail.this, ActivityCustomization.class);
                ULog.e("id00000---->"+mCustomId);
                // Integer.valueOf throws NumberFormatException when the id or type extra is null
                // or not numeric.
                intent.putExtra("id",Integer.valueOf(mCustomId));
                intent.putExtra("type",Integer.valueOf(mCustomType));
                startActivity(intent);
            }
        });

        // Only the page changes here; the resulting scroll callbacks move the underline and
        // recolor the labels.
        mViewHolder.tvDetail.setOnClickListener(v ->
                mViewHolder.mViewPager.setCurrentItem(0));

        mViewHolder.tvAssess.setOnClickListener(v ->
                mViewHolder.mViewPager.setCurrentItem(1));

        mViewHolder.backView.setOnClickListener(v ->{
            // Without the tab screen beneath, TabActivity is opened first.
            if (!BaseApplication.isTabActivity){
                startActivity(new Intent(ActivityDiyCustomDetail.this, TabActivity.class));
            }
            finish();
        });
    }

    /**
     * Both labels get the same two colors in opposite order, so as the fraction changes, one label
     * moves toward the value the other one is leaving.
     */
    private void changeColor(float detailFraction, float assessFraction) {
        mViewHolder.tvDetail.setTextColor(ColorAlphaTool.changeColor(getResources().getColor(R.color.color_black),
                Color.parseColor("#cc000000"), detailFraction));
        mViewHolder.tvAssess.setTextColor(ColorAlphaTool.changeColor(Color.parseColor("#cc000000"),
                getResources().getColor(R.color.color_black), assessFraction));
    }

    @Override
    public void onBackPressed() {
        // super is never called; without the tab screen beneath, TabActivity is opened first.
        if (!BaseApplication.isTabActivity){
            startActivity(new Intent(ActivityDiyCustomDetail.this, TabActivity.class));
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        // Qualified in full because the imported R belongs to another package and does not supply
        // this layout.
        return com.taltarex.market.R.layout.activity_custom_diy_detail;
    }


    /**
     * ButterKnife looks the ids up in the activity's current content, so the layout must already
     * be set when this holder is constructed.
     */
    public class ViewHolder {
        @Bind(com.taltarex.market.R.id.startDiy)
        ImageView btn_OpenDiy;

        @Bind(com.taltarex.market.R.id.custom_detail_viewpger)
        ViewPager mViewPager;

        @Bind(com.taltarex.market.R.id.iv_slide)
        ImageView ivSlide;

        @Bind(com.taltarex.market.R.id.tv_detail)
        TextView tvDetail;

        @Bind(com.taltarex.market.R.id.tv_assess)
        TextView tvAssess;

        @Bind(com.taltarex.market.R.id.lienar_Slide)
        LinearLayout linearSlide;

        @Bind(com.taltarex.market.R.id.viewStatue)
        View viewStatue;

        @Bind(com.taltarex.market.R.id.image_back)
        View backView;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    /**
     * Serves the pages straight from mFragments, so the count is always that list's size, which is
     * 2 after initFragment.
     */
    private class WebAdapter extends FragmentPagerAdapter {

        public WebAdapter(FragmentManager fm) {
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the page timing opened in initView under the same name.
        TCAgent.onPageEnd(this,"定制详情");
    }
}
