/*
 * Tests the order list screen ActivityOrder with orders seeded through OrderTest. They reach it
 * from the user tab, use the row buttons that cancel, confirm and pay, switch the status tabs, and
 * page through load-more, pull-to-refresh and retry after a failed load. They also cover the
 * return from WeChat pay. A cancelled order's status becomes 5 and a confirmed one's becomes 4.
 */
package com.taltarex.module.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.stub.OrderRoutes;
import com.taltarex.stub.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrdersTest extends OrderTest {

    @Test
    public void userCentreListsOrdersWhoseButtonsCancelConfirmAndOpenTheDetail() {
        // order(1) waits for payment; order(2), once shipped, shows as sent.
        JsonObject toPay = order(1), shipped = order(2);
        OrderRoutes.ship(user.id, shipped.get("orderNo").getAsString());
        TabActivity tab = start(TabActivity.class);
        click(tab.findViewById(R.id.tab_user));
        click(tab.findViewById(R.id.user_orders));
        ActivityOrder orders = follow(tab, ActivityOrder.class);
        waitFor(() -> text(orders).contains("等待买家付款") && text(orders).contains("卖家已发货"));
        // The row total includes the freight: 58.0 with 10 of it.
        assertTrue(text(orders).contains("共1件商品 合计:¥58.0(含运费:¥10)"));

        // The later order is row 0, so the unpaid one is row 1.
        click(row(orders, 1).findViewById(R.id.tv_CancleOrder));
        waitFor(() -> status(toPay) == 5 && text(orders).contains("交易关闭"));
        click(row(orders, 0).findViewById(R.id.tv_confirm));
        waitFor(() -> status(shipped) == 4 && text(orders).contains("交易成功"));

        click(row(orders, 0));
        ActivityOrderDetail detail = follow(orders, ActivityOrderDetail.class);
        assertEquals(shipped.get("orderNo").getAsString(), detail.getIntent().getStringExtra("data"));
    }

    @Test
    public void tabsFilterByStatusListPagesLoadMoreRefreshAndEmptyTabFinishes() throws Exception {
        for (int i = 0; i < 11; i++) {
            order(2);
        }
        ActivityOrder orders = start(ActivityOrder.class);
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        // The list first holds 11 items, and scrolling to the last raises it to 12. Scrolling to
        // that one then shows the no-more text.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        waitFor(() -> text(orders).contains("没有更多了"));

        // An unpaid order added after loading shows at the top only after a refresh, with the
        // count back at 11.
        order(1);
        list.scrollToPosition(0);
        settle();
        pull(orders.findViewById(R.id.layout_refresh));
        waitFor(() -> list.getAdapter().getItemCount() == 11 && text(row(orders, 0)).contains("等待买家付款"));

        click(orders.findViewById(R.id.text_title_2));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The fourth tab has no orders, so its empty view's button closes the screen.
        click(orders.findViewById(R.id.text_title_4));
        waitFor(() -> orders.findViewById(R.id.text_btn).isShown());
        click(orders.findViewById(R.id.text_btn));
        assertTrue(orders.isFinishing());
    }

    @Test
    public void aFailedPageLoadsOnRetryAndAChosenTabOrAChangedOrderReloadsFromTheFirstPage() {
        for (int i = 0; i < 11; i++) {
            order(2);
        }
        JsonObject toPay = order(1);
        ActivityOrder orders = start(ActivityOrder.class);
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Stopping the server makes the next page's load fail; after the restart, secondPage
        // retries it.
        server.stop();
        list.scrollToPosition(10);
        settle();
        server = ShopServer.start();
        secondPage(list);

        // Choosing a tab reloads from the first page, so the count drops back to 11.
        click(orders.findViewById(R.id.text_title_3));
        waitFor(() -> list.getAdapter().getItemCount() == 11 && text(row(orders, 0)).contains("等待卖家发货"));
        click(orders.findViewById(R.id.text_title_1));
        waitFor(() -> list.getAdapter().getItemCount() == 11 && text(row(orders, 0)).contains("等待买家付款"));

        secondPage(list);
        // Cancelling after a second page has loaded reloads from the first page, so the closed
        // order sits on top with 11 items.
        click(row(orders, 0).findViewById(R.id.tv_CancleOrder));
        waitFor(() -> status(toPay) == 5 && list.getAdapter().getItemCount() == 11 && text(row(orders, 0)).contains("交易关闭"));
    }

    @Test
    public void paidAlipayToastsSuccessAndOpensThatOrdersDetail() throws Exception {
        JsonObject toPay = order(1);
        ActivityOrder orders = start(ActivityOrder.class);
        waitFor(() -> text(orders).contains("立即支付"));
        // alipayPays makes the stub report success, so paying from a row toasts, finishes and
        // opens the detail.
        alipayPays();
        click(row(orders, 0).findViewById(R.id.btn_Pay));
        waitFor(orders::isFinishing);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(toPay.get("orderNo").getAsString(), follow(orders, ActivityOrderDetail.class).getIntent().getStringExtra("data"));
    }

    @Test
    public void receivedOrdersExpressButtonIsEnabledInARowThatLastShowedAPaidOrder() {
        order(4);
        order(2);
        ActivityOrder orders = start(ActivityOrder.class);
        waitFor(() -> text(orders).contains("交易成功"));
        click(orders.findViewById(R.id.text_title_5));
        // Tab 5 lists only the completed order; the row that showed the status 2 order before must
        // still enable its express button.
        waitFor(() -> text(orders).contains("交易成功") && !text(orders).contains("等待卖家发货"));
        assertTrue(row(orders, 0).findViewById(R.id.tv_FindExpress).isEnabled());
    }

    @Test
    public void wechatPaySendsThePrepayToWechatAndComingBackOpensTheDetail() {
        JsonObject toPay = order(1);
        // payType "2" sends the row's pay button to WeChat.
        toPay.addProperty("payType", "2");
        ActivityController<ActivityOrder> screen = Robolectric.buildActivity(ActivityOrder.class).setup();
        ActivityOrder orders = screen.get();
        waitFor(() -> text(orders).contains("立即支付"));
        install("com.tencent.mm");
        click(row(orders, 0).findViewById(R.id.btn_Pay));
        Intent[] sent = new Intent[1];
        waitFor(() -> (sent[0] = shadowOf(orders).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm wx" + toPay.get("orderNo").getAsString(), sent[0].getPackage() + " " + sent[0].getStringExtra("prepayId"));
        // pause and resume stand for the return from WeChat.
        screen.pause().resume();
        assertTrue(orders.isFinishing());
        assertEquals(toPay.get("orderNo").getAsString(), follow(orders, ActivityOrderDetail.class).getIntent().getStringExtra("data"));
    }
}
