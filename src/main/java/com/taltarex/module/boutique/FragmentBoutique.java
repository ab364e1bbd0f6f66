/*
 * Shows a category screen: a tab strip over a pager of web pages, one page per category, and a
 * two-column grid of the same categories that can replace the tab strip as a menu. initView builds
 * the view holder, image loader and grid, wires the clicks, then requests the category list. On
 * success that one list feeds both the pager's fragments and the grid items, so a grid index and a
 * page index name the same category. The arrow button switches between tab strip and grid while
 * rotating, and isOpenMenu records which is shown. On failure an offline view offers a retry that
 * reloads.
 */
package com.taltarex.module.boutique;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.core.utils.bitmap.IBitmapCallback;
import com.addbean.autils.core.utils.bitmap.IBitmapConfig;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespBaseData;
import com.taltarex.entity.response.RespHomeMenu;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.diy.BaseCallJsFragment;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.SateTransLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

@SuppressLint({"SetJavaScriptEnabled"})
public class FragmentBoutique extends BaseFragment implements ITabMonitor {
    // One shared instance, created on the first getInstance call and returned by every later call
    // until it is destroyed.
    public static FragmentBoutique _fragmentBoutique;
    // Grid adapter over mData; built in initRecycler, which has to run before bindEvent or getData
    // use it.
    private MultiRecyclerAdapter mAdapter;
    private ABitmapUtils mBitmapUtils;
    // True while the grid menu is shown; it is flipped only when showOrHide's rotation ends.
    private boolean isOpenMenu;
    private ViewHolder mViewHolder;
    // Latest successful category response; the tab navigator reads its titles and count from it.
    private RespHomeMenu mMenuData;
    // Grid items, one per category in server order, kept in the same order as mFragments so an
    // index means the same category in both.
    private List<ItemMate> mData = new ArrayList<>();
    // Pager pages, one per category; SortIndecatorAdapter serves these by position.
    private List<BaseCallJsFragment> mFragments = new ArrayList<>();
    private String path = "http://203.0.113.10:8081/diyMall/index/sortHome.do?type=classify";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bountique;
    }

    public static FragmentBoutique getInstance(Bundle bundle) {
        if (_fragmentBoutique == null)
            _fragmentBoutique = new FragmentBoutique();
        return _fragmentBoutique;
    }

    @Override
    protected void initView() {
        // getView is read here, so initView must run after the fragment's view exists.
        mViewHolder = new ViewHolder(getView());
        mBitmapUtils = new ABitmapUtils(getContext());
        // Each image the loader finishes fades from transparent to opaque over 500 ms; fill-after
        // keeps it opaque once the fade ends.
        mBitmapUtils.setOnCallbackListener(new IBitmapCallback() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, IBitmapConfig config) {
                super.onLoadCompleted(container, uri, bitmap, config);
                final AlphaAnimation anim = new AlphaAnimation(0, 1);
                anim.setFillAfter(true);
                anim.setDuration(500);
                container.startAnimation(anim);
            }
        });

        // The adapter must exist before bindEvent attaches its click listener and before the
        // request fills mData.
        initRecycler();
        bindEvent();
        getData(true);
    }

    private void getData(boolean isShowProgress) {
        HttpHelper.getMainTop(getContext(), "classify", RespHomeMenu.class, new OnHttpListener<RespHomeMenu>() {
            @Override
            public void onSuccess(RespHomeMenu data) {
                // Content and the menu arrow appear only once data has arrived.
                mViewHolder.statueLayout.showContent();
                mViewHolder.ivShowHide.setVisibility(View.VISIBLE);
                mMenuData = data;
                // Pages and grid items are both built from the same topNav list in the same order,
                // and before the pager adapter is set, so the adapter sees the full page list from
                // its first use.
                initFragments(data.getData().getTopNav());
                initMdata(data.getData().getTopNav());
                SortIndecatorAdapter adapter = new SortIndecatorAdapter(getChildFragmentManager());
                mViewHolder.mViewPager.setAdapter(adapter);

                CommonNavigator commonNavigator = new CommonNavigator(getContext());
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        // The count is read from mMenuData on each call; it was assigned above,
                        // before this navigator is attached.
                        return mMenuData.getData().getTopNav().size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        // Each tab wraps a colour-changing title in a badge view; the title uses
                        // the normal and selected colours set below.
                        BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                        simplePagerTitleView.setText(mMenuData.getData().getTopNav().get(index).getName());
                        simplePagerTitleView.setNormalColor(Color.parseColor("#5c5c5c"));
                        simplePagerTitleView.setSelectedColor(Color.parseColor("#ff7184"));
                        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Logs a tab-click event labelled with the category name, then
                                // shows that page; index is final, so each listener keeps its own
                                // tab.
                                TCAgent.onEvent(getActivity(), "分类Tab:" + mMenuData.getData().getTopNav().get(index).getName());
                                mViewHolder.mViewPager.setCurrentItem(index);
                            }
                        });
                        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                        return badgePagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                        indicator.setColors(Color.parseColor("#ff7184"));
                        return indicator;
                    }
                });
                mViewHolder.mMagicIndicator.setNavigator(commonNavigator);
                // Binding makes the indicator follow the pager's scrolling and page selection.
                ViewPagerHelper.bind(mViewHolder.mMagicIndicator, mViewHolder.mViewPager);
            }


            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // The retry below casts the host activity to TabActivity, so the fragment has to
                // sit in that activity. Retrying shows progress, asks the activity to check the
                // user, then requests the data again.
                mViewHolder.statueLayout.showOffline(new SateTransLayout.OnLoadingListener() {
                    @Override
                    public void onRetry(View v) {
                        mViewHolder.statueLayout.showProgress();
                        ((TabActivity) getActivity()).checkUser();
                        getData(false);
                    }
                });
            }
        });
    }

    // Rebuilds the grid with one item per top-nav entry, using the item_sort_title layout and
    // keeping the list order.
    private void initMdata(List<RespBaseData> topNav) {
        // Clearing first makes a reload replace the items rather than append to them.
        mData.clear();
        for (int i = 0; i < topNav.size(); i++) {
            mData.add(new ItemMate(R.layout.item_sort_title, topNav.get(i)));
            mAdapter.notifyItemChanged(i);
        }
    }

    private void initFragments(List<RespBaseData> lists) {
        // Cleared so a reload rebuilds the page list instead of adding to it.
        mFragments.clear();
        for (int i = 0; i < lists.size(); i++) {
            BaseCallJsFragment fragment = new BaseCallJsFragment();
            Bundle bundle = new Bundle();
            // Each page gets its own URL through the webPath argument, ending in the category id;
            // an id of 7 gives a URL ending id=7.
            bundle.putString("webPath", "http://api.mall.example/diyMall/index/sortPage.do?id=" + lists.get(i).getId());
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
    }

    private void bindEvent() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                // The tapped item's index in mData is the page to show, since grid and pager were
                // built in the same order.
                RespBaseData bean = data.getmData();
                TCAgent.onEvent(getActivity(), "分类快速定位: " + bean.getName());
                mViewHolder.mViewPager.setCurrentItem(mData.indexOf(data));
                // Closes the menu: grid and heading hidden, tab strip shown; the arrow then turns
                // from 180 to 360 degrees, and the end of that turn sets isOpenMenu back to false.
                mViewHolder.recyclerView.setVisibility(View.GONE);
                mViewHolder.tvSortTitle.setVisibility(View.GONE);
                mViewHolder.mMagicIndicator.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(mViewHolder.mMagicIndicator, "alpha", 0, 1).setDuration(520);
                showOrHide(180, 360);
                // Clears every selection mark, so the next opening highlights only the page
                // showing then.
                restoreData();
            }
        });

        mViewHolder.ivShowHide.setOnClickListener(v -> {
            TCAgent.onEvent(getActivity(), "分类菜单");
            // Nothing happens before data has arrived, as the current page would have no grid
            // item.
            if (mData.size() > 0) {
                if (!isOpenMenu) {//展开
                    // Marks the grid item of the page now showing and rebinds it so it draws in
                    // the selected colour; on page 2, item 2 is marked.
                    int current = mViewHolder.mViewPager.getCurrentItem();
                    mData.get(current).setSelect(true);
                    mAdapter.notifyItemChanged(current);
                    mViewHolder.tvSortTitle.setVisibility(View.VISIBLE);
                    mViewHolder.mMagicIndicator.setVisibility(View.GONE);
                    mViewHolder.recyclerView.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(mViewHolder.tvSortTitle, "alpha", 0, 1).setDuration(520);
                    // The grid fades in over 520 ms.
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mViewHolder.recyclerView, "alpha", 0, 1).setDuration(520);
                    alphaAnimator.start();

                    // The arrow turns from 0 to 180 degrees; isOpenMenu becomes true only when
                    // that turn ends.
                    showOrHide(0, 180);
                } else {
                    // Closing from the arrow shows the tab strip again, hides grid and heading,
                    // and turns the arrow from 180 to 360 degrees.
                    mViewHolder.tvSortTitle.setVisibility(View.GONE);
                    mViewHolder.mMagicIndicator.setVisibility(View.VISIBLE);
                    mViewHolder.recyclerView.setVisibility(View.GONE);
                    ObjectAnimator.ofFloat(mViewHolder.mMagicIndicator, "alpha", 0, 1).setDuration(520);
                    showOrHide(180, 360);
                }
            }


        });
    }

    private void restoreData() {
        // Resets each item and rebinds it at its index, so its name returns to the normal colour.
        for (ItemMate meta : mData) {
            meta.setSelect(false);
            mAdapter.notifyItemChanged(mData.indexOf(meta));
        }
    }

    private void showOrHide(float start, float end) {
        // Turns the arrow over 320 ms; opening uses 0 to 180 and closing 180 to 360, and 360 looks
        // the same as 0, so the next opening starts from the same look.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mViewHolder.ivShowHide,
                "Rotation", start, end).setDuration(320);
        animator.start();
        // The listener is added after start but still runs, because the turn ends later; the flag
        // flips on each end, so a tap made during a turn still sees the old state.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isOpenMenu = !isOpenMenu;
            }
        });
    }


    private void initRecycler() {
        mAdapter = new MultiRecyclerAdapter(getContext(), mData) {
            // These sizes are computed once, when the adapter is built. On a 1080-pixel-wide
            // screen, (1080 - 40) / 2 gives 520, and 520 * 324 / 138 gives about 1220.9.
            int width = AppTools.getWindowsWidth(getContext());
            float w = (width - 40) * 1.0f / 2.0f;
            float h = ((width - 40) * 1.0f / 2.0f) * 324 / 138;
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppTools.px2dip(getContext(), h));

            @Override
            public void convert(MultiViewHolder holder, int position, final ItemMate data) {
                RespBaseData bean = data.getmData();
                // Both branches set the colour because bound rows are reused, and a reused row
                // must not keep the last item's colour.
                if (data.isSelect()) {
                    holder.getTextView(R.id.tv_commondiy).setTextColor(getResources().getColor(R.color.color_sort_selected));
                } else {
                    holder.getTextView(R.id.tv_commondiy).setTextColor(getResources().getColor(R.color.color_sort_normal));
                }
                // Images go through mBitmapUtils, so each one fades in through the callback set in
                // initView.
                mBitmapUtils.load(holder.getImageView(R.id.iv_commond), bean.getImgUrl());
                holder.getTextView(R.id.tv_commondiy).setText(bean.getName());
            }
        };
        // Two columns scrolling vertically; the staggered layout lets items differ in height.
        RecyclerView.LayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mViewHolder.recyclerView.setLayoutManager(lm);
        mViewHolder.recyclerView.setAdapter(mAdapter);
        mViewHolder.recyclerView.setItemAnimator(new SlideInUpAnimator());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The next getInstance builds a new one instead of keeping this one and its old views.
        if (_fragmentBoutique == this) {
            _fragmentBoutique = null;
        }
    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabResume() {

    }

    @Override
    public void onTabStop() {

    }


    // Serves pages by position straight from mFragments, so the page count equals the number of
    // categories.
    private class SortIndecatorAdapter extends FragmentPagerAdapter {
        public SortIndecatorAdapter(FragmentManager manager) {
            super(manager);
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

    // Holds the screen's views; the constructor fills the annotated fields through the matching
    // view binder.
    public class ViewHolder {
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.viewPager_Sort)
        ViewPager mViewPager;
        @Bind(R.id.indicator)
        MagicIndicator mMagicIndicator;
        @Bind(R.id.tv_Sort_Title)
        TextView tvSortTitle;
        @Bind(R.id.iv_Showhide)
        ImageView ivShowHide;
        @Bind(R.id.state_layout)
        SateTransLayout statueLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
