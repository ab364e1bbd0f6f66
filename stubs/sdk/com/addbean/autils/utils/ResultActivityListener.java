// A stand-in for the addbean autils library: receives the result of a started activity.
package com.addbean.autils.utils;

import android.content.Intent;

public interface ResultActivityListener {
    void onResult(int requestCode, int resultCode, Intent data);
}
