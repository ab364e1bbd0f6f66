// A stand-in for the addbean autils library: told when an AnimUtils animation is over.
package com.addbean.autils.utils;

import android.view.View;

public class AnimListener {
    public void onOver(View view) {
    }
}
