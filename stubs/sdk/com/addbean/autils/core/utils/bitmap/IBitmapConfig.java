// A stand-in for the addbean autils library: cache settings of an ABitmapUtils.
package com.addbean.autils.core.utils.bitmap;

public class IBitmapConfig {
    private int mMinCacheMem;
    private boolean mDiskCacheEnable = true;
    private boolean mMemCacheEnable = true;

    public int getMinCacheMem() {
        return mMinCacheMem;
    }

    // Memory cache size in bytes; it applies when the shared loader is first set up.
    public void setMinCacheMem(int minCacheMem) {
        mMinCacheMem = minCacheMem;
    }

    public boolean isDiskCacheEnable() {
        return mDiskCacheEnable;
    }

    public void setDiskCacheEnable(boolean enable) {
        mDiskCacheEnable = enable;
    }

    public boolean isMemCacheEnable() {
        return mMemCacheEnable;
    }

    public void setMemCacheEnable(boolean enable) {
        mMemCacheEnable = enable;
    }
}
