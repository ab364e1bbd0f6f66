package com.taltarex.module.custom.fragments;

import com.taltarex.module.diy.BaseCallJsFragment;

/**
 * 商品详情页、评价页：参数 webPath 的网页
 */
public class CustomDetailFragment extends BaseCallJsFragment {
}
