/*
 * Shows a photo book as page views in llPages, each holding a template image and a photo.
 * pageTemplates drives the pages: refreshZPS fills it and showPages rebuilds the views, selecting
 * page 0. mCurr tracks the selected page, which changeCurrFirstImamge targets. initStackViewEdit
 * fills every page with the chosen photos and switches to detail mode, where page clicks are
 * ignored. saveZps captures each page as a saved image and returns their paths in page order.
 */
package com.taltarex.module.rex.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.market.R;
import com.taltarex.module.rex.ActivityCustomization;
import com.taltarex.module.rex.Image.ActivityFolderList;
import com.taltarex.module.rex.base.BaseFragment;
import com.taltarex.module.rex.utils.ScreenUtils;
import com.taltarex.module.rex.view.RexToast;
import com.taltarex.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片书：选模板后按页显示(每页模板图+照片)，选好照片后进入效果图，点某页再换它的照片
 */
public class TPForPhotoBookFragment extends BaseFragment {
    /**
     * 效果图模式(毛玻璃背景)，此时不能选页
     */
    public boolean isDetailMode;
    /**
     * 每页的模板图，为空表示还没选模板
     */
    public List<String> pageTemplates = new ArrayList<>();
    private LinearLayout llPages;
    /**
     * Index of the selected page, used by changeCurrFirstImamge; set back to 0 on each rebuild.
     */
    private int mCurr;
    private UILLoader mBitmapUtils;
    private ActivityCustomization mParentActivity;

    public interface saveZpsImpl {
        void finish(List<String> url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rex_zps;
    }

    @Override
    protected void initView() {
        mParentActivity = (ActivityCustomization) getActivity();
        mBitmapUtils = new UILLoader(mParentActivity, R.drawable.pictures_no);
        llPages = (LinearLayout) Fid(R.id.llPages);
    }

    @Override
    protected void initData() {
        showPages();
    }

    @Override
    public void switchFragment() {
    }

    /**
     * 选了模板：页数为最少要选的照片数
     */
    public void refreshZPS(String url) {
        pageTemplates.clear();
        // One page per required photo, all sharing the template url: a minimum of 4 gives 4
        // identical pages.
        for (int i = 0; i < ActivityFolderList.min_limit_choose; i++) {
            pageTemplates.add(url);
        }
        showPages();
    }

    private void showPages() {
        // Old page views are discarded, so photos placed earlier are lost on a rebuild.
        llPages.removeAllViews();
        for (int i = 0; i < pageTemplates.size(); i++) {
            View page = LayoutInflater.from(mParentActivity).inflate(R.layout.item_rex_zps_page, llPages, false);
            mBitmapUtils.displayNetAndLocal((ImageView) page.findViewById(R.id.ivTemplate), pageTemplates.get(i));
            final int index = i;
            page.setOnClickListener(v -> {
                // isDetailMode is checked when the click happens, not when the page is built.
                if (!isDetailMode) select(index);
            });
            llPages.addView(page);
        }
        // With no pages this only sets mCurr to 0.
        select(0);
    }

    private void select(int index) {
        mCurr = index;
        for (int i = 0; i < llPages.getChildCount(); i++) {
            llPages.getChildAt(i).setBackgroundResource(i == index ? R.color.main_color : R.color.color_page_bg);
        }
    }

    /**
     * 照片依次填到各页，进入效果图，可以保存购买
     */
    public void initStackViewEdit() {
        List<String> photos = ActivityFolderList.choosed_photo;
        for (int i = 0; i < llPages.getChildCount(); i++) {
            // Photos repeat when there are fewer photos than pages: 5 pages and 2 photos give
            // photos 0, 1, 0, 1, 0. The photo list must not be empty, because the modulo would
            // then divide by zero.
            changeImage(i, photos.get(i % photos.size()));
        }
        isDetailMode = true;
        mParentActivity.showGlass();
        mParentActivity.mTvSaveABuy.setEnabled(true);
        mParentActivity.mTvSaveABuy.setBackgroundResource(R.color.main_color);
    }

    /**
     * 离开效果图，回到选页编辑
     */
    public void initStackViewReset() {
        // Only the flag is cleared; photos, highlight and background are not touched here.
        isDetailMode = false;
    }

    public void changeCurrFirstImamge(String path) {
        changeImage(mCurr, path);
    }

    private void changeImage(int index, String path) {
        mBitmapUtils.displayNetAndLocal((ImageView) llPages.getChildAt(index).findViewById(R.id.ivPhoto), path);
    }

    /**
     * 后台把每页存成图片，完成后恢复保存按钮并回调
     */
    public void saveZps(final saveZpsImpl impl) {
        new RexToast.ProgressBarAsyncTask(mParentActivity, "合成中...", new RexToast.Impl() {
            @Override
            public Object ing() {
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < llPages.getChildCount(); i++) {
                    // Pages are captured in child order, so the returned list matches page order.
                    urls.add(BitmapUtils.saveBitmapNew(mParentActivity, ScreenUtils.getInstance().ScreenShotView(llPages.getChildAt(i))));
                }
                return urls;
            }

            @Override
            public void start() {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void end(Object o) {
                // The save button is enabled again before the callback runs.
                mParentActivity.mTvSaveABuy.setEnabled(true);
                impl.finish((List<String>) o);
            }
        }).execute("ok");
    }
}
