/*
 * Checks the order detail screen against the stub shop server. Each test seeds an order with
 * order(status) and opens ActivityOrderDetail, either by tapping a row of the order list or
 * directly through detail. Because loading is asynchronous, it waits for the goods name to appear.
 * It then asserts on the screen's text, on its row of buttons, or on the order's JSON in Store,
 * whose status the server sets to 5 when a cancel succeeds.
 */
package com.taltarex.module.order;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.taltarex.market.R;
import com.taltarex.stub.ShopServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderDetailTest extends OrderTest {
    /**
     * The order of these ids fixes the digit positions in shown(): cancel, pay, logistics, confirm
     * receipt, delete. Reordering them changes every expected string.
     */
    private static final int[] BUTTONS = {R.id.text_btn_cancel, R.id.text_btn_pay, R.id.text_btn_logistics,
            R.id.text_btn_confirm_receipt, R.id.text_btn_delete};

    /**
     * Starts the screen with only the order number under "data", so callers wait for its content
     * before asserting.
     */
    private static ActivityOrderDetail detail(JsonObject order) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderDetail.class);
        return start(ActivityOrderDetail.class, i.putExtra("data", order.get("orderNo").getAsString()));
    }

    /** Which of cancel, pay, logistics, confirm, delete show, as a string of 0 and 1. */
    private static String shown(ActivityOrderDetail d) {
        // VISIBLE gives 1 and INVISIBLE or GONE give 0, so logistics and confirm alone read
        // "00110".
        StringBuilder sb = new StringBuilder();
        for (int id : BUTTONS) {
            sb.append(d.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return sb.toString();
    }

    @Test
    public void rowOpensDetailWithAddressPayTypeGoodsTotalsAndCancel() {
        JsonObject toPay = order(1);
        // These values make the expected totals agree: goods 2 × 24 = 48.00, freight 10.00, and
        // 48.00 + 10.00 − 22.99 = 35.01 paid.
        toPay.addProperty("desPrivilege", "22.99");
        toPay.addProperty("feeTotal", 35.01);
        ActivityOrder orders = start(ActivityOrder.class);
        waitFor(() -> text(orders).contains("等待买家付款"));
        click(row(orders, 0));
        ActivityOrderDetail d = follow(orders, ActivityOrderDetail.class);
        waitFor(() -> text(d).contains("马克杯"));
        assertEquals("订单详情\n订单号： " + toPay.get("orderNo").getAsString() + "\n订单状态\n等待买家付款\n剩余23小时59分自动关闭\n收货人：小麦\n13800000001\n"
                + "收货地址：广东省 深圳市 南山区科技园1号\n马克杯\n白色\n¥24\nx2\n支付方式\n支付宝\n商品总价\n¥48.00\n运费\n¥10.00\n优惠\n-¥22.99\n"
                + "实付款: ¥35.01\n取消订单\n去支付\n", text(d));

        click(d.findViewById(R.id.text_btn_cancel));
        // Status 5 in the stored JSON shows the server applied the cancel, and the toast shows the
        // screen saw it succeed.
        waitFor(() -> status(toPay) == 5 && "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buttonsFollowTheStatusAndPaidGreysLogisticsAndConfirm() {
        // Indexed by status, but the loop only covers 2 to 5, so the first two entries are never
        // compared.
        String[] expected = {"", "11000", "00110", "00110", "00101", "00001"};
        for (int status = 2; status <= 5; status++) {
            ActivityOrderDetail d = detail(order(status));
            waitFor(() -> text(d).contains("马克杯"));
            assertEquals("status " + status, expected[status], shown(d));
            // Confirm receipt is disabled only for status 2, and it is still reported enabled for
            // status 5, where it is hidden.
            assertEquals(status != 2, d.findViewById(R.id.text_btn_confirm_receipt).isEnabled());
        }
    }

    @Test
    public void failedLoadShowsOfflineAndRetryLoads() {
        JsonObject o = order(3);
        // Stopping the server before the screen opens makes the first load fail. The order is
        // already in Store, and the test expects the restarted server to serve it after retry.
        server.stop();
        ActivityOrderDetail d = detail(o);
        View retry = d.findViewById(R.id.retry);
        waitFor(retry::isShown);
        server = ShopServer.start();
        click(retry);
        waitFor(() -> text(d).contains("卖家已发货"));
        assertTrue(!retry.isShown());
    }

    @Test
    public void cancelTheServerRefusesToastsFailure() {
        JsonObject o = order(1);
        ActivityOrderDetail d = detail(o);
        waitFor(() -> text(d).contains("去支付"));
        // The status is changed only in Store after the screen has loaded, so the screen still
        // offers cancel while the test expects the server to refuse it.
        o.addProperty("status", 5);
        click(d.findViewById(R.id.text_btn_cancel));
        waitFor(() -> "取消订单失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
