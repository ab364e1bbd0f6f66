/*
 * Text tools: an add button, a row of color swatches and a font list loaded from the server. mBean
 * holds the color and font for the next added text and is sent with ADD_TEXT. Each color or font
 * pick also updates mBean and sends CHANGE_TEXT_COLOR or CHANGE_TEXT_FONT to the activity.
 */
package com.taltarex.module.rex.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.http.OnHttpListener;
import com.taltarex.entity.HttpHelper;
import com.taltarex.market.R;
import com.taltarex.module.rex.ActivityCustomization;
import com.taltarex.module.rex.adapter.IRecyclerAdapter;
import com.taltarex.module.rex.base.BaseFragment;
import com.taltarex.module.rex.bean.MoreFontBean;
import com.taltarex.module.rex.bean.TextViewBean;
import com.taltarex.widgets.CustomItemViewSelector;

import java.util.List;

/**
 * 文字：添加文字，选颜色和字体(作用于新加的文字和选中的文字)
 */
public class WZFragment extends BaseFragment {
    /**
     * One swatch is built per entry, in this order, so adding a value adds a swatch.
     */
    private static final int[] COLORS = {Color.BLACK, 0xffff7184, 0xffe02020, 0xfff5a623, 0xff4a90e2};
    public TextView tvAddText;
    /**
     * Starts black with no font; the same instance is passed with every ADD_TEXT.
     */
    private TextViewBean mBean = new TextViewBean(Color.BLACK, null);
    private IRecyclerAdapter<MoreFontBean.DataBean> mFontAdapter;
    private ActivityCustomization mParentActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rex_wz;
    }

    @Override
    protected void initView() {
        mParentActivity = (ActivityCustomization) getActivity();
        tvAddText = (TextView) Fid(R.id.tvAddText);
        // Sends the current mBean, so the latest color and font picks apply to the new text.
        tvAddText.setOnClickListener(v -> mParentActivity.refreshMainUi(ActivityCustomization.ADD_TEXT, mBean));
        LinearLayout llColors = (LinearLayout) Fid(R.id.llColors);
        // 28dp converted to pixels and truncated: density 2.75 gives 77. The right margin is a
        // quarter of that, 19.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View view = new View(mParentActivity);
            view.setBackgroundColor(color);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = size / 4;
            llColors.addView(view, lp);
            // color is final for each loop pass, so each swatch keeps its own value.
            view.setOnClickListener(v -> {
                mBean.setColor(color);
                mParentActivity.refreshMainUi(ActivityCustomization.CHANGE_TEXT_COLOR, color);
            });
        }
        mFontAdapter = new IRecyclerAdapter<MoreFontBean.DataBean>(mParentActivity, null, R.layout.item_ry_choosedetail) {
            @Override
            public void convert(MultiViewHolder holder, int position, MoreFontBean.DataBean data, List<Boolean> chooses) {
                CustomItemViewSelector svSelector = (CustomItemViewSelector) holder.getView(R.id.cvSelector);
                svSelector.setText(data.getName());
                svSelector.setSelected(chooses.get(position));
                svSelector.setTextSize(12f);
            }
        };
        mFontAdapter.setOnItemClickListener((view, position, data) -> {
            // Single choice among the fonts before the font is applied.
            for (int i = 0; i < mFontAdapter.chooses.size(); i++) {
                mFontAdapter.chooses.set(i, i == position);
            }
            mFontAdapter.notifyDataSetChanged();
            // Font names are used as asset paths: "a.ttf" becomes "fonts/a.ttf".
            mBean.setFonts("fonts/" + data.getFontName());
            mParentActivity.refreshMainUi(ActivityCustomization.CHANGE_TEXT_FONT, mBean.getFonts());
        });
        RecyclerView recycler = (RecyclerView) Fid(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mParentActivity, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(mFontAdapter);
    }

    @Override
    protected void initData() {
        // Only success is handled here; a failure falls through to the listener's default
        // handling.
        HttpHelper.getMoreFonts(getActivity(), new OnHttpListener<MoreFontBean>() {
            @Override
            public void onSuccess(MoreFontBean data) {
                mFontAdapter.setData(data.getData());
                mFontAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Nothing reloads when the tab is shown; the font list comes only from initData.
     */
    @Override
    public void switchFragment() {
    }
}
