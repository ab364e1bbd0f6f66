/*
 * Shows the stored user's works in three pager pages (all, normal and zero-buy), with a row of
 * tabs and a sliding indicator under them. initView sizes a status-bar spacer, reads the stored
 * user, builds the three fragments and the adapter, and wires the pager and tab listeners. The
 * first pre-draw pass then places the indicator and sends the works request. Its callback hands
 * each list to the fragment fields, which instantiateItem keeps pointing at the fragments the
 * pager shows; a failure swaps in an offline view whose retry sends the request again. mWidth, the
 * first tab's width, is shared by the indicator placement on first draw and on every scroll.
 */
package com.taltarex.module.user;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.response.RespUserWorksData;
import com.taltarex.market.R;
import com.taltarex.module.user.personWorks.FragmentAllWorks;
import com.taltarex.module.user.personWorks.FragmentZeroWorks;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.LazyViewPager;
import com.taltarex.widgets.SateTransLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityWorks extends BaseFragmentActivity {
    private FragmentAllWorks mAllWorks;
    private FragmentAllWorks mNormalWorks;
    private FragmentZeroWorks mZeroWorks;
    private List<Fragment> fragments = new ArrayList<>();
    private ViewHolder mViewHolder;
    /**
     * Width of the first tab, set on the first pre-draw; the indicator formulas treat every tab as
     * this wide.
     */
    private int mWidth;
    private RespUserInfo mInfo;

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        // The spacer view takes the status bar's height, so the content below it starts under the
        // bar.
        int height = AppTools.getStatusBarHeight(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mViewHolder.viewSatue.setLayoutParams(params);

        // Center the slide indicator under the first tab once its width is known
        mViewHolder.tvAll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once, so the indicator is placed and the request sent only on the
                // first pre-draw; left in place, every redraw would fetch again.
                mViewHolder.tvAll.getViewTreeObserver().removeOnPreDrawListener(this);
                mWidth = mViewHolder.tvAll.getWidth();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                // Margin that centres the indicator in one tab: with a 300 px tab and a 60 px
                // indicator, (300 - 60) / 2 + 0.5 = 120.5, cast to 120. Adding 0.5 before the int
                // cast rounds to nearest for non-negative values.
                params.leftMargin = (int) ((mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + 0.5f);
                mViewHolder.viewSlide.setLayoutParams(params);
                getData();
                return true;
            }
        });

        initData();

        bindEnent();
    }

    private void initData() {
        // The user read here supplies the id that getData sends, so it is loaded before the first
        // draw triggers the request.
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);

        // The request is sent on the first draw, once the pager has made the pages the callbacks
        // hand data to.
        initFragments();
    }

    private void getData() {
        // Both callbacks touch the views, so they rely on the view holder bound in initView.
        HttpHelper.getUserSelfWorks(this, mInfo.getData().getId() + "", new OnHttpListener<RespUserWorksData>() {
            @Override
            public void onSuccess(RespUserWorksData respData) {
                // Content is shown even when the response or its data is null, in which case the
                // pages receive nothing.
                mViewHolder.sateLayout.showContent();

                // Each list is passed on only when present, so a missing list leaves that page
                // with whatever it held before.
                if (respData != null && respData.getData() != null) {
                    if (respData.getData().getAllList() != null) {
                        mAllWorks.setData(respData.getData().getAllList());
                    }

                    if (respData.getData().getNormalList() != null) {
                        mNormalWorks.setData(respData.getData().getNormalList());
                    }

                    if (respData.getData().getZeroList() != null) {
                        mZeroWorks.setData(respData.getData().getZeroList());
                    }
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // The offline view replaces the content; its retry calls getData again, and the
                // next success switches back through showContent.
                mViewHolder.sateLayout.showOffline(new SateTransLayout.OnLoadingListener() {
                    @Override
                    public void onRetry(View v) {
                        getData();
                        // Progress stays until the new request's callback shows content or the
                        // offline view again.
                        mViewHolder.sateLayout.showProgress();
                    }
                });
            }
        });
    }

    private void initFragments() {
        mAllWorks = new FragmentAllWorks();
        fragments.add(mAllWorks);
        mNormalWorks = new FragmentAllWorks();
        fragments.add(mNormalWorks);
        mZeroWorks = new FragmentZeroWorks();
        fragments.add(mZeroWorks);
        FragAdapter adapter = new FragAdapter(getSupportFragmentManager());
        mViewHolder.mViewPager.setAdapter(adapter);
        // Asks the pager to keep two pages on each side of the current one; with three pages that
        // covers them all.
        mViewHolder.mViewPager.setOffscreenPageLimit(2);
    }

    private void bindEnent() {
        mViewHolder.mViewPager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            // Last selected page, starting at 0 to match the pager's first page; onPageScrolled
            // combines it with the scroll position to pick a formula.
            private int mCurrent;

            @Override
            public void onPageScrolled(int position, float percent, int positionOffsetPixels) {
                super.onPageScrolled(position, percent, positionOffsetPixels);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                // Each branch adds whole tab widths to the centred base. From page 0 with mWidth
                // 300, base 120 and percent 0.5, the margin is 120 + 150 + 0.5 = 270.5, cast to
                // 270, halfway to the second tab. Pairs not listed, such as mCurrent 0 with
                // position 1, match no branch and leave the margin as it was.
                if (mCurrent == 0 && position == 0) {
                    params.leftMargin = (int) ((mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth
                            * percent + 0.5f);
                } else if (mCurrent == 1 && position == 0) {
                    params.leftMargin = (int) ((mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth
                            * percent + 0.5f);
                } else if (mCurrent == 1 && position == 1) {
                    // Position 1 means the scroll lies between the second and third tabs, so one
                    // tab width is added before the fraction: percent 0.25 with the numbers above
                    // gives 120 + 375 + 0.5, cast to 495.
                    params.leftMargin = (int) ((mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth
                            * (1 + percent) + 0.5f);
                } else if(mCurrent == 2 && position == 1){
                    params.leftMargin = (int) ((mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth
                            * (1 + percent) + 0.5f);
                }else if(mCurrent == 2 && position == 2){
                    // Position 2 is the last page; percent 0 there gives 120 + 600 + 0.5, cast to
                    // 720, under the third tab.
                    params.leftMargin = (int) ((mWidth - mViewHolder.viewSlide.getWidth()) * 1.0f / 2 + mWidth
                            * (2 -percent) + 0.5f);
                }
                mViewHolder.viewSlide.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stored before the colours change, so the next onPageScrolled call reads the new
                // page.
                mCurrent = position;
                changeColor(position);
            }
        });
        // The tabs only move the pager; the colour change and the indicator movement follow from
        // the page listener above.
        mViewHolder.tvAll.setOnClickListener((v) -> {
            mViewHolder.mViewPager.setCurrentItem(0);
        });
        mViewHolder.tvNormal.setOnClickListener((v) -> {
            mViewHolder.mViewPager.setCurrentItem(1);
        });
        mViewHolder.tvZeroBuy.setOnClickListener((v) -> {
            mViewHolder.mViewPager.setCurrentItem(2);
        });
        mViewHolder.viewBack.setOnClickListener((v) -> { finish();});
    }

    /**
     * Gives the tab of the selected page the highlight colour and the other two the plain one; a
     * position outside 0 to 2 changes nothing.
     */
    private void changeColor(int position) {
        if (position == 0) {
            mViewHolder.tvAll.setTextColor(Color.parseColor("#ff7184"));
            mViewHolder.tvNormal.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvZeroBuy.setTextColor(Color.parseColor("#362325"));
        } else if (position == 1) {
            mViewHolder.tvAll.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvNormal.setTextColor(Color.parseColor("#ff7184"));
            mViewHolder.tvZeroBuy.setTextColor(Color.parseColor("#362325"));
        } else if (position == 2) {
            mViewHolder.tvAll.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvNormal.setTextColor(Color.parseColor("#362325"));
            mViewHolder.tvZeroBuy.setTextColor(Color.parseColor("#ff7184"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works;
    }

    private class FragAdapter extends FragmentPagerAdapter {
        public FragAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for positions it holds no fragment for; the
            // list order makes page 0 all works, page 1 normal and page 2 zero-buy.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore the pager shows the fragment the manager kept; the data goes to it
            Object shown = super.instantiateItem(container, position);
            // The casts rely on pages 0 and 1 holding FragmentAllWorks and any other position
            // holding FragmentZeroWorks, matching initFragments.
            if (position == 0) mAllWorks = (FragmentAllWorks) shown;
            else if (position == 1) mNormalWorks = (FragmentAllWorks) shown;
            else mZeroWorks = (FragmentZeroWorks) shown;
            return shown;
        }

        @Override
        public int getCount() {
            // Three once initFragments has added its pages.
            return fragments.size();
        }
    }

    class ViewHolder {
        @Bind(R.id.tv_all)
        TextView tvAll;
        @Bind(R.id.tv_normal)
        TextView tvNormal;
        @Bind(R.id.tv_ZeroBuy)
        TextView tvZeroBuy;
        @Bind(R.id.viewpager)
        LazyViewPager mViewPager;
        @Bind(R.id.return_back)
        View viewBack;
        @Bind(R.id.viewSlide)
        View viewSlide;
        @Bind(R.id.viewStatue)
        View viewSatue;
        @Bind(R.id.state_layout)
        SateTransLayout sateLayout;

        ViewHolder(Activity activity) {
            // Fills the annotated fields from the activity's views through the ViewBinder; the
            // fields are usable only after this returns.
            ButterKnife.bind(this, activity);
        }
    }
}
