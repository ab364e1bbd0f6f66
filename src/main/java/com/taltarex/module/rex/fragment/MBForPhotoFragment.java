/*
 * Photo-book variant of the template list: a pick records the template id and sends its url with
 * CHANGE_MB_ZPS instead of a layout.
 */
package com.taltarex.module.rex.fragment;

import com.taltarex.module.rex.ActivityCustomization;
import com.taltarex.module.rex.base.MBInfo;

/**
 * 照片书模板：选中后把模板的页面图交给照片书
 */
public class MBForPhotoFragment extends MBNormalFragment {

    @Override
    protected void onPick(MBInfo.MBBean data) {
        moduleId = data.getId();
        mParentActivity.refreshMainUi(ActivityCustomization.CHANGE_MB_ZPS, data.getUrl());
    }
}
