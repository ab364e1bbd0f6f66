/*
 * Robolectric tests of logging in through the tv_qq_login button. The first starts from the user
 * centre and checks the saved user, its Store record, both update broadcasts and the redrawn
 * centre. The second logs in from cart checkout as a guest and expects the guest's cart to move to
 * the new user, after which checkout opens settlement with that item.
 */
package com.taltarex.module.user;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.cart.FragmentCarDetail;
import com.taltarex.module.order.ActivitySettlement;
import com.taltarex.stub.ShopServer;
import com.taltarex.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends UserCentreTest {

    @Test
    public void qqLoginSavesTheServersNormalUserTellsTheAppAndTheUserCentreShowsIt() {
        TabActivity tab = userCentre();
        View centre = tab.findViewById(R.id.layout_user);
        // text() joins the visible labels with newlines; a guest sees a guest name and a login
        // entry.
        assertTrue(text(centre).startsWith("游客\n登录\n我的订单\n"));
        ActivityUserLogin login = open(tab, R.id.user_login, ActivityUserLogin.class);
        // The guest's id is kept to prove the login created a different user.
        int guest = saved().getData().getId();
        click(login.findViewById(R.id.tv_qq_login));
        waitFor(login::isFinishing);
        assertTrue(saved().getData().isNormalUser());
        assertEquals("QQ用户", saved().getData().getName());
        Store.User user = Store.user(saved().getData().getId());
        assertTrue(user.openid.endsWith("-standin-user"));
        assertFalse(guest == user.id);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Both broadcasts must have been sent: one for the app and one for the cart.
        assertTrue(sent.stream().anyMatch(i -> "com.taltarex.market.update".equals(i.getAction())));
        assertTrue(sent.stream().anyMatch(i -> "com.taltarex.updateCar".equals(i.getAction())));
        waitFor(() -> text(centre).startsWith("QQ用户\n我的订单\n"));
    }

    @Test
    public void aGuestSentToLoginByCheckoutKeepsTheCartAndGoesOnToSettle() {
        TabActivity tab = userCentre();
        int guest = saved().getData().getId();
        // The item is put straight into the guest's cart in Store, as if added earlier.
        Store.addToCart(guest, ShopServer.GSON.fromJson("{companyId:1,goodsId:12,name:'手机壳',type:10,nowPrice:39,num:1,ispostage:2,"
                + "imgUrl:'http://api.mall.example/diyMall/img/goods/12.png',fileType:'',textureName:'透明',isselect:1}", JsonObject.class));
        click(tab.findViewById(R.id.tab_cart));
        View cart = FragmentCarDetail.getInstance(null).getView();
        // The cart is ready once its settle button shows a count.
        waitFor(() -> text(cart).contains("结算("));
        click(cart.findViewById(R.id.text_submit));
        ActivityUserLogin login = follow(tab, ActivityUserLogin.class);
        click(login.findViewById(R.id.tv_qq_login));
        waitFor(login::isFinishing);
        settle();
        List<JsonObject> items = Store.cart(saved().getData().getId());
        assertEquals(1, items.size());
        // After login the single item belongs to the new user and the guest's cart is empty.
        assertTrue(Store.cart(guest).isEmpty());

        click(cart.findViewById(R.id.text_submit));
        Intent settle = shadowOf(tab).getNextStartedActivity();
        assertEquals(ActivitySettlement.class.getName(), settle.getComponent().getClassName());
        RespOrderListDetailBean chosen = (RespOrderListDetailBean) settle.getSerializableExtra("entityData");
        // Settlement receives the chosen shop item, matched by its shopNo.
        assertEquals(items.get(0).get("shopNo").getAsString(), chosen.getData().get(0).getShopList().get(0).getShopNo());
    }
}
