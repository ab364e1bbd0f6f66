/*
 * Robolectric tests of the shopping cart, run on the launcher's Cart tab and on the standalone
 * ActivityCarDetail screen, against the in-memory Store stub. Each test seeds catalog companies
 * and cart rows through company() and item(), opens the cart with openCart(), and then checks both
 * the flattened screen text and what the Store holds after clicks. setUp logs a member in and adds
 * companies 901 and 902. Cart rows therefore go in after setUp and before the cart loads, unless a
 * reload (the updateCar broadcast, onRefresh or a resume) follows them. The user, cart and
 * launcher fields carry state from setUp and openCart into each test body, and withText() and
 * rows() search the cart's view tree.
 */
package com.taltarex.module.cart;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltarex.AppTest;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.taltarex.module.coupon.ActivityGetMoreCoupon;
import com.taltarex.module.order.ActivitySettlement;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.stub.CheckoutRoutes;
import com.taltarex.stub.CouponRoutes;
import com.taltarex.stub.Store;
import com.taltarex.widgets.ItemOederDetailView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends AppTest {
    private Store.User user;
    /**
     * The Cart tab fragment's root view, set by openCart(); it stays null in tests that only use
     * ActivityCarDetail.
     */
    private View cart;
    /**
     * Kept so a test can pause and resume the launcher, which makes the tab reload.
     */
    private ActivityController<TabActivity> launcher;

    @Before
    public void setUp() {
        // Every test here runs on a screen 1200dp tall; the qualifier is set before any activity
        // is built.
        RuntimeEnvironment.setQualifiers("+h1200dp");
        // The member whose id keys every Store.cart and Store.orders lookup below; tests may
        // replace it with another login.
        user = login(true);
        // Company 901 gets spend activity 11 of type 1 (orgPrice 100, desPrice 20) and activity 13
        // of type 10, while company 902 gets only a type-10 activity; the item types used in the
        // tests pick among these.
        company(901, "[{id:11,type:1,about:'满100减20',satisfy:'满100减20',orgPrice:100,desPrice:20,item:1},{id:13,type:10,item:1}]");
        company(902, "[{id:12,type:10,item:1}]");
    }

    /**
     * Gson's parser accepts the lenient literals used below, with unquoted keys and single-quoted
     * strings.
     */
    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    /** A catalog company (freight 10, free from 99) with these activities and one coupon. */
    private static void company(int id, String activities) {
        // The coupon id is the company id with a 1 appended by string concatenation, so company
        // 901 gets coupon 9011. Freight is 10, free freight starts at 99, and the header text is 店
        // plus the id.
        JsonObject c = json("{companyId:" + id + ",companyName:'店" + id + "',transportfee:10,remotefee:15,enoughMoney:99,"
                + "couponList:[{id:" + id + "1,orgPrice:100,desPrice:10,valid:'2099-12-31'}]}");
        // The activities text is parsed as a JSON array and stored whole under activityList.
        c.add("activityList", JsonParser.parseString(activities));
        Store.catalog().getAsJsonArray("companies").add(c);
    }

    private JsonObject item(String name, int company, int type, double price, int num, boolean selected) {
        // Every row shares goodsId 1, texture ids 1_3 and two preview images; selected maps to
        // isselect 1 or 0, and ispostage starts at 2. The method returns what Store.addToCart
        // returns, which some tests then change with addProperty.
        return Store.addToCart(user.id, json("{companyId:" + company + ",goodsId:1,name:'" + name + "',type:" + type + ",nowPrice:" + price
                + ",num:" + num + ",isselect:" + (selected ? 1 : 0) + ",ispostage:2,fileType:'jpg',imgUrl:'http://api.mall.example/img/1.jpg',"
                + "textureName:'白色',texture_ids:'1_3',ischange_texture:1,preImgNum:['http://api.mall.example/img/p1.jpg','http://api.mall.example/img/p2.jpg']}"));
    }

    /** The launcher screen on its Cart tab, loaded; cart is that tab's view. */
    private TabActivity openCart() {
        // setup() takes the launcher through create, start and resume before the Cart tab is
        // clicked.
        launcher = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity tab = launcher.get();
        click(tab.findViewById(R.id.tab_cart));
        // The view of the fragment that FragmentCarDetail.getInstance(null) returns.
        cart = FragmentCarDetail.getInstance(null).getView();
        // Waits for either the total line or the empty-cart text, so the list has loaded whether
        // or not the cart has rows.
        waitFor(() -> text(tab).contains("合计") || text(tab).contains("购物车还是空的"));
        return tab;
    }

    /** The shown view under root whose text is text, or null. */
    private static TextView withText(View root, String text) {
        // Visibility is checked on this node alone, so a visible TextView inside a hidden parent
        // can still match.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Depth-first in child order, returning the first match; a view that is not a ViewGroup
        // ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The item rows under v, in order. */
    private static List<ItemOederDetailView> rows(View v) {
        List<ItemOederDetailView> rows = new ArrayList<>();
        // A row is taken whole and not searched further, so rows nested inside it are never
        // collected.
        if (v instanceof ItemOederDetailView) {
            rows.add((ItemOederDetailView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                rows.addAll(rows(((ViewGroup) v).getChildAt(i)));
            }
        }
        return rows;
    }

    @Test
    public void showsItemsByCompanyAndActivityAndReloads() {
        // Company 901's ticked rows are 杯子 at 60 on the type-1 activity and T恤 at 2×20 on type 10;
        // company 902's 抱枕 at 30 is unticked.
        item("杯子", 901, 1, 60, 1, true);
        item("T恤", 901, 10, 20, 2, true);
        item("抱枕", 902, 10, 30, 1, false);
        TabActivity tab = openCart();
        String shown = text(tab);
        // Only 杯子's 60 counts toward 满100减20 here, so the bar shows 100 − 60 = 40 short.
        assertTrue(shown, shown.contains("店901\n领券\n还差¥ 40.00可享受满100减20\n去凑单 >\n杯子\n白色\n¥\n60.00"));
        // Company 901's ticked sum of 60 + 40 = 100 reaches the free-freight level of 99.
        assertTrue(shown, shown.contains("T恤\n白色\n¥\n20.00\n-\n2\n+\n已免运费\n店902"));
        // Nothing of company 902 is ticked, so it is the whole 99 short.
        assertTrue(shown, shown.contains("抱枕\n白色\n¥\n30.00\n-\n1\n+\n还差￥99.00免运费\n"));
        // The total is 60 + 40 = 100 with no discount, because the type-1 amount of 60 misses the
        // 100 threshold; the button counts the two ticked rows.
        assertTrue(shown, shown.contains("合计: ¥100.00\n立减优惠￥:0.00\n结算(2)"));

        item("帆布袋", 902, 10, 15, 1, true);
        // The updateCar broadcast reloads the tab, and the new ticked 15 row makes three.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.taltarex.updateCar"));
        waitFor(() -> text(tab).contains("帆布袋") && text(tab).contains("结算(3)"));
        item("鼠标垫", 902, 10, 9, 1, true);
        // onRefresh reloads as well, giving 100 + 15 + 9 = 124.
        FragmentCarDetail.getInstance(null).onRefresh();
        waitFor(() -> text(tab).contains("鼠标垫") && text(tab).contains("合计: ¥124.00"));
    }

    @Test
    public void emptyCartLeadsToTheMakerTab() {
        TabActivity tab = openCart();
        // On the tab, the empty-cart button switches the launcher to the maker tab instead of
        // starting an activity.
        click(cart.findViewById(R.id.tv_goShoping));
        assertTrue(tab.findViewById(R.id.tab_maker).isSelected());
        assertFalse(tab.findViewById(R.id.tab_cart).isSelected());

        // The standalone cart screen starts TabActivity from the same button instead.
        ActivityCarDetail detail = start(ActivityCarDetail.class);
        waitFor(() -> text(detail).contains("购物车还是空的"));
        click(detail.findViewById(R.id.tv_goShoping));
        assertEquals(TabActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    private int isselect(int i) {
        // isselect of the i-th entry in the Store's cart list for the current user.
        return Store.cart(user.id).get(i).get("isselect").getAsInt();
    }

    @Test
    public void selectingItemsCompanyOrAllFollowsTheSpendActivity() {
        // These are two unticked type-1 rows of company 901, at 60 and 50.
        item("杯子", 901, 1, 60, 1, false);
        item("水杯", 901, 1, 50, 1, false);
        TabActivity tab = openCart();
        // With nothing ticked, the button shows no count.
        assertTrue(text(tab).contains("合计: ¥0.00\n立减优惠￥:0.00\n结算\n"));

        // Ticking the 60 row alone leaves it 40 short of the spend line.
        click(rows(cart).get(0).findViewById(R.id.iv_check));
        waitFor(() -> isselect(0) == 1);
        assertTrue(text(tab).contains("还差¥ 40.00可享受满100减20"));
        assertTrue(text(tab).contains("合计: ¥60.00\n立减优惠￥:0.00\n结算(1)"));

        // The company check ticks the other row: 60 + 50 = 110 ≥ 100, so 20 comes off, the total
        // reads 90, and select-all turns on.
        click(cart.findViewById(R.id.business_check));
        waitFor(() -> isselect(1) == 1);
        settle();
        assertTrue(text(tab).contains("已享受满100减20"));
        assertTrue(text(tab).contains("合计: ¥90.00\n立减优惠￥:20.00\n结算(2)"));
        assertTrue(cart.findViewById(R.id.check_box).isSelected());

        // Select-all, clicked while on, unticks every row back to zero.
        click(cart.findViewById(R.id.check_box));
        waitFor(() -> isselect(0) == 0 && isselect(1) == 0);
        assertTrue(text(tab).contains("合计: ¥0.00\n立减优惠￥:0.00\n结算\n"));
    }

    @Test
    public void unitActivitiesAndFreightRules() {
        // Company 903 has three unit activities: type 2 halves the second unit, type 4 makes two
        // units cost 40, and type 8 takes 30% off from three units.
        company(903, "[{id:21,type:2,about:'第2件半价',satisfy:'第2件半价',item:2,privilege:0.5},"
                + "{id:22,type:4,about:'2件40元',satisfy:'2件40元',item:2,maxCondition:40},"
                + "{id:23,type:8,about:'满3件7折',satisfy:'满3件7折',item:3,privilege:0.7}]");
        item("B", 903, 2, 10, 2, true);
        item("A", 903, 2, 20, 2, true);
        for (int price : new int[]{30, 25, 20}) {
            item("C" + price, 903, 4, price, 1, true);
        }
        // The type-8 rows F, G and H sum to 50 + 30 + 30 = 110.
        item("F", 903, 8, 50, 1, true);
        item("G", 903, 8, 30, 1, true);
        item("H", 903, 8, 30, 1, true);
        // A company-902 row given ispostage 1.
        item("帆布袋", 902, 10, 5, 1, true).addProperty("ispostage", 1);
        TabActivity tab = openCart();
        String shown = text(tab);
        // All rows sum to 20 + 40 + 75 + 110 + 5 = 250, and 250 − 48 = 202 over nine rows. Of the
        // 48, 30% of 110 = 33 comes from type 8 and 15 from types 2 and 4.
        assertTrue(shown, shown.contains("合计: ¥202.00\n立减优惠￥:48.00\n结算(9)"));
        // Every threshold is met, so no shortfall line appears.
        assertFalse(shown, shown.contains("还差"));

        List<ItemOederDetailView> rows = rows(cart);
        // Unticks the second-to-last row, a 30 type-8 row according to the totals below.
        click(rows.get(rows.size() - 2).findViewById(R.id.iv_check));
        // Two type-8 units remain, one short of three, so the 33 is lost: 250 − 30 = 220, minus
        // the remaining 15, gives 205 over eight rows.
        assertTrue(text(tab).contains("还差1件,可享受7折优惠"));
        assertTrue(text(tab).contains("合计: ¥205.00\n立减优惠￥:15.00\n结算(8)"));
    }

    @Test
    public void thirdUnitHalfPriceAndAReachedSpendThresholdAgreeWithTheOrder() {
        // Here type 2 halves the third unit, and type 1 is 满100减20.
        company(903, "[{id:31,type:2,about:'第3件半价',satisfy:'第3件半价',item:3,privilege:0.5},"
                + "{id:32,type:1,about:'满100减20',satisfy:'满100减20',orgPrice:100,desPrice:20,item:1,privilege:1}]");
        // P at 30 starts unticked; Q at 2×10 on type 2 and S at 2×50 on type 1 are ticked.
        item("P", 903, 2, 30, 1, false);
        item("Q", 903, 2, 10, 2, true);
        item("S", 903, 1, 50, 2, true);
        // A default address lets the settlement screen show a recipient at once.
        CheckoutRoutes.addresses(user.id).add(json("{id:1,name:'小麦',mobile:'13800000001',province:'广东省 深圳市',area:'南山区1号',mDefault:true}"));
        TabActivity tab = openCart();
        assertTrue(text(tab).contains("已享受满100减20"));
        // S's 100 meets the threshold, so 120 − 20 = 100.
        assertTrue(text(tab).contains("合计: ¥100.00\n立减优惠￥:20.00\n结算(2)"));

        // Ticking P gives three type-2 units of 30, 10 and 10; the third is halved for 5 off, so
        // 150 − (20 + 5) = 125.
        click(rows(cart).get(0).findViewById(R.id.iv_check));
        assertTrue(text(tab).contains("合计: ¥125.00\n立减优惠￥:25.00\n结算(3)"));
        click(cart.findViewById(R.id.text_submit));
        ActivitySettlement pay = follow(tab, ActivitySettlement.class);
        waitFor(() -> text(pay).contains("收件人:小麦"));
        // Turns the payment switch on before paying; the order shows up in the Store once tv_pay's
        // request completes.
        click(pay.findViewById(R.id.switcher_Alibaba));
        click(pay.findViewById(R.id.tv_pay));
        waitFor(() -> !Store.orders(user.id).isEmpty());
        assertEquals("合计: ¥125.00", ((TextView) pay.findViewById(R.id.text_price_inf)).getText().toString());
        // The placed order keeps the cart's 125.
        assertEquals(125, Store.orders(user.id).get(0).get("feeTotal").getAsDouble(), 0.001);
    }

    @Test
    public void freeShippingStaysWhileAFreeItemIsTickedAndCompaniesWithoutActivityOrShownRowsLoad() {
        // Company 904 has no activities at all.
        company(904, "[]");
        item("贺卡", 904, 10, 25, 1, true);
        // Two company-902 rows with ispostage 1, next to 抱枕 at 30.
        item("帆布袋", 902, 10, 5, 1, true).addProperty("ispostage", 1);
        item("鼠标垫", 902, 10, 9, 1, true).addProperty("ispostage", 1);
        item("抱枕", 902, 10, 30, 1, true);
        // A hidden, unticked row that the cart must still load around.
        item("隐藏", 901, 1, 60, 1, false).addProperty("isHideItem", true);
        TabActivity tab = openCart();
        // There is no activity bar for 904, and 贺卡's 25 leaves it 99 − 25 = 74 short of free
        // freight.
        assertTrue(text(tab).contains("店904\n领券\n贺卡\n白色\n¥\n25.00\n-\n1\n+\n还差￥74.00免运费\n"));
        // 25 + 5 + 9 + 30 = 69; the hidden row adds nothing.
        assertTrue(text(tab).contains("合计: ¥69.00"));

        // Unticks 帆布袋, then raises 抱枕 to 2 with the picker's third child.
        click(rows(cart).get(1).findViewById(R.id.iv_check));
        ViewGroup picker = rows(cart).get(3).findViewById(R.id.number_picker);
        click(picker.getChildAt(2));
        // Company 902's ticked sum of 9 + 60 = 69 is under 99, yet freight stays free while the
        // ispostage row 鼠标垫 is ticked.
        assertTrue(text(tab).contains("抱枕\n白色\n¥\n30.00\n-\n2\n+\n已免运费\n"));
        // 25 + 9 + 60 = 94 over three ticked rows.
        assertTrue(text(tab).contains("合计: ¥94.00\n立减优惠￥:0.00\n结算(3)"));
    }

    @Test
    public void changingACountUpdatesServerAndTotals() {
        // a device whose locale writes a decimal comma; the freight line's cents are rounded
        Locale.setDefault(Locale.GERMANY);
        item("T恤", 902, 10, 30.05, 1, true);
        TabActivity tab = openCart();
        // 99 − 30.05 = 68.95, still written with a decimal point under the German locale.
        assertTrue(text(tab).contains("还差￥68.95免运费"));
        ViewGroup picker = rows(cart).get(0).findViewById(R.id.number_picker);
        // The picker's third child adds one, and the test waits until the Store holds num 2.
        click(picker.getChildAt(2));
        waitFor(() -> Store.cart(user.id).get(0).get("num").getAsInt() == 2);
        // 99 − 60.10 = 38.90, and the total is 2 × 30.05.
        assertTrue(text(tab).contains("还差￥38.90免运费"));
        assertTrue(text(tab).contains("合计: ¥60.10"));

        // With the Store cart emptied, the next count change fails and the screen reports it in a
        // toast.
        Store.cart(user.id).clear();
        click(picker.getChildAt(2));
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deletingOneItemOrTheTickedOnes() {
        item("杯子", 901, 1, 60, 1, true);
        item("抱枕", 902, 10, 30, 1, true);
        item("帆布袋", 902, 10, 15, 1, false);
        TabActivity tab = openCart();
        // Edit mode relabels the edit button and turns the submit button into bulk delete.
        click(cart.findViewById(R.id.text_edit_all));
        assertTrue(text(tab).contains("完成"));
        // Deletes the third row, the unticked 帆布袋, on its own.
        click(rows(cart).get(2).findViewById(R.id.tv_delete));
        waitFor(() -> !text(tab).contains("帆布袋"));
        assertEquals(2, Store.cart(user.id).size());

        // In edit mode, submit asks before deleting the ticked rows, and the title counts the two
        // ticked kinds.
        click(cart.findViewById(R.id.text_submit));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除这2种商品吗?", shadowOf(dialog).getTitle());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> text(tab).contains("购物车还是空的"));
        assertTrue(Store.cart(user.id).isEmpty());
    }

    @Test
    public void totalsFollowWhenACompanyLeavesTheCart() {
        item("杯子", 901, 1, 60, 1, true);
        item("抱枕", 902, 10, 30, 1, true);
        TabActivity tab = openCart();
        assertTrue(text(tab).contains("合计: ¥90.00"));
        // A second cart screen over the launcher deletes 抱枕.
        ActivityCarDetail detail = start(ActivityCarDetail.class);
        waitFor(() -> text(detail).contains("抱枕"));
        click(detail.findViewById(R.id.text_edit_all));
        click(rows(detail.getWindow().getDecorView()).get(1).findViewById(R.id.tv_delete));
        waitFor(() -> !text(detail).contains("抱枕"));

        // Pausing and resuming the launcher makes the tab reload and drop the row deleted
        // elsewhere.
        launcher.pause().resume();
        waitFor(() -> !text(tab).contains("抱枕"));
        assertTrue(text(tab).contains("合计: ¥60.00\n立减优惠￥:0.00\n结算(1)"));
        click(cart.findViewById(R.id.text_submit));
        // The settlement intent carries the new total of 60 as the float extra allPrice.
        assertEquals(60f, shadowOf(tab).getNextStartedActivity().getFloatExtra("allPrice", 0), 0.001);
    }

    @Test
    public void previewShowsTheItemImages() {
        item("杯子", 901, 1, 60, 1, true);
        ActivityCarDetail detail = start(ActivityCarDetail.class);
        waitFor(() -> text(detail).contains("杯子"));
        // Tapping the item image opens a preview whose nested container holds one child per
        // preImgNum entry, two here.
        click(detail.findViewById(R.id.boundimageView));
        ViewGroup preview = detail.mViewHolder.mCarPreView;
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(2, ((ViewGroup) ((ViewGroup) preview.getChildAt(0)).getChildAt(0)).getChildCount());
        // Tapping the preview hides it again.
        click(preview);
        assertEquals(View.GONE, preview.getVisibility());
    }

    @Test
    public void makeUpLinksOpenTheMakeUpPage() {
        item("杯子", 901, 1, 60, 1, true);
        TabActivity tab = openCart();
        // The activity bar's link opens the make-up page for activity 11, where alreadySum is the
        // 60 counted so far and condition is the 100 threshold.
        click(cart.findViewById(R.id.linear_Single));
        Intent page = shadowOf(tab).getNextStartedActivity();
        assertEquals("凑单", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").startsWith("http://api.mall.example/diyMall/commodity/makeUp.do?id=901&userId=" + user.id + "&activityId=11&alreadySum=60.0&condition=100.0"));

        // The freight link uses activityId 0 and the 99.00 free-freight level as its condition.
        click(cart.findViewById(R.id.tv_to_Single));
        ActivityGetMoreCoupon more = follow(tab, ActivityGetMoreCoupon.class);
        assertTrue(text(more).contains("凑单"));
        assertTrue(shadowOf((WebView) more.findViewById(R.id.webView)).getLastLoadedUrl().contains("commodity/makeUp.do?id=901&userId=" + user.id + "&activityId=0&alreadySum=60.0&condition=99.00"));
    }

    @Test
    public void checkoutNeedsAMemberAndATickedItem() {
        // With the user from login(false), checkout starts ActivityUserLogin.
        user = login(false);
        item("杯子", 901, 1, 60, 1, true);
        TabActivity tab = openCart();
        click(cart.findViewById(R.id.text_submit));
        assertEquals(ActivityUserLogin.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        // A new member whose cart holds one unticked 2 × 60 row; the broadcast reloads the tab.
        user = login(true);
        item("杯子", 901, 1, 60, 2, false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.taltarex.updateCar"));
        waitFor(() -> text(tab).contains("-\n2\n+"));
        click(cart.findViewById(R.id.text_submit));
        // With nothing ticked, submit shows a toast and starts no settlement.
        assertEquals("未选中商品", ShadowToast.getTextOfLatestToast());

        // Ticking all makes 120 reach 满100减20, so allPrice is 120 − 20 = 100 and discount is 20.
        click(cart.findViewById(R.id.check_box));
        click(cart.findViewById(R.id.text_submit));
        Intent settle = shadowOf(tab).getNextStartedActivity();
        assertEquals(ActivitySettlement.class.getName(), settle.getComponent().getClassName());
        assertEquals(100f, settle.getFloatExtra("allPrice", 0), 0.001);
        assertEquals(20f, settle.getFloatExtra("discount", 0), 0.001);
        // The serialized cart handed on keeps each row's checked state.
        RespOrderListDetailBean cart = (RespOrderListDetailBean) settle.getSerializableExtra("entityData");
        assertTrue(cart.getData().get(0).getShopList().get(0).isChecked());
    }

    @Test
    public void changingAnOptionTakesTheProductsTexture() {
        // Company 1 comes from the Store's own catalog; goodsId 11 prices the option change below.
        item("定制T恤", 1, 1, 59, 1, true).addProperty("goodsId", 11);
        item("杯子", 1, 10, 39, 1, true);
        CheckoutRoutes.addresses(user.id).add(json("{id:1,name:'小麦',mobile:'13800000001',province:'广东省 深圳市',area:'南山区1号',mDefault:true}"));
        TabActivity tab = openCart();
        // 59 + 39 = 98, one short of free freight.
        assertTrue(text(cart).contains("还差￥1.00免运费"));
        // Opens the option sheet, picks 黑色 and L, and confirms.
        click(cart.findViewById(R.id.linear_show_Materil));
        View sheet = tab.mViewHolder.materialDetail;
        waitFor(() -> withText(sheet, "黑色") != null);
        click(withText(sheet, "黑色"));
        click(withText(sheet, "L"));
        click(sheet.findViewById(R.id.btn_action));
        // The Store row takes texture ids 2_4, the name 黑色 L and the price 62 from the product.
        waitFor(() -> "2_4".equals(Store.cart(user.id).get(0).get("texture_ids").getAsString()));
        assertEquals("黑色 L", Store.cart(user.id).get(0).get("textureName").getAsString());
        assertEquals(62, Store.cart(user.id).get(0).get("nowPrice").getAsDouble(), 0.001);
        // 62 + 39 = 101 ≥ 99, so freight turns free; the total of 101 is kept by the placed order.
        waitFor(() -> text(cart).contains("已免运费"));
        assertTrue(text(cart).contains("定制T恤\n黑色 L\n¥\n62.00"));
        assertTrue(text(tab).contains("合计: ¥101.00"));
        click(cart.findViewById(R.id.text_submit));
        ActivitySettlement pay = follow(tab, ActivitySettlement.class);
        TextView total = pay.findViewById(R.id.text_price_inf);
        waitFor(() -> text(pay).contains("收件人:小麦"));
        click(pay.findViewById(R.id.switcher_Alibaba));
        click(pay.findViewById(R.id.tv_pay));
        waitFor(() -> !Store.orders(user.id).isEmpty());
        assertEquals("合计: ¥101.00", total.getText().toString());
        assertEquals(101, Store.orders(user.id).get(0).get("feeTotal").getAsDouble(), 0.001);
    }

    @Test
    public void companyCouponsCanBeClaimedOnce() {
        item("杯子", 901, 1, 60, 1, true);
        TabActivity tab = openCart();
        // Opens the company coupon sheet listing company 901's coupon 9011.
        click(cart.findViewById(R.id.tv_Coupon));
        View coupons = tab.mViewHolder.mShowCoupon;
        // The row shows desPrice 10, the orgPrice 100 as its spend condition, the valid date and a
        // claim button.
        assertTrue(text(coupons).contains("¥10\n满100元可用\n2099-12-31\n领取"));
        click(withText(coupons, "领取"));
        waitFor(() -> withText(coupons, "已领取") != null);
        assertEquals(9011, CouponRoutes.coupons(user.id).get(0).get("id").getAsInt());

        // Tapping the sheet closes it; after a reload, the reopened sheet keeps the claim as a
        // disabled button.
        click(coupons);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.taltarex.updateCar"));
        settle();
        click(cart.findViewById(R.id.tv_Coupon));
        assertFalse(withText(coupons, "已领取").isEnabled());
    }
}
