/*
 * Robolectric tests of the save-and-buy panel that mTvSaveABuy opens in the designer's drawer,
 * plus the helpers openPanel, show, choose and chip that ComposeTest also uses. The panel lists
 * option groups in layout_texture, each with its chips in flow_tables; a chip stays enabled only
 * when some texture entry of the product uses it alongside the options already chosen. Tests
 * change Store's catalog before opening, then check the cart, saved works and orders that Store
 * records.
 */
package com.taltarex.module.rex;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltarex.AppTest;
import com.taltarex.market.R;
import com.taltarex.module.custom.view.ViewSelector;
import com.taltarex.module.order.ActivityBuyRight;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.stub.Store;
import com.uq.utils.views.menu.BaseDrawView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.taltarex.module.rex.DesignerTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SaveBuyTest extends AppTest {

    static ViewSelector openPanel(ActivityCustomization a) {
        click(a.mTvSaveABuy);
        BaseDrawView drawer = a.findViewById(R.id.draw_view_selector);
        // The panel is ready only when the drawer's first child is a ViewSelector and its price
        // text is filled in, which shows the product's data has been applied.
        waitFor(() -> drawer.getChildAt(0) instanceof ViewSelector && show(drawer, R.id.text_price).length() > 0);
        return (ViewSelector) drawer.getChildAt(0);
    }

    static String show(ViewGroup panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    static void choose(ViewSelector s, int group, int option) {
        click(chip(s, group, option));
    }

    static View chip(ViewSelector s, int group, int option) {
        // group selects a child of layout_texture, option selects a chip inside that group's
        // flow_tables.
        return ((ViewGroup) ((ViewGroup) s.findViewById(R.id.layout_texture)).getChildAt(group).findViewById(R.id.flow_tables)).getChildAt(option);
    }

    @Test
    public void addToCartNeedsEveryOptionThenPutsTheDesignInTheUsersCart() throws Exception {
        Store.User u = login(false);
        ActivityCustomization a = open(11);
        ViewSelector s = openPanel(a);
        // Counted before adding, so the check below sees exactly one new saved work.
        int works = Store.works().size();
        assertEquals("￥ 59.00", show(s, R.id.text_price));
        choose(s, 0, 1);
        click(s.findViewById(R.id.tvAddShoppingCart));
        // Adding to the cart with the second group unchosen is refused with a toast naming that
        // group.
        assertEquals("您还未选择 尺码", ShadowToast.getTextOfLatestToast());
        choose(s, 1, 1);
        // Pressing the picker's third child once raises the quantity to the 2 checked below.
        click(((ViewGroup) s.findViewById(R.id.view_number_picker)).getChildAt(2));
        click(s.findViewById(R.id.tvAddShoppingCart));

        waitFor(() -> "2".equals(show(s, R.id.tv_cartNum)));
        JsonObject item = Store.cart(u.id).get(0);
        // texture_ids joins the ids of the chosen options with "_", here "2_4".
        assertEquals("2_4", item.get("texture_ids").getAsString());
        assertEquals(2, item.get("num").getAsInt());
        assertEquals(4, item.getAsJsonArray("preImgNum").size());
        // The saved design's four preview images go with the item, the first being its main image.
        assertEquals(item.get("imgUrl"), item.getAsJsonArray("preImgNum").get(0));
        assertEquals(works + 1, Store.works().size());
        assertEquals("已保存", show(s, R.id.tvSave));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());

        // Back while the panel is open only closes the drawer; the designer keeps running.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        BaseDrawView drawer = a.findViewById(R.id.draw_view_selector);
        waitFor(() -> drawer.getVisibility() == View.GONE);
        assertFalse(a.isFinishing());
    }

    @Test
    public void anOptionIsEnabledOnlyWithATextureForOneOrThreeGroups() throws Exception {
        login(false);
        JsonObject phoneCase = null, shirt = null;
        // The catalog entries for products 12 and 11 are found by id and changed before either
        // designer is opened.
        for (JsonElement p : Store.catalog().getAsJsonArray("products")) {
            phoneCase = p.getAsJsonObject().get("id").getAsInt() == 12 ? p.getAsJsonObject() : phoneCase;
            shirt = p.getAsJsonObject().get("id").getAsInt() == 11 ? p.getAsJsonObject() : shirt;
        }
        // The phone case keeps one group, and its only texture is "6". Once option 0 is chosen,
        // option 1 appears in no texture and is disabled.
        phoneCase.getAsJsonArray("list").remove(1);
        phoneCase.add("texture", JsonParser.parseString("[{texture_ids:'6',now_price:'39.00'}]"));
        phoneCase.addProperty("dfTexture", "6");
        ViewSelector s = openPanel(open(12));
        choose(s, 0, 0);
        assertFalse(chip(s, 0, 1).isEnabled());

        // The shirt gets a third group and two textures, "1_3_32" and "2_4_33". Choosing the first
        // option of group 0 leaves only the first option of group 1 possible.
        shirt.getAsJsonArray("list").add(JsonParser.parseString("{title:'袖长',list:[{id:32,gname:'短袖'},{id:33,gname:'长袖'}]}"));
        shirt.add("texture", JsonParser.parseString("[{texture_ids:'1_3_32',now_price:'59.00'},{texture_ids:'2_4_33',now_price:'62.00'}]"));
        shirt.addProperty("dfTexture", "1_3_32");
        ViewSelector three = openPanel(open(11));
        choose(three, 0, 0);
        assertTrue(chip(three, 1, 0).isEnabled());
        assertFalse(chip(three, 1, 1).isEnabled());
    }

    @Test
    public void buyNeedsASignedInUserThenMakesTheOneItemOrder() throws Exception {
        login(false);
        ActivityCustomization a = open(21);
        ViewSelector s = openPanel(a);
        choose(s, 0, 0);
        choose(s, 1, 1);
        click(s.findViewById(R.id.text_btn_submit));
        // getNextStartedActivity takes the login intent off the queue, so the peek after the
        // second submit sees only the new request.
        assertEquals(ActivityUserLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Store.User u = login(true);
        click(s.findViewById(R.id.text_btn_submit));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ActivityBuyRight.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The order holds the one design, with the texture "12_15" made from the two chosen
        // options.
        assertEquals("12_15", Store.orders(u.id).get(0).getAsJsonArray("shopList").get(0).getAsJsonObject().get("texture_ids").getAsString());
    }
}
