/*
 * Overlay listing the shop coupons that can be claimed. It starts hidden; showCoupon makes it
 * visible, and a tap on the overlay or the close button hides it again. setData rebuilds one row
 * per coupon. Tapping a row's claim button sends HttpHelper.getCounon with the stored user's id
 * and the coupon id. On code 200 that button is disabled and the OnReceiveListener, if set, is
 * told which position was claimed.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.resporder.CouponListEntity;
import com.taltarex.market.R;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 店铺优惠券弹层：列出可领的券，点"领取"领券(coupon2/getCoupon.do)，领到后回调 OnReceiveListener
 */
public class ViewShowCoupon extends FrameLayout {
    /**
     * Rows are added here; setData clears it first, so repeated calls replace the list instead of
     * appending to it.
     */
    private final LinearLayout mLinearCoupons;
    private OnReceiveListener mReceiveListener;

    /**
     * type is the response code, which is 200 on every call because only that case reaches it;
     * position is the coupon's index in the list given to setData.
     */
    public interface OnReceiveListener {
        void success(int type, int position);
    }

    public ViewShowCoupon(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_show_coupon, this);
        mLinearCoupons = findViewById(R.id.linear_coupons);
        // Half-transparent black fill dims whatever lies behind the overlay.
        setBackgroundColor(Color.parseColor("#99000000"));
        setVisibility(GONE);
        setOnClickListener(v -> setVisibility(GONE));
        findViewById(R.id.tv_coupon_close).setOnClickListener(v -> setVisibility(GONE));
    }

    public void setData(List<CouponListEntity> coupons) {
        // "0.##" drops trailing zeros and keeps at most two decimals: 10.0 shows as "10", 9.5 as
        // "9.5", 3.456 as "3.46".
        DecimalFormat format = new DecimalFormat("0.##");
        mLinearCoupons.removeAllViews();
        for (int i = 0; i < coupons.size(); i++) {
            final CouponListEntity coupon = coupons.get(i);
            // Copied into a final local because the click lambda captures it.
            final int position = i;
            View item = inflate(getContext(), R.layout.item_show_coupon, null);
            ((TextView) item.findViewById(R.id.tv_coupon_price)).setText("¥" + format.format(coupon.getDesPrice()));
            ((TextView) item.findViewById(R.id.tv_coupon_condition)).setText("满" + format.format(coupon.getOrgPrice()) + "元可用");
            ((TextView) item.findViewById(R.id.tv_coupon_valid)).setText(coupon.getValid());
            final TextView tvGet = item.findViewById(R.id.tv_coupon_get);
            // isGet true means the coupon can still be claimed, so the button reads "领取" and is
            // enabled; false shows "已领取" and disables it.
            showGet(tvGet, coupon.isGet());
            tvGet.setOnClickListener(v -> receive(coupon, position, tvGet));
            mLinearCoupons.addView(item);
        }
    }

    private void showGet(TextView tvGet, boolean canGet) {
        tvGet.setText(canGet ? "领取" : "已领取");
        tvGet.setEnabled(canGet);
    }

    private void receive(CouponListEntity coupon, final int position, final TextView tvGet) {
        // Reads the user saved as json under "userInf"; its data id becomes the first part of the
        // request parameter.
        RespUserInfo info = PreferencesTools.getObj(getContext(), "userInf", RespUserInfo.class, false);
        // The second argument joins the user id, "&couponId=" and the coupon id into one string;
        // user 7 and coupon 42 give "7&couponId=42".
        HttpHelper.getCounon(getContext(), info.getData().getId() + "&couponId=" + coupon.getId(), new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                // The server message is shown for every code; only code 200 changes the button and
                // notifies the listener.
                Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                if (data.getCode() == 200) {
                    showGet(tvGet, false);
                    if (mReceiveListener != null) {
                        mReceiveListener.success(data.getCode(), position);
                    }
                }
            }

            @Override
            public void onFailure(BaseException e) {
                // super logs the exception through ULog before the toast is shown.
                super.onFailure(e);
                Toast.makeText(getContext(), "领取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showCoupon() {
        setVisibility(VISIBLE);
    }

    public void setReceivListener(OnReceiveListener listener) {
        mReceiveListener = listener;
    }
}
