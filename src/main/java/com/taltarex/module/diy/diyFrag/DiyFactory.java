/*
 * Builds the web fragment for a DIY pager page. The position goes straight into the type
 * parameter, so page 1 loads diyPage.do?type=1 under HttpHelper.DOMIN.
 */
package com.taltarex.module.diy.diyFrag;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltarex.entity.HttpHelper;
import com.taltarex.module.diy.BaseCallJsFragment;

/**
 * 定制页的两个网页：0 照片定制，1 刻字定制
 */
public class DiyFactory {

    public static Fragment getFragment(int position) {
        BaseCallJsFragment fragment = new BaseCallJsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webPath", HttpHelper.DOMIN + "index/diyPage.do?type=" + position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
