/*
 * Checks the Orders tab of TabActivity and the review screen it leads to, against the stub shop
 * server. Each test seeds orders with order(status) and opens the tab through ordersTab, which
 * waits until the list shows a given label. It then taps row buttons and asserts both the rows'
 * text and the orders' JSON in Store, which the server changes: status 5 after cancel, 4 after
 * confirm, a "deleted" key, a "comments" array. Failures come from stopping server, and recovery
 * from assigning a freshly started one.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.Gallery;
import com.taltarex.stub.ShopServer;
import com.taltarex.stub.Store;
import com.uq.utils.views.image_selector.ActivityFolderList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTabTest extends OrderTest {
    /**
     * Set by ordersTab; tests use it to switch bottom tabs and to follow activities started from
     * the Orders page.
     */
    private TabActivity tab;

    /** The Orders tab of the launcher screen, once its list shows the given text. */
    private View ordersTab(String shows) {
        tab = start(TabActivity.class);
        click(tab.findViewById(R.id.tab_order));
        // Read after the tab click; the test relies on getInstance returning the fragment that
        // this tab shows.
        View page = FragmentOrder.getInstance(null).getView();
        waitFor(() -> text(page.findViewById(R.id.recycler_view)).contains(shows));
        return page;
    }

    @Test
    public void rowsShowTheirStatusButtonsThatCancelDeleteAndAddToCartWhichShowsTheCart() {
        // Rows come newest first: received, created second, is row 0 and toPay is row 1.
        JsonObject toPay = order(1), received = order(4);
        View page = ordersTab("待付款");
        assertEquals("待评价\n马克杯\n白色\n¥24\nx2\n加入购物车\n评价\n", text(row(page, 0)));
        assertEquals("待付款\n马克杯\n白色\n¥24\nx2\n加入购物车\n取消订单\n去支付\n", text(row(page, 1)));

        // Cancel relabels row 1 in place with 交易关闭; its delete button then marks the stored order
        // "deleted".
        click(row(page, 1).findViewById(R.id.text_btn_cancel));
        waitFor(() -> status(toPay) == 5 && text(row(page, 1)).startsWith("交易关闭"));
        click(row(page, 1).findViewById(R.id.text_btn_delete));
        waitFor(() -> toPay.has("deleted") && ((ViewGroup) page.findViewById(R.id.recycler_view)).getChildCount() == 2);

        // Adding to cart must switch the bottom tab to the cart, which lists the mug, and put the
        // goods' name into Store's cart for this user.
        click(row(page, 0).findViewById(R.id.text_btn_add_cart));
        waitFor(() -> tab.findViewById(R.id.tab_cart).isSelected() && text(tab.findViewById(R.id.frame_content)).contains("马克杯"));
        assertEquals(received.getAsJsonArray("goodinfo").get(0).getAsJsonObject().get("name"), Store.cart(user.id).get(0).get("name"));
    }

    @Test
    public void paidAndShippedRowsConfirmReceiptTabsByStateCancelAPaidOrderAndEmptyTabLeadsToMaker() {
        JsonObject paid = order(2), shipped = order(3);
        View page = ordersTab("待发货");
        assertEquals("待收货\n马克杯\n白色\n¥24\nx2\n加入购物车\n查看物流\n确认收货\n", text(row(page, 0)));
        assertEquals("待发货\n马克杯\n白色\n¥24\nx2\n加入购物车\n取消订单\n", text(row(page, 1)));
        // Confirming moves shipped to status 4, and row 0 is relabelled 待评价 without the rows
        // reordering.
        click(row(page, 0).findViewById(R.id.text_btn_confirm_receipt));
        waitFor(() -> status(shipped) == 4 && text(row(page, 0)).startsWith("待评价"));

        // After text_title_3 the test expects two children with the paid order first. Cancelling
        // it must bring up text_btn, which selects the maker tab.
        click(page.findViewById(R.id.text_title_3));
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.recycler_view)).getChildCount() == 2 && text(row(page, 0)).startsWith("待发货"));
        click(row(page, 0).findViewById(R.id.text_btn_cancel));
        waitFor(() -> status(paid) == 5 && page.findViewById(R.id.text_btn).isShown());
        click(page.findViewById(R.id.text_btn));
        assertTrue(tab.findViewById(R.id.tab_maker).isSelected());
    }

    @Test
    public void aFailedRefreshOrPageEndsItsSpinnerAndLoadsOnRetryAndTheListReloadsFromTheFirstPage() throws Exception {
        // Eleven paid orders plus one to pay make the 12 orders that secondPage expects, with
        // toPay, the newest, at row 0.
        for (int i = 0; i < 11; i++) {
            order(2);
        }
        JsonObject toPay = order(1);
        View page = ordersTab("待付款");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        SwipeRefreshLayout refresh = page.findViewById(R.id.layout_refresh);
        server.stop();
        // pull only calls the listener, so the spinner is switched on by hand and the failed
        // refresh must switch it off.
        refresh.setRefreshing(true);
        pull(refresh);
        waitFor(() -> !refresh.isRefreshing());
        // Scrolling to the end with the server down makes the next page fail; after the restart,
        // secondPage must load it and reach 13 items.
        list.scrollToPosition(10);
        settle();
        server = ShopServer.start();
        secondPage(list);
        click(page.findViewById(R.id.text_title_3));
        // 11 items, against 13 with two pages, shows that each tab switch reloads from the first
        // page.
        waitFor(() -> list.getAdapter().getItemCount() == 11 && text(row(page, 0)).startsWith("待发货"));
        click(page.findViewById(R.id.text_title_1));
        waitFor(() -> list.getAdapter().getItemCount() == 11 && text(row(page, 0)).startsWith("待付款"));

        secondPage(list);
        // A cancel made after two pages have loaded also reloads only the first page, with the now
        // closed toPay still at row 0.
        click(row(page, 0).findViewById(R.id.text_btn_cancel));
        waitFor(() -> status(toPay) == 5 && list.getAdapter().getItemCount() == 11 && text(row(page, 0)).startsWith("交易关闭"));

        secondPage(list);
        // Leaving and re-entering the Orders tab must reload to 11 items with no state spinner
        // left over the list.
        click(tab.findViewById(R.id.tab_user));
        click(tab.findViewById(R.id.tab_order));
        waitFor(() -> list.getAdapter().getItemCount() == 11 && !busy(page));
    }

    @Test
    public void payMenuOffersWechatWhoseFailedConfirmationEndsTheSpinnerAndAlipayOpensTheDetail() throws Exception {
        JsonObject toPay = order(1);
        View page = ordersTab("待付款");
        click(row(page, 0).findViewById(R.id.text_btn_pay));
        // The pay button opens a dialog whose layout_items lists WeChat at index 0 and Alipay at
        // index 1.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.layout_items);
        assertEquals("微信支付\n支付宝支付\n", text(items));
        // With the server down, the WeChat confirmation fails, and that failure must still end the
        // spinner.
        server.stop();
        click(items.getChildAt(0));
        waitFor(() -> !busy(page));
        server = ShopServer.start();
        click(row(page, 0).findViewById(R.id.text_btn_pay));
        items = ShadowDialog.getLatestDialog().findViewById(R.id.layout_items);
        // Called before Alipay is tapped; the test then expects a success toast and the detail
        // started with this order's number under "data".
        alipayPays();
        click(items.getChildAt(1));
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(toPay.get("orderNo").getAsString(), follow(tab, ActivityOrderDetail.class).getIntent().getStringExtra("data"));
    }

    @Test
    public void reviewListsTheOrdersGoodsAndPublishSendsTheTextAndPickedImageWithTheOrder() throws Exception {
        JsonObject received = order(4);
        String photo = Gallery.install(1).get(0);
        View page = ordersTab("待评价");
        click(row(page, 0).findViewById(R.id.text_btn_comment));
        ActivityComment comment = follow(tab, ActivityComment.class);
        waitFor(() -> text(comment).contains("马克杯"));
        ((EditText) row(comment, 0).findViewById(R.id.edit_content)).setText("杯子很好看");
        // Tapping the first cell of the images grid starts the image_selector picker for a result.
        click(((ViewGroup) row(comment, 0).findViewById(R.id.grid_images)).getChildAt(0));
        Intent picker = shadowOf(comment).getNextStartedActivity();
        assertEquals(ActivityFolderList.class.getName(), picker.getComponent().getClassName());

        shadowOf(comment).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("image", "file://" + photo));
        settle();
        // After one pick the grid has two children, and the text typed before the picker opened
        // must still be there.
        assertEquals(2, ((ViewGroup) row(comment, 0).findViewById(R.id.grid_images)).getChildCount());
        assertEquals("杯子很好看", ((EditText) row(comment, 0).findViewById(R.id.edit_content)).getText().toString());

        click(comment.findViewById(R.id.text_submit));
        waitFor(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The posted review is stored under "comments" with goodsId 21 from the seed goods, the
        // text, and the image file's bytes Base64-encoded, compared byte for byte.
        JsonObject sent = received.getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("21", sent.get("goodsId").getAsString());
        assertEquals("杯子很好看", sent.get("comment").getAsString());
        assertArrayEquals(Files.readAllBytes(Paths.get(photo)), Base64.getDecoder().decode(sent.getAsJsonArray("images").get(0).getAsString()));
    }

    @Test
    public void reviewRowsRecycledByScrollingShowAndKeepEachGoodsOwnText() {
        JsonObject received = order(4);
        JsonArray goods = received.getAsJsonArray("goodinfo");
        // Five copies of the seed goods, with goodsId 31 to 35, give the review list six rows to
        // scroll through.
        for (int i = 1; i < 6; i++) {
            // deepCopy keeps each new goodsId off the original goods object.
            JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
            g.addProperty("goodsId", 30 + i);
            goods.add(g);
        }
        View page = ordersTab("待评价");
        click(row(page, 0).findViewById(R.id.text_btn_comment));
        ActivityComment comment = follow(tab, ActivityComment.class);
        RecyclerView list = comment.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);
        // Expected text per adapter position; entries are filled in as visible rows are typed
        // into.
        String[] typed = {"杯子很好看", "", "", "", "", ""};
        ((EditText) row(comment, 0).findViewById(R.id.edit_content)).setText(typed[0]);
        for (int i = 0; i < 20; i++) {
            // in steps, as a finger scrolls, so the first row's view is taken again further down
            list.scrollBy(0, 100);
        }
        settle();
        // Every row visible after scrolling must be empty, even one whose reused view held row 0's
        // text. Each then gets its own text, for example position 3 gets 第3件很好.
        for (int i = 0; i < list.getChildCount(); i++) {
            EditText field = list.getChildAt(i).findViewById(R.id.edit_content);
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            assertEquals("row " + position, "", field.getText().toString());
            field.setText(typed[position] = "第" + position + "件很好");
        }

        click(comment.findViewById(R.id.text_submit));
        waitFor(comment::isFinishing);
        // Comments are stored in row order, so comments[i] must equal typed[i], and row 0 must
        // keep its first text although its view was reused.
        for (int i = 0; i < typed.length; i++) {
            assertEquals(typed[i], received.getAsJsonArray("comments").get(i).getAsJsonObject().get("comment").getAsString());
        }
    }
}
