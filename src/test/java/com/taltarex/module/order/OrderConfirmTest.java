/*
 * Tests ActivityOrderConfirm, reached from the order tab's settle button. It shows the default
 * address, the cart lines and a chosen coupon, then submits and pays. Its spinner must also end
 * when the address list or the order confirmation fails. Addresses and coupons are seeded straight
 * into the stub routes' lists for the user.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.cart.ActivityMyCoupons;
import com.taltarex.module.order.confirm.ActivityOrderConfirm;
import com.taltarex.stub.CheckoutRoutes;
import com.taltarex.stub.CouponRoutes;
import com.taltarex.stub.ShopServer;
import com.taltarex.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderConfirmTest extends OrderTest {

    /**
     * Parses lenient JSON (bare keys, single quotes) with the stub server's Gson.
     */
    private static JsonObject json(String s) {
        return ShopServer.GSON.fromJson(s, JsonObject.class);
    }

    @Test
    public void cartSettleShowsAddressItemsAndChosenCouponThenSubmitsAndPays() throws Exception {
        // One line of 2 × 39.02 = 78.04, the total shown before a coupon is chosen.
        Store.addToCart(user.id, json("{companyId:1,goodsId:12,name:'手机壳',type:10,nowPrice:39.02,num:2,ispostage:2,"
                + "imgUrl:'http://api.mall.example/diyMall/img/goods/12.png',fileType:'png',textureName:'透明'}"));
        CheckoutRoutes.addresses(user.id).add(json("{id:1,name:'小麦',mobile:'13800000001',province:'广东省 深圳市',area:'南山区科技园1号',mDefault:true}"));
        JsonObject coupon = json("{id:1,companyId:1,orgPrice:50,desPrice:5,valid:'2099-12-31'}");
        CouponRoutes.coupons(user.id).add(coupon);
        TabActivity tab = start(TabActivity.class);
        click(tab.findViewById(R.id.tab_order));
        click(tab.findViewById(R.id.text_settle));
        // The settle button starts the screen asynchronously, so the test waits before following
        // it.
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        ActivityOrderConfirm confirm = follow(tab, ActivityOrderConfirm.class);
        waitFor(() -> text(confirm).contains("点击选择优惠券"));
        assertTrue(text(confirm).contains("小麦\n13800000001\n广东省 深圳市 南山区科技园1号\n共 1 件商品\n"));
        assertTrue(text(confirm).contains("合计: ¥78.04\n"));

        click(confirm.findViewById(R.id.layout_thumb));
        assertTrue(text(follow(confirm, ActivityProductList.class)).contains("共2件"));
        click(confirm.findViewById(R.id.layout_coupon));
        ActivityMyCoupons coupons = follow(confirm, ActivityMyCoupons.class);
        waitFor(() -> text(coupons).contains("¥5.0\n满50.0元可用"));
        click(row(coupons, 0));
        assertTrue(coupons.isFinishing());
        // Hands the chosen coupon back with RESULT_OK, using the coupon screen's own intent as the
        // request.
        shadowOf(confirm).receiveResult(coupons.getIntent(), Activity.RESULT_OK, shadowOf(coupons).getResultIntent());

        click(confirm.findViewById(R.id.switcher_alipay));
        alipayPays();
        click(confirm.findViewById(R.id.text_submit));
        waitFor(confirm::isFinishing);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        JsonObject order = Store.orders(user.id).get(0);
        assertEquals(order.get("orderNo").getAsString(), follow(confirm, ActivityOrderDetail.class).getIntent().getStringExtra("data"));
        assertEquals("1", order.get("payType").getAsString());
        assertEquals(83.04, order.get("feeTotal").getAsDouble(), 0);
        // Paying empties the cart and marks the coupon used.
        assertTrue(Store.cart(user.id).isEmpty() && coupon.get("used").getAsBoolean());
    }

    @Test
    public void failedAddressListOrConfirmationEndsTheSpinner() throws Exception {
        Store.addToCart(user.id, json("{companyId:1,goodsId:12,name:'手机壳',type:10,nowPrice:39,num:1,ispostage:2,"
                + "imgUrl:'http://api.mall.example/diyMall/img/goods/12.png',fileType:'png',textureName:'透明'}"));
        CheckoutRoutes.addresses(user.id).add(json("{id:1,name:'小麦',mobile:'13800000001',province:'广东省 深圳市',area:'南山区科技园1号',mDefault:true}"));
        TabActivity tab = start(TabActivity.class);
        click(tab.findViewById(R.id.tab_order));
        click(tab.findViewById(R.id.text_settle));
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        // The server stops before the screen is built, so its first loads fail; the wait checks
        // that the spinner still goes away.
        server.stop();
        ActivityController<ActivityOrderConfirm> screen = Robolectric.buildActivity(ActivityOrderConfirm.class, shadowOf(tab).getNextStartedActivity()).setup();
        View page = screen.get().getWindow().getDecorView();
        waitFor(() -> !busy(page));

        server = ShopServer.start();
        // pause and resume make the screen load again once the server is back.
        screen.pause().resume();
        waitFor(() -> !busy(page) && text(page).contains("小麦"));
        click(page.findViewById(R.id.text_submit));
        // the server makes the order; it is closed before the app, whose main loop does not run meanwhile, asks to confirm it
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            synchronized (server) {
                if (!Store.orders(user.id).isEmpty()) {
                    // Only the first order is changed, then the loop stops; if none appears within
                    // 15 s, the loop ends without changing anything.
                    Store.orders(user.id).get(0).addProperty("status", 5);
                    break;
                }
            }
        }
        // Even with the order closed, the app toasts that the order was made and ends the spinner.
        waitFor(() -> "生成订单成功！".equals(ShadowToast.getTextOfLatestToast()) && !busy(page));
    }
}
