package com.taltarex.o;

import com.google.gson.JsonObject;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.order.ActivityOrder;
import com.taltarex.module.order.ActivityOrderDetail;
import com.taltarex.stub.OrderRoutes;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyOrdersTest extends OrderTest {

    @Test
    public void userCentreListsOrdersWhoseButtonsCancelConfirmAndOpenTheDetail() {
        JsonObject toPay = order(1), shipped = order(2);
        OrderRoutes.ship(user.id, shipped.get("orderNo").getAsString());
        TabActivity tab = start(TabActivity.class);
        click(tab.findViewById(R.id.tab_user));
        click(tab.findViewById(R.id.user_orders));
        ActivityOrder orders = follow(tab, ActivityOrder.class);
        waitFor(() -> text(orders).contains("等待买家付款") && text(orders).contains("卖家已发货"));
        assertTrue(text(orders).contains("共1件商品 合计:¥58.0(含运费:¥10)"));

        click(row(orders, R.id.recycler_view, 1).findViewById(R.id.tv_CancleOrder));
        waitFor(() -> status(toPay) == 5 && text(orders).contains("交易关闭"));
        click(row(orders, R.id.recycler_view, 0).findViewById(R.id.tv_confirm));
        waitFor(() -> status(shipped) == 4 && text(orders).contains("交易成功"));

        click(row(orders, R.id.recycler_view, 0));
        ActivityOrderDetail detail = follow(orders, ActivityOrderDetail.class);
        assertEquals(shipped.get("orderNo").getAsString(), detail.getIntent().getStringExtra("data"));
    }
}
