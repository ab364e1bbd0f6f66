/*
 * Robolectric tests of the address list and address editor, working against the per-user address
 * lists that the test server keeps. They cover the list order with the default address first,
 * adding an address with the region drawer, the check that names the first missing field, and
 * editing and deleting an address. The static helpers are public so other tests can seed addresses
 * and click rows.
 */
package com.taltarex.module.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltarex.AppTest;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.stub.CheckoutRoutes;
import com.taltarex.stub.ShopServer;
import com.taltarex.stub.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddressTest extends AppTest {

    /**
     * Seeds an address for the user from its id; the mobile is the prefix followed by the id, so
     * id 12 gives 138000000012. The object is appended to the user's server-side list and also
     * returned.
     */
    public static JsonObject address(Store.User u, int id, String province, boolean isDefault) {
        JsonObject a = ShopServer.GSON.fromJson("{id:" + id + ",name:'收件人" + id + "',mobile:'1380000000" + id + "',province:'"
                + province + "',area:'幸福路" + id + "号',mDefault:" + isDefault + "}", JsonObject.class);
        CheckoutRoutes.addresses(u.id).add(a);
        return a;
    }

    /**
     * Waits until the row at that adapter position has been bound, since the list fills only after
     * the server replies.
     */
    public static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds the row view through the adapter and passes it to performItemClick, which fires the
     * list's item-click listener with id equal to position.
     */
    public static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Reaches the list the way a user does: user tab, then the address row.
     */
    private ActivityAddressList openList() {
        noLaunchAd();
        TabActivity tab = start(TabActivity.class);
        click(tab.findViewById(R.id.tab_user));
        click(tab.findViewById(R.id.user_address));
        return follow(tab, ActivityAddressList.class);
    }

    @Test
    public void listShowsDefaultFirstAndAddFillsRegionFromDrawerAndSaves() {
        Store.User u = login(true);
        address(u, 11, "北京市 北京市 朝阳区", false);
        address(u, 12, "浙江省 杭州市 西湖区", true);
        ActivityAddressList list = openList();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // Address 12 is the default, so it is listed first even though it was added second, and
        // its row carries the default label.
        assertTrue(text(row(recycler, 0)).startsWith("收件人12\n138000000012\n默认\n浙江省 杭州市 西湖区 幸福路12号"));
        assertEquals("收件人11\n138000000011\n北京市 北京市 朝阳区 幸福路11号\n编辑\n", text(row(recycler, 1)));

        click(list.findViewById(R.id.text_add));
        ActivityAddressEdit edit = follow(list, ActivityAddressEdit.class);
        ((TextView) edit.findViewById(R.id.edit_delivery_name)).setText("新疆人");
        ((TextView) edit.findViewById(R.id.edit_delivery_phone)).setText("13900000000");
        click(edit.findViewById(R.id.text_delivery_address));
        View drawer = edit.findViewById(R.id.view_draw);
        assertTrue(drawer.isShown());
        // Choosing a province and then a city fills the region field right away; choosing city 0
        // and area 1 next gives the region that is saved below.
        pick((ListView) edit.findViewById(R.id.list_province), 7);
        pick((ListView) edit.findViewById(R.id.list_city), 1);
        assertEquals("新疆维吾尔自治区 喀什地区 喀什地区", ((TextView) edit.findViewById(R.id.text_delivery_address)).getText().toString());
        pick((ListView) edit.findViewById(R.id.list_city), 0);
        pick((ListView) edit.findViewById(R.id.list_area), 1);
        // The drawer's submit closes the drawer.
        click(edit.findViewById(R.id.text_btn_submit));
        assertTrue(!drawer.isShown());
        ((TextView) edit.findViewById(R.id.edit_delivery_address_details)).setText("人民路1号");
        // Toggling the switcher asks for the new address to become the default, as the saved
        // mDefault true shows.
        click(edit.findViewById(R.id.view_switcher));
        click(edit.findViewById(R.id.text_submit));
        waitFor(edit::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> saved = CheckoutRoutes.addresses(u.id);
        assertEquals(3, saved.size());
        // The new address is stored third, with an id assigned by the server.
        assertEquals("{\"id\":1,\"mDefault\":true,\"name\":\"新疆人\",\"mobile\":\"13900000000\",\"province\":\"新疆维吾尔自治区 乌鲁木齐市 沙依巴克区\",\"area\":\"人民路1号\"}",
                saved.get(2).toString());
        assertTrue(!saved.get(0).get("mDefault").getAsBoolean());
    }

    @Test
    public void submitNamesTheFirstEmptyFieldAndSendsNothing() {
        Store.User u = login(true);
        ActivityAddressList list = openList();
        waitFor(() -> text(list).contains("暂无数据"));
        click(list.findViewById(R.id.text_add));
        ActivityAddressEdit edit = follow(list, ActivityAddressEdit.class);
        // Each entry fills the field that the matching message names, so the next submit fails on
        // the following field; the last entry does nothing.
        Runnable[] fill = {() -> ((TextView) edit.findViewById(R.id.edit_delivery_name)).setText("张三"),
                () -> ((TextView) edit.findViewById(R.id.edit_delivery_phone)).setText("13900000000"),
                () -> pick((ListView) edit.findViewById(R.id.list_province), 0), () -> {
        }};
        String[] messages = {"收货人不能为空！", "手机号码格式错误！", "省、市、区不能为空！", "详细地址不能为空不能为空！"};
        for (int i = 0; i < messages.length; i++) {
            click(edit.findViewById(R.id.text_submit));
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            fill[i].run();
        }
        // Lets any request in flight arrive; the list must still be empty because no submit passed
        // the checks.
        settle();
        assertTrue(CheckoutRoutes.addresses(u.id).isEmpty());
    }

    @Test
    public void editKeepsTheAddressAndItsDefaultAndDeleteRemovesIt() {
        Store.User u = login(true);
        address(u, 11, "北京市 北京市 朝阳区", true);
        address(u, 12, "浙江省 杭州市 西湖区", false);
        ActivityAddressList list = openList();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        click(row(recycler, 0));
        ActivityAddressEdit edit = follow(list, ActivityAddressEdit.class);
        // When editing an existing address, the delete action is shown and the default switch is
        // hidden.
        assertTrue(edit.findViewById(R.id.text_title_del).isShown());
        assertTrue(!edit.findViewById(R.id.layout_default).isShown());
        assertEquals("北京市 北京市 朝阳区", ((TextView) edit.findViewById(R.id.text_delivery_address)).getText().toString());
        ((TextView) edit.findViewById(R.id.edit_delivery_name)).setText("李四");
        click(edit.findViewById(R.id.text_submit));
        waitFor(edit::isFinishing);
        JsonObject a = CheckoutRoutes.addresses(u.id).get(0);
        // The name changed while the id, other fields and the default flag were kept.
        assertEquals("{\"id\":11,\"name\":\"李四\",\"mobile\":\"138000000011\",\"province\":\"北京市 北京市 朝阳区\",\"area\":\"幸福路11号\",\"mDefault\":true}", a.toString());

        // The row's edit view opens the editor for the second address as well.
        click(row(recycler, 1).findViewById(R.id.text_edit));
        ActivityAddressEdit other = follow(list, ActivityAddressEdit.class);
        click(other.findViewById(R.id.text_title_del));
        waitFor(other::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CheckoutRoutes.addresses(u.id).size());
    }
}
