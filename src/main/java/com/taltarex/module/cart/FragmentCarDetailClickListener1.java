package com.taltarex.module.cart;

import android.view.View;

/**
 * Forwards clicks to FragmentCarDetail.bindEvent; it keeps a strong reference to the fragment for
 * as long as a view keeps this listener.
 */
final class FragmentCarDetailClickListener1 implements View.OnClickListener {

    private final FragmentCarDetail fragment;

    private FragmentCarDetailClickListener1(FragmentCarDetail fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.bindEvent(view);
    }

    private static View.OnClickListener create(FragmentCarDetail fragment) {
        return new FragmentCarDetailClickListener1(fragment);
    }
    public static View.OnClickListener newInstance(FragmentCarDetail fragment){
        return new FragmentCarDetailClickListener1(fragment);
    }
}
