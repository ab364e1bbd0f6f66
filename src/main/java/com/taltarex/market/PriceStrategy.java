/*
 * Neither method reads its context: the price comes back unchanged and the label text is fixed.
 */
package com.taltarex.market;

import android.content.Context;

/**
 * 会员优惠价格策略：没有取到优惠(HttpHelper.getPrivilege 不返回)时按原价
 */
public class PriceStrategy {
    public static float getPreferentialPrice(Context context, float price) {
        return price;
    }

    public static String getPreferentialPriceString(Context context) {
        return "暂无会员优惠";
    }
}
