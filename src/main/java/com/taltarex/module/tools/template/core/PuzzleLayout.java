/*
 * Lays out image cells over flZone2 from a MaterialModel, each with a centered add icon above it.
 * Cells and icons are kept in two parallel lists, and each cell's handlers capture the shared
 * index. Picking an image from the folder list, dropping a dragged item on the cell, and
 * changeFirst all go through setCellImage, which loads the image and hides that cell's icon.
 * flZone2 is found in onFinishInflate, so the layout must be inflated from XML before
 * setmMaterialModel is called.
 */
package com.taltarex.module.tools.template.core;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.addbean.autils.utils.ResultActivityListener;
import com.addbean.autils.utils.ToolsUtils;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.bean.MaterialModel;
import com.taltarex.market.R;
import com.taltarex.module.rex.ActivityCustomization;
import com.taltarex.module.rex.bean.Zone;
import com.taltarex.module.rex.common.DragUtils;
import com.taltarex.module.rex.common.StringUtils;
import com.uq.utils.views.image_selector.ActivityFolderList;
import com.uq.utils.views.image_selector.UILLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图：按 MaterialModel 的格子在 flZone2 里排出图片框，空格显示添加图标(点击选图)，素材可拖到某一格
 */
public class PuzzleLayout extends FrameLayout {
    public FrameLayout flZone2;
    /**
     * Index i here and index i in mIcons belong to the same cell.
     */
    private final List<ScaleImage> mCells = new ArrayList<>();
    private final List<ImageView> mIcons = new ArrayList<>();
    private final UILLoader mLoader;

    public PuzzleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoader = new UILLoader(context, R.drawable.pictures_no);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        flZone2 = findViewById(R.id.flZone2);
    }

    public void setmMaterialModel(final MaterialModel model) {
        // Rebuilds from scratch; clearing the lists keeps their indexes aligned with the new
        // views.
        flZone2.removeAllViews();
        mCells.clear();
        mIcons.clear();
        // 格子按 flZone2 的实际宽度从模板尺寸缩放
        ActivityCustomization.measureView(flZone2, new ActivityCustomization.getWHImpl() {
            @Override
            public void correctFinish(int width, int height) {
                // Scale from template units to pixels: a template width of 1000 drawn into a 500
                // px zone gives 0.5.
                float bili = width * 1f / StringUtils.getXY(model.getTemplateSize(), false)[0];
                int iconSize = ToolsUtils.dpConvertToPx(getContext(), 40);
                for (String rect : model.getRects()) {
                    List<Zone> zones = StringUtils.parseZone(rect);
                    ScaleImage cell = new ScaleImage(getContext());
                    cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.setBackgroundColor(0xffdddddd);
                    cell.enable();
                    // The first zone supplies the position and the second the size: with scale
                    // 0.5, (200,100) and (400,300) give a 200x150 cell at (100,50).
                    cell.setX(zones.get(0).getWidth() * bili);
                    cell.setY(zones.get(0).getHeight() * bili);
                    int w = (int) (zones.get(1).getWidth() * bili);
                    int h = (int) (zones.get(1).getHeight() * bili);
                    flZone2.addView(cell, w, h);
                    // Added after its cell so it draws on top in the FrameLayout.
                    ImageView icon = new ImageView(getContext());
                    icon.setImageResource(R.mipmap.content_icon_expic);
                    // Centered in the cell: a 40dp icon at density 2 is 80 px, so a 200x150 cell
                    // at (100,50) puts it at (160,85).
                    icon.setX(cell.getX() + (w - iconSize) / 2);
                    icon.setY(cell.getY() + (h - iconSize) / 2);
                    flZone2.addView(icon, iconSize, iconSize);
                    mCells.add(cell);
                    mIcons.add(icon);
                    // The cell was just appended, so its index is the last one.
                    bindCell(mCells.size() - 1);
                }
            }
        });
    }

    private void bindCell(final int index) {
        mIcons.get(index).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a BaseFragmentActivity, or this cast throws.
                BaseFragmentActivity activity = (BaseFragmentActivity) getContext();
                activity.startActivityWithCallback(new Intent(activity, ActivityFolderList.class), new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // No data means the picker returned nothing, and the cell stays as it was.
                        if (data != null) setCellImage(index, data.getStringExtra("image"));
                    }
                });
            }
        });
        DragUtils.getInstance().bindDragInZone(mCells.get(index), new DragUtils.DragStatus() {
            @Override
            public void startDrag() {
            }

            @Override
            public void complete(String obj, boolean isInZone) {
                // Only drops that end inside this cell change its image.
                if (isInZone) setCellImage(index, obj);
            }

            @Override
            public void dragingInZone() {
            }
        });
    }

    private void setCellImage(int index, String url) {
        ScaleImage cell = mCells.get(index);
        // Resets to CENTER_CROP so that a cell ScaleImage switched to MATRIX shows the new image
        // cropped, and the next touch starts from there.
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mLoader.displayNetAndLocal(cell, url);
        mIcons.get(index).setVisibility(GONE);
    }

    /**
     * 图片放进第一个空格，格子都满时替换第一格
     */
    public void changeFirst(String url) {
        for (int i = 0; i < mCells.size(); i++) {
            // A cell with no drawable counts as empty.
            if (mCells.get(i).getDrawable() == null) {
                setCellImage(i, url);
                return;
            }
        }
        // When all cells are full the first one is replaced; with no cells nothing happens.
        if (mCells.size() > 0) setCellImage(0, url);
    }

    public void clearAddIcon() {
        for (ImageView icon : mIcons) {
            icon.setVisibility(GONE);
        }
    }
}
