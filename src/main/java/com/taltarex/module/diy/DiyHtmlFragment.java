/*
 * Hosts a two-tab header, photo and lettering, above a ViewPager whose two pages are child
 * fragments from DiyFactory, with a slide bar under the tabs. initView needs the fragment's view
 * to exist: it builds the holder from getView(), then initData sizes the bar once layout is known
 * and sets the adapter, then bindEvent wires tab clicks to page changes and page scrolls to bar
 * movement and tab colors. A static field holds one shared instance for getInstance until that
 * instance is destroyed.
 */
package com.taltarex.module.diy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.market.R;
import com.taltarex.module.diy.diyFrag.DiyFactory;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.ColorAlphaTool;

public class DiyHtmlFragment extends BaseFragment implements ITabMonitor {

    //************************************初始化组件************************************************************
    class ViewHolder {
        @Bind(R.id.text_photo)
        TextView textPhoto;
        @Bind(R.id.text_Lettering)
        TextView textLettering;

        @Bind(R.id.viewpager_)
        ViewPager mViewPager_;

        @Bind(R.id.viewSilde)
        View viewSlide;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
    private ViewHolder mViewHolder;

    private static DiyHtmlFragment sFragment;

    /**
     * Returns the same instance on every call once it has been created, until it is destroyed.
     */
    public static DiyHtmlFragment getInstance(Bundle b) {
        if (sFragment == null) {
            sFragment = new DiyHtmlFragment();
        }
        return sFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diyhtml;
    }
    //***************************初始化数据

    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(getView());
            /*加载页面*/
        initData();
        /*绑定事件*/
       bindEvent();
    }
    /**
     * Both fields stay 0 until the first pre-draw, so a scroll before then positions the bar with
     * zero width and base margin.
     */
    private int mWidthText;//动画模块宽度

    private int mBaseLeft;//动画模块左边距

    private void initData() {

        mViewHolder.textPhoto.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener(){
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the bar is sized only once, from
                        // the photo tab's first measured width and left; returning true lets that
                        // frame draw.
                        mViewHolder.textPhoto.getViewTreeObserver().removeOnPreDrawListener(this);
                        mWidthText = mViewHolder.textPhoto.getWidth();
                        mBaseLeft = mViewHolder.textPhoto.getLeft();
                        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();
                        params.width=mWidthText;
                        params.leftMargin=mBaseLeft;

                        mViewHolder.viewSlide.setLayoutParams(params);
                        return true;
                    }
                }
        );

        // The child fragment manager keeps the pages inside this fragment; the state adapter may
        // destroy off-screen pages and save their state.
        DiyAdapter adapter=new DiyAdapter(getChildFragmentManager());
        mViewHolder.mViewPager_.setAdapter(adapter);
    }

    private void bindEvent() {

        mViewHolder.textPhoto.setOnClickListener(v -> {

            mViewHolder.mViewPager_.setCurrentItem(0);
        });

        mViewHolder.textLettering.setOnClickListener(v -> {

            mViewHolder.mViewPager_.setCurrentItem(1);
        });

        //绑定滑动事件
        mViewHolder.mViewPager_.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Holds the last selected page so onPageScrolled can tell the swipe direction;
            // position is the left page of the visible pair, and offset runs from 0 toward 1 as
            // the right page comes in.
            private int mCurrent = 0;

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrent = position;
            }

            @Override
            public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
                super.onPageScrolled(position, offset, positionOffsetPixels);
                LinearLayout.LayoutParams  params=(LinearLayout.LayoutParams) mViewHolder.viewSlide.getLayoutParams();

                Log.d("Mozator", "offset " +offset);

                // Example: mBaseLeft 40, tab width 100, dip2px(32) giving 64, and offset 0.5 give
                // 40 + 164 × 0.5 + 0.5 = 122.5, truncated to 122; tab width plus 32dp is taken as
                // the step between the two tabs.
                if(mCurrent==0&&position==0){//从左往右滑
                    changTextColor(offset,offset);

                    params.leftMargin = (int) (mBaseLeft + (mWidthText+AppTools.dip2px(getActivity(), 32)) * offset + 0.5f);

                }else if(mCurrent==1&&position==0){

                    changTextColor(offset, offset);

                    params.leftMargin = (int) (mBaseLeft+(mWidthText+AppTools.dip2px(getActivity(),32))*offset+0.5f);

                }else if(mCurrent==1&&position==1){//从右往左滑
                    // Here the fraction is 1 - offset, so offset 0 gives fraction 1 and places the
                    // bar one full step right of mBaseLeft.
                    changTextColor(1-offset,1-offset);
                    params.leftMargin = (int) (mBaseLeft+(1-offset)*(mWidthText+AppTools.dip2px(getActivity(),32))+0.5f);


                }


                // When no branch matches, such as position 1 while mCurrent is still 0, the bar
                // keeps its margin and the params are reapplied unchanged.
                mViewHolder.viewSlide.setLayoutParams(params);

            }
        });


    }

    //****************************************************************动画颜色渐变
    private void changTextColor(float fraction1,float fraction2){

        // Each tab passes the two colors to ColorAlphaTool.changeColor in opposite order; every
        // caller passes the same fraction for both.
        mViewHolder.textPhoto.setTextColor(
                ColorAlphaTool.changeColor(
                        getResources().getColor(R.color.color_un_normal),
                        getResources().getColor(R.color.color_un_select), fraction1
                )
        );
        mViewHolder.textLettering.setTextColor(
                ColorAlphaTool.changeColor(
                        getResources().getColor(R.color.color_un_select),
                        getResources().getColor(R.color.color_un_normal), fraction2
                )
        );
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // The next getInstance builds a new one instead of keeping this one and its old views.
        if (sFragment == this) {
            sFragment = null;
        }
    }

    @Override
    public void onTabResume() {

    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }

//**************************************************数据适配器******************************************


    class DiyAdapter extends FragmentStatePagerAdapter {



        public DiyAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {

            return DiyFactory.getFragment(position);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two header tabs and the setCurrentItem(0) and
            // setCurrentItem(1) clicks.
            return 2;
        }
    }
}
