/*
 * Robolectric tests drive the two checkout screens against a stub shop server: buy now from a
 * product page (ActivityBuyRight) and the cart tab's settlement (ActivitySettlement). They check
 * the freight, discounts and totals shown on screen, and the order that each payment leaves in
 * Store. buyNow and cartCheckout reach a checkout. open and back pass a for-result request and its
 * answer between two screens through the shared request field. opensDetail checks where a finished
 * checkout goes.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltarex.AppTest;
import com.taltarex.entity.response.RespOrderInfo;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.custom.ActivityCustomDetail;
import com.taltarex.module.address.ActivityAddressEdit;
import com.taltarex.module.address.ActivityAddressList;
import com.taltarex.module.address.AddressTest;
import com.taltarex.module.coupon.ActivityGetMoreCoupon;
import com.taltarex.module.coupon.ActivityUseCoupon;
import com.taltarex.module.coupon.CouponTest;
import com.taltarex.module.coupon.FragmentUseCoupon;
import com.taltarex.widgets.dialog.YunFeiDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import com.taltarex.stub.CouponRoutes;
import com.taltarex.stub.ShopServer;
import com.taltarex.stub.Store;

import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends AppTest {
    /**
     * Set before each test; every cart, address, order and coupon lookup here is keyed on user.id.
     */
    Store.User user;
    /**
     * Holds the for-result launch that open consumed; back needs its intent to deliver the child's
     * result. So each back must follow the open for the same child, with no other open in between.
     */
    ShadowActivity.IntentForResult request;

    @Before
    public void user() {
        user = login(true);
        noLaunchAd();
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given string exactly,
     * e.g. "M" matches a view reading "M" but not "XM". Returns null when nothing matches, which
     * is why callers wait for a non-null result before clicking.
     */
    static View find(View v, String text) {
        // A hidden view with the same text is skipped, so an option on a sheet that is not showing
        // cannot match.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) {
            return v;
        }
        // instanceof is checked on every pass, so a leaf view ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Throws a ClassCastException if the view is not a TextView, and a NullPointerException if the
     * id is not found in the activity.
     */
    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Buy now on the T-shirt's page (company 1: 满100减20, freight 10 below 99) in white, size M. */
    ActivityController<ActivityBuyRight> buyNow() {
        // Product "11" costs 59.0 each, so one unit gives 59 + freight 10 = 69.00 in the tests
        // below.
        return buyNow("11", "白色", "M");
    }

    /** Buy now on this product's page with these options. */
    ActivityController<ActivityBuyRight> buyNow(String id, String... options) {
        // Opens the product page, taps buy, waits until the first option is drawn, taps every
        // option in order, confirms, and builds the checkout from the intent the page started.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ActivityCustomDetail.class);
        ActivityCustomDetail detail = start(ActivityCustomDetail.class, in.putExtra("customtype", "1").putExtra("custonmId", id));
        click(detail.findViewById(R.id.tv_rightBuy));
        View root = detail.getWindow().getDecorView();
        // Only the first option is awaited; the others are looked up once, without waiting.
        waitFor(() -> find(root, options[0]) != null);
        for (String option : options) {
            click(find(root, option));
        }
        click(detail.findViewById(R.id.btn_action));
        // Peek leaves the intent queued, so getNextStartedActivity below can still consume it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // setup runs create, start and resume; the controller is returned so a test can pause and
        // resume the screen later.
        return Robolectric.buildActivity(ActivityBuyRight.class, shadowOf(detail).getNextStartedActivity()).setup();
    }

    /** Starts the screen that the given one started for a result. */
    <T extends Activity> T open(Activity from, Class<T> cls) {
        // Consumes the next for-result launch and keeps it in request for back.
        request = shadowOf(from).getNextStartedActivityForResult();
        // Fails at once if the screen started some other activity.
        assertEquals(cls.getName(), request.intent.getComponent().getClassName());
        return start(cls, request.intent);
    }

    /** Hands what the finished screen set as its result back to the one that opened it. */
    void back(Activity from, Activity child) {
        // The child must already have finished itself, e.g. after a row tap, before its result is
        // passed on.
        assertTrue(child.isFinishing());
        // Robolectric matches request.intent to the request code of the original launch.
        shadowOf(from).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The cart tab's checkout of the user's selected items. */
    ActivitySettlement cartCheckout() {
        // Waits until the submit text contains "结算(", i.e. the cart has loaded, before tapping it;
        // only lines with isselect 1 reach the settlement.
        TabActivity tab = start(TabActivity.class);
        click(tab.findViewById(R.id.tab_cart));
        waitFor(() -> text(tab).contains("结算("));
        click(tab.findViewById(R.id.text_submit));
        return follow(tab, ActivitySettlement.class);
    }

    /**
     * Builds a cart line as lenient JSON (bare keys, single quotes, which Gson accepts) marked
     * isselect:1 and adds it to the user's cart. The name is inserted unescaped, so it must not
     * contain a single quote.
     */
    JsonObject cartItem(int company, int goodsId, String name, int type, double price, int num, int ispostage) {
        return Store.addToCart(user.id, ShopServer.GSON.fromJson("{companyId:" + company + ",goodsId:" + goodsId + ",name:'" + name
                + "',type:" + type + ",nowPrice:" + price + ",num:" + num + ",ispostage:" + ispostage
                + ",imgUrl:'http://api.mall.example/diyMall/img/goods/" + goodsId + ".png',fileType:'',textureName:'默认',isselect:1}", JsonObject.class));
    }

    /**
     * Linear search of the user's stored orders by orderNo; returns null when none matches.
     */
    JsonObject order(String orderNo) {
        for (JsonObject o : Store.orders(user.id)) {
            if (o.get("orderNo").getAsString().equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    /** The order detail the checkout opened, for this order. */
    static void opensDetail(Activity checkout, String orderNo) {
        // Consumes the next started activity, so call it once per checkout, after anything else
        // that screen started has been taken.
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(ActivityOrderDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(orderNo, next.getStringExtra("data"));
    }

    @Test
    public void buyNowRecomputesByTheActivityAndActivatesTheOrder() {
        AddressTest.address(user, 11, "北京市 北京市 朝阳区", true);
        ActivityBuyRight buy = buyNow().get();
        // Freight loads asynchronously; 10.00 is the fee for one T-shirt.
        waitFor(() -> shown(buy, R.id.tv_Freight).equals("¥10.00"));
        assertTrue(text(buy).contains("收件人:收件人11\n138000000011\n北京市 北京市 朝阳区幸福路11号\n定制T恤\n白色 M\n59.0\n"));
        assertEquals("合计: ¥69.00", shown(buy, R.id.text_price_inf));
        View plus = ((ViewGroup) buy.findViewById(R.id.number_picker)).getChildAt(2);
        // Quantity 2: 118 reaches the 100 threshold, so 20 comes off, and 98 + freight 10 =
        // 108.00.
        click(plus);
        assertEquals("合计: ¥108.00", shown(buy, R.id.text_price_inf));
        assertEquals("-¥20.00", shown(buy, R.id.tv_yiyouhui));
        // Quantity 3: 177 − 20 = 157, which is above 99, so freight drops to 0.
        click(plus);
        assertEquals("¥0.00", shown(buy, R.id.tv_Freight));
        assertEquals("合计: ¥157.00", shown(buy, R.id.text_price_inf));
        // With no freight to show, tapping the freight row must not open the breakdown dialog.
        click(buy.findViewById(R.id.relative_Freight));
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof YunFeiDialog));
        ((TextView) buy.findViewById(R.id.et_Message)).setText("尽快发货");
        // Back to quantity 2, so the order carries a total of 108, freight 10 and 20 off.
        click(((ViewGroup) buy.findViewById(R.id.number_picker)).getChildAt(0));

        // WeChat is selected by default (payType "2"). With no WeChat app installed the screen
        // toasts, still finishes, leaves the order at status 1 and opens its detail.
        click(buy.findViewById(R.id.tv_pay));
        waitFor(buy::isFinishing);
        JsonObject o = Store.orders(user.id).get(0);
        assertEquals(1, o.get("status").getAsInt());
        assertEquals("2", o.get("payType").getAsString());
        assertEquals(108.0, o.get("feeTotal").getAsDouble(), 0);
        assertEquals("10.00", o.get("transportfee").getAsString());
        assertEquals("20.00", o.get("desPrivilege").getAsString());
        assertEquals(2, o.getAsJsonArray("goodinfo").get(0).getAsJsonObject().get("num").getAsInt());
        assertEquals("尽快发货", o.get("message").getAsString());
        assertEquals("收件人11", o.get("consignee").getAsString());
        assertEquals("当前微信版本不支持！", ShadowToast.getTextOfLatestToast());
        opensDetail(buy, o.get("orderNo").getAsString());
    }

    @Test
    public void cartCheckoutListsItemsAndMakesOneOrderOfThemToARemoteAddress() throws Exception {
        AddressTest.address(user, 11, "北京市 北京市 朝阳区", true);
        AddressTest.address(user, 12, "新疆维吾尔自治区 乌鲁木齐市 天山区", false);
        // Company 2 lines: 35 × 2 + 25 = 95. The company 1 case is deselected next, so it is
        // neither counted nor ordered.
        JsonObject cup = cartItem(2, 21, "定制马克杯", 2, 35, 2, 2);
        JsonObject pen = cartItem(2, 90, "刻字钢笔", 8, 25, 1, 2);
        JsonObject kept = cartItem(1, 12, "手机壳", 10, 39, 1, 1);
        kept.addProperty("isselect", 0);
        ActivitySettlement pay = cartCheckout();
        // At the Beijing address company 2 charges no freight.
        waitFor(() -> shown(pay, R.id.tv_Freight).equals("¥0.00"));
        click(pay.findViewById(R.id.relative_AddressInfo));
        // Choosing the second address (Xinjiang) in the list opened for a result raises the
        // freight to 12.
        ActivityAddressList list = open(pay, ActivityAddressList.class);
        click(AddressTest.row((RecyclerView) list.findViewById(R.id.recycler_view), 1));
        back(pay, list);
        waitFor(() -> shown(pay, R.id.tv_Freight).equals("¥12.00"));
        assertEquals("收件人:收件人12", shown(pay, R.id.receive_Name));
        // 2 mugs + 1 pen = 3; the deselected case is not counted.
        assertEquals("共3件", shown(pay, R.id.tv_CommondCount));
        // Tapping the item row opens the product list, which shows only the two selected lines.
        click(AddressTest.row((RecyclerView) pay.findViewById(R.id.recycler_Order), 1));
        Activity items = follow(pay, ActivityProductList.class);
        settle();
        assertEquals("商品清单\n共3件\n35.00\nx2\n定制马克杯\n默认\n25.00\nx1\n刻字钢笔\n默认\n", text(items));

        click(pay.findViewById(R.id.switcher_Alibaba));
        // Switches to Alipay and has the stub report success before paying.
        alipayPays();
        click(pay.findViewById(R.id.tv_pay));
        waitFor(pay::isFinishing);
        JsonObject o = Store.orders(user.id).get(0);
        assertEquals("1", o.get("payType").getAsString());
        assertEquals(2, o.getAsJsonArray("goodinfo").size());
        // Goods 95 + freight 12 = 107 against a stored 89.5; the next test shows the same 17.5 gap
        // for 70 of mugs.
        assertEquals(89.5, o.get("feeTotal").getAsDouble(), 0);
        assertEquals("12.00", o.get("transportfee").getAsString());
        assertEquals("收件人12", o.get("consignee").getAsString());
        // Only the deselected case is left in the cart.
        assertEquals(1, Store.cart(user.id).size());
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        opensDetail(pay, o.get("orderNo").getAsString());
    }

    @Test
    public void paySwitchesExcludeEachOtherAlipayUnpaidAndWechatAppOpenTheOrder() {
        AddressTest.address(user, 11, "北京市 北京市 朝阳区", true);
        // Mugs only: 35 × 2 = 70, and the order stores 52.5.
        cartItem(2, 21, "定制马克杯", 2, 35, 2, 2);
        ActivitySettlement pay = cartCheckout();
        waitFor(() -> shown(pay, R.id.tv_Freight).equals("¥0.00"));
        // Exactly one pay switch is selected at a time, and WeChat starts selected.
        View wechat = pay.findViewById(R.id.switcher_wechat), alipay = pay.findViewById(R.id.switcher_Alibaba);
        assertTrue(wechat.isSelected() && !alipay.isSelected());
        click(alipay);
        assertTrue(!wechat.isSelected() && alipay.isSelected());
        click(wechat);
        assertTrue(wechat.isSelected() && !alipay.isSelected());
        click(alipay);
        // Alipay without alipayPays fails, yet the order is kept, the screen finishes and the
        // detail opens.
        click(pay.findViewById(R.id.tv_pay));
        waitFor(pay::isFinishing);
        JsonObject o = Store.orders(user.id).get(0);
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(52.5, o.get("feeTotal").getAsDouble(), 0);
        opensDetail(pay, o.get("orderNo").getAsString());

        // Once the WeChat package is present, buy now hands the prepay to it instead of toasting.
        install("com.tencent.mm");
        ActivityController<ActivityBuyRight> buy = buyNow();
        waitFor(() -> shown(buy.get(), R.id.tv_Freight).equals("¥10.00"));
        click(buy.get().findViewById(R.id.tv_pay));
        Intent[] sent = new Intent[1];
        // The one-element array lets the lambda keep the intent it consumed.
        waitFor(() -> (sent[0] = shadowOf(buy.get()).getNextStartedActivity()) != null);
        // Index 1 is the buy-now order; index 0 is the cart order made above.
        String orderNo = Store.orders(user.id).get(1).get("orderNo").getAsString();
        assertEquals("com.tencent.mm wx" + orderNo, sent[0].getPackage() + " " + sent[0].getStringExtra("prepayId"));
        assertTrue(!buy.get().isFinishing());
        // The screen stays open while WeChat is in front; a pause and resume, standing for the
        // return, makes it finish and open the detail.
        buy.pause().resume();
        assertTrue(buy.get().isFinishing());
        opensDetail(buy.get(), orderNo);
    }

    @Test
    public void buyNowBelowTheActivitysCountChargesEachUnit() {
        AddressTest.address(user, 11, "北京市 北京市 朝阳区", true);
        // Mug: plus then minus leaves quantity 1, so 43.00 = 35 + freight 8.
        ActivityBuyRight mug = buyNow("21", "白色", "300ml").get();
        waitFor(() -> shown(mug, R.id.tv_Freight).equals("¥8.00"));
        ViewGroup picker = mug.findViewById(R.id.number_picker);
        click(picker.getChildAt(2));
        click(picker.getChildAt(0));
        assertEquals("合计: ¥43.00", shown(mug, R.id.text_price_inf));

        // Pillow at quantity 2: 60.00 with freight 8, so 52 for the two units.
        ActivityBuyRight pillow = buyNow("22", "40cm", "短毛绒").get();
        waitFor(() -> shown(pillow, R.id.tv_Freight).equals("¥8.00"));
        click(((ViewGroup) pillow.findViewById(R.id.number_picker)).getChildAt(2));
        assertEquals("合计: ¥60.00", shown(pillow, R.id.text_price_inf));

        // an item whose company has no rule of its type: each unit pays its price
        JsonObject data = Store.company(2).deepCopy();
        // Replaces the shop list of a deep copy, so the stored company 2 is left unchanged, with a
        // single entry: type 1, num 1, nowPrice 25.0.
        data.add("shopList", ShopServer.GSON.toJsonTree(new Object[]{Map.of("type", 1, "num", 1, "nowPrice", 25.0)}));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // parseData gets the wrapped response and a bare host activity, then starts the checkout
        // from that host.
        ActivityCustomDetail.parseData(ShopServer.GSON.fromJson("{\"code\":200,\"data\":" + data + "}", RespOrderInfo.class), host);
        ActivityBuyRight other = follow(host, ActivityBuyRight.class);
        waitFor(() -> shown(other, R.id.tv_Freight).equals("¥8.00"));
        click(((ViewGroup) other.findViewById(R.id.number_picker)).getChildAt(2));
        // Quantity 2: 25 × 2 + 8 = 58.00.
        assertEquals("合计: ¥58.00", shown(other, R.id.text_price_inf));
    }

    @Test
    public void freightRowShowsEachCompanysFeeAndThumbnailsAndThePolicyPage() {
        AddressTest.address(user, 11, "北京市 北京市 朝阳区", true);
        // One company 1 line and two company 2 lines, so freight is 10 + 8 = 18.
        cartItem(1, 11, "定制T恤", 1, 59, 1, 2);
        cartItem(2, 21, "定制马克杯", 2, 20, 1, 2);
        cartItem(2, 22, "定制抱枕", 4, 30, 1, 2);
        ActivitySettlement pay = cartCheckout();
        waitFor(() -> shown(pay, R.id.tv_Freight).equals("¥18.00"));
        // With no stored coupons the row says none are usable, and tapping it starts nothing.
        assertEquals("无可用优惠券", shown(pay, R.id.tv_Coupan));
        click(pay.findViewById(R.id.relative_Coupon));
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        click(pay.findViewById(R.id.relative_Freight));
        Dialog dialog = ShadowDialog.getLatestDialog();
        settle();
        // One row per company with its fee; settle lets the dialog's list lay out first.
        assertEquals("运费明细\n示例印品\n运费¥ 10.0(快递)\n刻字工坊\n运费¥ 8.0(快递)\n查看邮费政策\n确定\n", text(dialog.getWindow().getDecorView()));
        RecyclerView rows = dialog.findViewById(R.id.recyclerView);
        // Company 2's row holds two thumbnails, one per line.
        assertEquals(2, ((ViewGroup) AddressTest.row(rows, 1).findViewById(R.id.linearContainer)).getChildCount());
        click(dialog.findViewById(R.id.tv_OK));
        assertTrue(!dialog.isShowing());

        click(pay.findViewById(R.id.relative_Freight));
        // The policy link starts ActivityGetMoreCoupon with the page's title and url.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.linear_YunFeiDetail));
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(ActivityGetMoreCoupon.class.getName(), next.getComponent().getClassName());
        assertEquals("邮费政策", next.getStringExtra("title"));
        assertEquals("http://api.shop.example/diyMall/commodity/postage.do", next.getStringExtra("url"));
    }

    /**
     * Waits until the coupon screen's page with the given "valid" argument has a view and a
     * non-empty list, then returns that list; if several fragments match, the last one found wins.
     */
    static RecyclerView couponPage(ActivityUseCoupon page, boolean valid) {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentUseCoupon && f.getArguments().getBoolean("valid") == valid && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recycler_view);
                }
            }
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    @Test
    public void usableCouponOfTheCompanyAboveItsThresholdLowersTheTotalAndIsUsed() {
        AddressTest.address(user, 11, "北京市 北京市 朝阳区", true);
        // Coupon 1 is company 1, 5 off from 50; coupon 2 is company 1 but needs 100; coupon 3
        // belongs to company 2. With only the 59 T-shirt, just coupon 1 is usable.
        for (String c : new String[]{"{id:1,companyId:1,companyName:'示例印品',orgPrice:50,desPrice:5,valid:'2099-12-31'}",
                "{id:2,companyId:1,companyName:'示例印品',orgPrice:100,desPrice:10,valid:'2099-12-31'}",
                "{id:3,companyId:2,companyName:'刻字工坊',orgPrice:10,desPrice:3,valid:'2099-12-31'}"}) {
            CouponRoutes.coupons(user.id).add(ShopServer.GSON.fromJson(c, JsonObject.class));
        }
        cartItem(1, 11, "定制T恤", 1, 59, 1, 2);
        ActivitySettlement pay = cartCheckout();
        // Waits for the freight too, so the total already includes it before coupons are chosen.
        waitFor(() -> shown(pay, R.id.tv_Coupan).equals("有可用优惠券") && !shown(pay, R.id.tv_Freight).isEmpty());
        click(pay.findViewById(R.id.relative_Coupon));
        ActivityUseCoupon page = open(pay, ActivityUseCoupon.class);
        RecyclerView usable = couponPage(page, true);
        assertEquals("¥5.0\n示例印品\n满50.0减5.0\n2099-12-31\n", text(AddressTest.row(usable, 0)));
        assertEquals(1, usable.getAdapter().getItemCount());
        assertEquals(2, couponPage(page, false).getAdapter().getItemCount());
        View slide = page.findViewById(R.id.viewSlide), unusable = page.findViewById(R.id.tv_unvalid);
        // Tapping the unusable tab slides the indicator under it; frames runs the animation, and
        // the centres must match within 1 px.
        click(unusable);
        CouponTest.frames(page);
        assertEquals(unusable.getLeft() + unusable.getWidth() / 2f, slide.getLeft() + slide.getWidth() / 2f, 1);
        click(page.findViewById(R.id.tv_valid));
        CouponTest.frames(page);
        // Choosing coupon 1 gives 59 + 10 − 5 = 64.00.
        click(AddressTest.row(usable, 0));
        back(pay, page);
        assertEquals("-¥5.00", shown(pay, R.id.tv_Coupan));
        assertEquals("合计: ¥64.00", shown(pay, R.id.text_price_inf));
        click(pay.findViewById(R.id.relative_Coupon));
        page = open(pay, ActivityUseCoupon.class);
        usable = couponPage(page, true);
        assertTrue(text(AddressTest.row(usable, 0)).endsWith("已选\n"));
        // Tapping the chosen coupon again clears it, so the total returns to 69.00.
        click(AddressTest.row(usable, 0));
        back(pay, page);
        assertEquals("有可用优惠券", shown(pay, R.id.tv_Coupan));
        assertEquals("合计: ¥69.00", shown(pay, R.id.text_price_inf));
        click(pay.findViewById(R.id.relative_Coupon));
        page = open(pay, ActivityUseCoupon.class);
        // Chooses it once more, so the order is paid with it and marks it used.
        click(AddressTest.row(couponPage(page, true), 0));
        back(pay, page);

        click(pay.findViewById(R.id.tv_pay));
        waitFor(pay::isFinishing);
        JsonObject o = Store.orders(user.id).get(0);
        assertEquals(64.0, o.get("feeTotal").getAsDouble(), 0);
        assertEquals("5.00", o.get("desPrivilege").getAsString());
        assertTrue(CouponRoutes.coupons(user.id).get(0).get("used").getAsBoolean());
    }

    @Test
    public void withoutAddressPayAsksForOneAndTheAddedAddressGoesWithTheOrder() {
        ActivityController<ActivityBuyRight> c = buyNow();
        ActivityBuyRight buy = c.get();
        // With no stored address the add-address entry shows, and freight is already 10.
        waitFor(() -> buy.findViewById(R.id.tv_Add_Address).isShown());
        assertEquals("¥10.00", shown(buy, R.id.tv_Freight));
        // Paying without an address only toasts; the order is stored with status 0.
        click(buy.findViewById(R.id.tv_pay));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Store.orders(user.id).get(0).get("status").getAsInt());

        click(buy.findViewById(R.id.tv_Add_Address));
        ActivityAddressEdit edit = open(buy, ActivityAddressEdit.class);
        ((TextView) edit.findViewById(R.id.edit_delivery_name)).setText("阿依");
        ((TextView) edit.findViewById(R.id.edit_delivery_phone)).setText("13900000000");
        // Row 7 of the province list gives the Xinjiang, Urumqi, Tianshan address shown below.
        AddressTest.pick((ListView) edit.findViewById(R.id.list_province), 7);
        ((TextView) edit.findViewById(R.id.edit_delivery_address_details)).setText("人民路1号");
        click(edit.findViewById(R.id.text_submit));
        waitFor(edit::isFinishing);
        back(buy, edit);
        // The new address raises freight to 25, so 59 + 25 = 84.
        waitFor(() -> shown(buy, R.id.tv_Freight).equals("¥25.00"));
        assertTrue(text(buy).contains("收件人:阿依\n13900000000\n新疆维吾尔自治区 乌鲁木齐市 天山区人民路1号\n"));
        click(buy.findViewById(R.id.tv_pay));
        waitFor(buy::isFinishing);
        JsonObject o = Store.orders(user.id).get(0);
        assertEquals("阿依", o.get("consignee").getAsString());
        assertEquals(84.0, o.get("feeTotal").getAsDouble(), 0);
    }
}
