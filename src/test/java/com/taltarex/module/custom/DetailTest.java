/*
 * Robolectric tests for the product detail screens that the Maker page opens. Each test logs in
 * against the stub server and has the page's script report a "type,id" choice. It then follows the
 * screen that starts and clicks through its pages, option sheet, cart, checkout, sharing and
 * lettering. Results are checked in intents, toasts, the clipboard and the stub Store. The option
 * helpers index rows that the screen adds only after loading, so they need open's wait to have
 * finished. The pricing test skips the UI and feeds a parsed order response straight to
 * ActivityCustomDetail.parseData on a bare activity.
 */
package com.taltarex.module.custom;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.entity.response.RespOrderInfo;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.cart.ActivityCarDetail;
import com.taltarex.module.diy.BaseCallJsFragment;
import com.taltarex.module.diy.MakerPageTest;
import com.taltarex.module.order.ActivityBuyRight;
import com.taltarex.module.rex.ActivityCustomization;
import com.taltarex.stub.ShopServer;
import com.taltarex.stub.Store;
import com.taltarex.widgets.BuyCommodDetailView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import cn.sharesdk.framework.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends MakerPageTest {
    /**
     * Prefix of every web path and share link compared below. The assertions compare whole
     * strings, so a change to the screens' base address has to be made here too.
     */
    private static final String MALL = "http://api.mall.example/diyMall/";

    /** Opens the product the Maker page names ("type,id") once its pages and options have loaded. */
    private static <T extends Activity> T open(String choice, Class<T> cls) throws Exception {
        TabActivity tab = start(TabActivity.class);
        // The choice goes through the Maker tab's photo page (index 0). follow then picks up the
        // screen of type cls that the tab started.
        notifyFromPage(makerPage(tab, 0), choice);
        T screen = follow(tab, cls);
        View container = screen.findViewById(R.id.linear_Container);
        ViewPager pager = screen.findViewById(R.id.custom_detail_viewpger);
        // A screen without the option container (findViewById gives null) waits only for the pager
        // adapter. Otherwise the wait also needs at least one option row, so option() can index
        // rows straight after open returns.
        waitFor(() -> (container == null || ((ViewGroup) container).getChildCount() > 0) && pager.getAdapter() != null);
        return screen;
    }

    /**
     * group selects the row in linear_Container and index the entry inside that row's itemLayout.
     * In the first test, option(d, 1, 2) is the third entry of the second group, which is the last
     * size.
     */
    private static View option(Activity a, int group, int index) {
        View row = ((ViewGroup) a.findViewById(R.id.linear_Container)).getChildAt(group);
        return ((ViewGroup) row.findViewById(R.id.itemLayout)).getChildAt(index);
    }

    /**
     * Clicks one option per group, in group order, so an earlier pick can enable or disable
     * entries of a later group. pick(d, 0, 1) chooses the first colour and the second size, which
     * is the "白色 L" the cart test later finds in the store.
     */
    private static void pick(Activity a, int... indexes) {
        for (int g = 0; g < indexes.length; g++) {
            click(option(a, g, indexes[g]));
        }
    }

    private static void more(Activity a) {
        ViewGroup picker = a.findViewById(R.id.number_picker);
        // The third child of the number picker. Clicking it once takes the count from 1 to 2, as
        // the badge "2" and num 2 checks show.
        click(picker.getChildAt(2));
    }

    private static String badge(Activity a) {
        TextView num = a.findViewById(R.id.tv_cartNum);
        // A hidden badge reads as "", so an empty cart and a badge that was never shown give the
        // same value.
        return num.isShown() ? num.getText().toString() : "";
    }

    @Test
    public void detailShowsItsPagesAndTheOptionSheetEnablesOnlyExistingTextures() throws Exception {
        login(false);
        ActivityCustomDetail d = open("1,11", ActivityCustomDetail.class);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) d.findViewById(R.id.custom_detail_viewpger)).getAdapter();
        // Page 0 is a native fragment that carries only the id. Pages 1 and 2 are web pages whose
        // paths hold the type and id. The comment page uses goodsType=0 here, while the DIY detail
        // uses 1.
        assertEquals("11", pages.getItem(0).getArguments().getString("id"));
        assertEquals(MALL + "commodity/goodsDetail.do?type=1&id=11", pages.getItem(1).getArguments().getString("webPath"));
        assertEquals(MALL + "evaluation2/comment.do?id=11&goodsType=0", pages.getItem(2).getArguments().getString("webPath"));
        click(d.findViewById(R.id.tv_assess));
        // On this screen the assess label jumps to the third page, index 2.
        assertEquals(2, ((ViewPager) d.findViewById(R.id.custom_detail_viewpger)).getCurrentItem());
        assertEquals("", badge(d));

        click(d.findViewById(R.id.tv_addCar));
        BuyCommodDetailView sheet = d.findViewById(R.id.buy_detail);
        assertTrue(sheet.isShow());
        // The sheet lists each group title followed by its options in order: two colours, then
        // three sizes.
        assertTrue(text(sheet).contains("颜色\n白色\n黑色\n尺码\nM\nL\nXL"));
        click(option(d, 0, 1));
        // After the second colour is chosen, the third size turns disabled while the first stays
        // enabled. Only sizes that form an existing texture with the chosen colour stay clickable.
        assertFalse(option(d, 1, 2).isEnabled());
        assertTrue(option(d, 1, 0).isEnabled());
        click(option(d, 1, 0));
        // Once colour and size are both chosen, the sheet shows that texture's price, the
        // selection and the company's discount line.
        assertTrue(text(sheet).contains("62.00\n已选择:黑色 M\n满100减20"));
        click(d.findViewById(R.id.image_back));
        assertTrue(d.isFinishing());
    }

    @Test
    public void addToCartKeepsTheItemAndTheBadgeGrowsByTheCount() throws Exception {
        Store.User u = login(false);
        ActivityCustomDetail d = open("1,11", ActivityCustomDetail.class);
        click(d.findViewById(R.id.tv_addCar));
        // Confirming before any choice only shows the "choose a colour" toast and adds nothing.
        click(d.findViewById(R.id.btn_action));
        assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());
        pick(d, 0, 1);
        more(d);
        click(d.findViewById(R.id.btn_action));
        // The add request is asynchronous, so the test polls until the badge shows the count of 2.
        waitFor(() -> badge(d).equals("2"));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        JsonObject item = Store.cart(u.id).get(0);
        // The store keeps the joined texture ids, the option names, the count and the unit price
        // 59.0, not the line total.
        assertEquals("1_4 白色 L 2 59.0", item.get("texture_ids").getAsString() + " " + item.get("textureName").getAsString()
                + " " + item.get("num") + " " + item.get("nowPrice"));
    }

    @Test
    public void addToCartFailureSaysSoAndLeavesTheBadge() throws Exception {
        login(false);
        ActivityCustomDetail d = open("1,11", ActivityCustomDetail.class);
        click(d.findViewById(R.id.tv_addCar));
        pick(d, 0, 0);
        // Stopping the server after a valid pick makes the add request fail. The loading dialog
        // must still close, and the badge stays empty.
        server.stop();
        click(d.findViewById(R.id.btn_action));
        waitFor(() -> "加入购物车失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", badge(d));
    }

    @Test
    public void buyNowMakesAnUnactivatedOrderAndOpensCheckoutWithTheDiscount() throws Exception {
        Store.User u = login(true);
        ActivityCustomDetail d = open("1,11", ActivityCustomDetail.class);
        click(d.findViewById(R.id.tv_rightBuy));
        pick(d, 0, 0);
        more(d);
        click(d.findViewById(R.id.btn_action));
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(ActivityBuyRight.class.getName(), next.getComponent().getClassName());
        // allPrice is the amount after the discount. With a discount of 20, the goods came to 118,
        // which follows the same rule as the pricing table below (count × price − discount).
        assertEquals(98f, next.getFloatExtra("allPrice", 0), 0.001);
        assertEquals(20f, next.getFloatExtra("discount", 0), 0.001);
        JsonObject order = Store.orders(u.id).get(0);
        RespOrderListDetailBean bean = (RespOrderListDetailBean) next.getSerializableExtra("entityData");
        assertEquals(order.get("orderNo").getAsString(), bean.getData().get(0).getShopList().get(0).getOrderNo());
        // The order number handed to checkout in the serialized bean is the stored order's own
        // number. The stored order keeps status 0.
        assertEquals(0, order.get("status").getAsInt());
    }

    @Test
    public void cartIconOpensTheCart() throws Exception {
        login(false);
        // Type 4 also opens ActivityCustomDetail, the same screen as type 1.
        ActivityCustomDetail d = open("4,12", ActivityCustomDetail.class);
        click(d.findViewById(R.id.relativeCart));
        assertEquals(ActivityCarDetail.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyNowPricesTheItemByItsCompanysActivity() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // company, activity type, count, price -> total, discount, free shipping
        Object[][] cases = {{1, 1, 1, 59.0, 59f, 0f, false}, {1, 10, 3, 39.0, 117f, 0f, true}, {2, 2, 5, 35.0, 140f, 35f, true},
                {2, 4, 7, 30.0, 130f, 80f, true}, {2, 8, 4, 25.0, 70f, 30f, true}, {2, 8, 2, 25.0, 50f, 0f, false}};
        for (Object[] c : cases) {
            // deepCopy keeps the added shopList off the Store's company record, which later cases
            // and tests read again.
            JsonObject data = Store.company((int) c[0]).deepCopy();
            // One shop line per case, built from columns 1 to 3. For example, {2, 4, 7, 30.0}
            // gives 7 × 30 = 210 gross, and the company's activity takes 80 off, for a total of
            // 130.
            data.add("shopList", ShopServer.GSON.toJsonTree(new Object[]{Map.of("type", c[1], "num", c[2], "nowPrice", c[3])}));
            // The response is wrapped with code 200 the way the server sends it. parseData starts
            // checkout from host, so the intent is read from host's shadow.
            ActivityCustomDetail.parseData(ShopServer.GSON.fromJson("{\"code\":200,\"data\":" + data + "}", RespOrderInfo.class), host);
            // getNextStartedActivity removes the intent it returns, so each case reads only the
            // checkout it started itself.
            Intent next = shadowOf(host).getNextStartedActivity();
            // The row text labels every assertion, so a failing case names its own inputs.
            String row = Arrays.toString(c);
            assertEquals(row, (float) c[4], next.getFloatExtra("allPrice", 0), 0.001);
            assertEquals(row, (float) c[5], next.getFloatExtra("discount", 0), 0.001);
            // Free shipping is decided per case. The same company and activity type 8 gives it at
            // 4 × 25 = 100, with 30 off, but not at 2 × 25 = 50, with nothing off.
            assertEquals(row, c[6], ((RespOrderListDetailBean) next.getSerializableExtra("entityData")).getData().get(0).isBaoyou());
        }
    }

    @Test
    public void diyDetailShowsItsPagesAndStartsTheDesigner() throws Exception {
        login(false);
        ActivityDiyCustomDetail d = open("2,21", ActivityDiyCustomDetail.class);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) d.findViewById(R.id.custom_detail_viewpger)).getAdapter();
        // The DIY detail has only two pages, both web. Its comment page uses goodsType=1.
        assertEquals(MALL + "commodity/goodsDetail.do?type=2&id=21", pages.getItem(0).getArguments().getString("webPath"));
        assertEquals(MALL + "evaluation2/comment.do?id=21&goodsType=1", pages.getItem(1).getArguments().getString("webPath"));
        click(d.findViewById(R.id.tv_assess));
        // With two pages, the assess label goes to index 1 here.
        assertEquals(1, ((ViewPager) d.findViewById(R.id.custom_detail_viewpger)).getCurrentItem());
        click(d.findViewById(R.id.startDiy));
        Intent next = shadowOf(d).getNextStartedActivity();
        // The designer gets id and type as int extras, parsed from the "2,21" choice.
        assertEquals(ActivityCustomization.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("id", 0));
        assertEquals(2, next.getIntExtra("type", 0));
        click(d.findViewById(R.id.image_back));
        assertTrue(d.isFinishing());
        // Restarting with the same intent checks that the system back key finishes the screen too,
        // not only the back arrow.
        ActivityDiyCustomDetail again = start(ActivityDiyCustomDetail.class, d.getIntent());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void shareSheetHandsTheProductToEachPlatformAndCopiesTheLink() throws Exception {
        login(false);
        ActivityCustomDetail d = open("1,11", ActivityCustomDetail.class);
        click(d.findViewById(R.id.ivShare));
        click(d.findViewById(R.id.linear_Copy));
        ClipboardManager clip = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy places the product's goodsInfo link on the clipboard and confirms it with a toast.
        assertEquals(MALL + "commodity/goodsInfo.do?id=11", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());

        // Registers the named package as installed, so the share is sent as an intent to it from
        // the application context, with the product's title and link.
        install("com.tencent.mm");
        click(d.findViewById(R.id.linear_wechat_Friends));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm 定制你的专属T恤 " + MALL + "commodity/goodsInfo.do?id=11", sent.getPackage() + " "
                + sent.getStringExtra("text") + " " + sent.getStringExtra("url"));
        // Simulates the share client's reply. 0 ends in the success toast, and -2, further down,
        // in the cancel toast.
        Platform.onClientResult(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        click(d.findViewById(R.id.linear_wechat_Friends));
        Platform.onClientResult(-2);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        click(d.findViewById(R.id.linear_QQ));
        // When the app for that platform is absent, a "not installed" toast is shown first and the
        // failure toast follows as the latest one. showedToast searches every toast shown, not
        // only the last.
        assertTrue(ShadowToast.showedToast("未安装QQ"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWithoutTheProductsDetailDoesNothing() throws Exception {
        login(false);
        TabActivity tab = start(TabActivity.class);
        BaseCallJsFragment page = makerPage(tab, 0);
        // With the server down before the choice, the detail never loads. open() is not used
        // because its wait for the pager adapter would never end.
        server.stop();
        notifyFromPage(page, "1,11");
        ActivityCustomDetail d = follow(tab, ActivityCustomDetail.class);
        settle();
        click(d.findViewById(R.id.ivShare));
        // Without the loaded detail, the share sheet is never inflated, so its copy row is absent.
        assertNull(d.findViewById(R.id.linear_Copy));
    }

    @Test
    public void letteringOpensTheEditorThenTheLetteredPenGoesIntoTheCart() throws Exception {
        Store.User u = login(false);
        for (JsonElement p : Store.catalog().getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("id").getAsInt() == 90) {
                // Appends a new option 110 to the first group of product 90.
                p.getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("list").add(ShopServer.GSON.fromJson("{id:110,gname:'金色'}", JsonObject.class));
                // asList gives a view backed by the array, so the texture for 110 is inserted
                // first in the catalog itself. The 25.00 check below then passes only when the
                // price is matched by texture id rather than taken from the first texture.
                p.getAsJsonObject().getAsJsonArray("texture").asList().add(0, ShopServer.GSON.fromJson("{texture_ids:'110',now_price:'99.00'}", JsonObject.class));
            }
        }
        ActivityCustomDetail d = open("1,90", ActivityCustomDetail.class);
        // For this product the bottom menu is hidden, and the lettering button leads the flow.
        assertEquals(View.GONE, d.findViewById(R.id.linear_menu).getVisibility());
        click(d.findViewById(R.id.tv_StartLettring));
        assertTrue(text(d.findViewById(R.id.buy_detail)).contains("确认"));
        pick(d, 0);
        assertTrue(text(d.findViewById(R.id.buy_detail)).contains("25.00\n已选择:银色"));
        // Confirming closes the loading dialog and opens the editor for a result, with request
        // code 4 and the product id.
        click(d.findViewById(R.id.btn_action));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowActivity.IntentForResult editor = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(4, editor.requestCode);
        assertEquals(ActivityCustomization.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(90, editor.intent.getIntExtra("id", 0));
        File preview = new File(d.getCacheDir(), "kezi.png");
        // A real file is written because the lettering result points at it, and the cart later
        // uploads its bytes.
        Files.write(preview.toPath(), "kezi".getBytes("UTF-8"));
        Intent result = new Intent().putExtra("isKezi", true).putExtra("priviewImg", preview.getPath()).putExtra("moduleId", "7").putExtra("text", "小明");
        // Delivers the editor's result as if it returned RESULT_OK with a preview path, a module
        // id and the lettering text.
        shadowOf(d).receiveResult(editor.intent, Activity.RESULT_OK, result);
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_preview).getVisibility());
        // With a lettering result present, the preview is shown and the lettering button hides.
        assertFalse(d.findViewById(R.id.tv_StartLettring).isShown());
        click(d.findViewById(R.id.tv_addCar));
        pick(d, 0);
        click(d.findViewById(R.id.btn_action));
        waitFor(() -> badge(d).equals("1"));
        JsonObject item = Store.cart(u.id).get(0);
        assertEquals("小明 7", item.get("lettering").getAsString() + " " + item.get("modId").getAsString());
        // imgUrl points at the uploaded preview on the stub server, and its bytes match the file
        // written above.
        assertEquals("kezi", new String(new URL(item.get("imgUrl").getAsString()).openStream().readAllBytes(), "UTF-8"));
    }
}
