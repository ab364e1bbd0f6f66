/*
 * Tracks the item views placed on a template's flZone and which one is selected. Each item's root
 * has a click target at child 0 and its buttons at children 1 and up. Selecting an item shows its
 * buttons and hides those of every other item. Items leave the list when their view is removed
 * from flZone.
 */
package com.taltarex.module.rex.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * ImagesTemplates 的 flZone 上的图片/文字项：记录所有项和当前选中项，选中项显示四角按钮
 */
public class ImageListBean {
    public List<ImageBean> imagesList = new ArrayList<>();
    public ImageBean currImageBean;

    /**
     * Sets flZone's single hierarchy listener, replacing any listener set earlier.
     */
    public ImageListBean(ImagesTemplates templates) {
        // 项从画布上移除(删除、拖出范围、换字)时同时从列表中去掉
        templates.flZone.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Walks backwards so each removal keeps the remaining indices valid, and drops the
                // selection if the removed item was selected.
                for (int i = imagesList.size() - 1; i >= 0; i--) {
                    if (imagesList.get(i).mRoot == child) {
                        if (imagesList.remove(i) == currImageBean) currImageBean = null;
                    }
                }
            }
        });
    }

    public void add(RelativeLayout root, boolean isText, String str) {
        final ImageBean bean = new ImageBean(root, isText, str);
        imagesList.add(bean);
        // A new item is selected at once, which hides the buttons of the others.
        select(bean);
        // child 0 是 vEdit，点击选中该项
        root.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(bean);
            }
        });
    }

    private void select(ImageBean bean) {
        hideAll();
        currImageBean = bean;
        bean.showButtons(View.VISIBLE);
    }

    /**
     * 隐藏所有项的按钮，取消选中(截图前调用)
     */
    public void hideAll() {
        for (ImageBean bean : imagesList) {
            bean.showButtons(View.INVISIBLE);
        }
        currImageBean = null;
    }

    /**
     * Forgets every item without touching their views or buttons.
     */
    public void clearAll() {
        imagesList.clear();
        currImageBean = null;
    }

    public static class ImageBean {
        private RelativeLayout mRoot;
        private boolean isText;
        private String mStr;

        ImageBean(RelativeLayout root, boolean isText, String str) {
            this.mRoot = root;
            this.isText = isText;
            this.mStr = str;
        }

        private void showButtons(int visibility) {
            // Starts at 1 so that child 0, the click target, stays visible.
            for (int i = 1; i < mRoot.getChildCount(); i++) {
                mRoot.getChildAt(i).setVisibility(visibility);
            }
        }

        public boolean isForTextImage() {
            return isText;
        }

        public String getCurrStr() {
            return mStr;
        }

        public RelativeLayout getmRoot() {
            return mRoot;
        }
    }
}
