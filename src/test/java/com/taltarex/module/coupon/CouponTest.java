/*
 * Robolectric tests of the my-coupons screen, reached from the launcher's user tab, and of the
 * get-more web page it opens. Journeys start in fromUserCentre, which stores the launcher in the
 * static tab field and follows the intent the tapped row starts. fromCouponPage goes one step
 * further and hands a message to the web page's uqWyp JavaScript bridge. claim() seeds coupons
 * through a real HttpHelper request and waits for it, and page() finds a pager fragment's view by
 * class. The tests cover the two pager tabs and slide bar, the usable and spent lists for both
 * coupon kinds, and the web page's error, retry, back and bridge handling.
 */
package com.taltarex.module.coupon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltarex.AppTest;
import com.taltarex.entity.HttpHelper;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.custom.ActivityTopicOtherType;
import com.taltarex.module.freeBuy.ActivityWorksWall;
import com.taltarex.stub.CouponRoutes;
import com.taltarex.stub.Store;
import com.taltarex.utils.WebViewUtils;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponTest extends AppTest {

    /** The launcher screen the last test journey started from. */
    public static TabActivity tab;

    /** Launcher, the 我的 tab, then the row that opens cls. */
    public static <T extends Activity> T fromUserCentre(int row, Class<T> cls) {
        // start() builds the launcher, and settle() lets its start-up work finish.
        tab = start(TabActivity.class);
        settle();
        // Drops intents queued during launch, so follow() below picks the one the row starts.
        shadowOf(tab).clearNextStartedActivities();
        click(tab.findViewById(R.id.tab_user));
        click(tab.findViewById(row));
        return follow(tab, cls);
    }

    /** My coupons' get-more web page, whose script then hands the bridge this message. */
    public static <T extends Activity> T fromCouponPage(String message, Class<T> cls) {
        // Goes through my coupons' coupon page and its get-more button.
        ActivityGetMoreCoupon web = getMore(fromUserCentre(R.id.user_coupons, ActivityCoupon.class), FragmentCoupon.class);
        ((ActivityGetMoreCoupon.AndroidJs) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("uqWyp"))
                .notifyInteraction(message);
        // cls is the activity the bridge message is expected to start.
        return follow(web, cls);
    }

    /** Draws frames so a pager's smooth scroll runs, as on a device. */
    public static void frames(Activity a) {
        // A small ARGB bitmap is enough to draw into; only the draw calls matter.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // 40 frames of 16 ms each advance the main looper by 640 ms, and each frame draws the
        // decor view so the pager's scroll steps run.
        for (int i = 0; i < 40; i++) {
            a.getWindow().getDecorView().draw(canvas);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static View page(ActivityCoupon screen, Class<? extends Fragment> cls) {
        // Returns the first fragment of the class held by the screen's support fragment manager;
        // if there is none, the test fails with an AssertionError naming the class.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private static ActivityGetMoreCoupon getMore(ActivityCoupon screen, Class<? extends Fragment> cls) {
        // Both coupon pages have their own tv_getMore, so the page must be chosen first.
        click(page(screen, cls).findViewById(R.id.tv_getMore));
        return follow(screen, ActivityGetMoreCoupon.class);
    }

    /** Claims a company coupon the way the cart's coupon sheet does. */
    private static void claim(int userId, int couponId) {
        // A one-element array lets the anonymous listener set a flag that the lambda below reads.
        boolean[] done = {false};
        // The second argument is the user id with the coupon id appended as a further query
        // parameter.
        HttpHelper.getCounon(RuntimeEnvironment.getApplication(), userId + "&couponId=" + couponId, new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                // Only response code 200 sets the flag.
                done[0] = data.getCode() == 200;
            }
        });
        waitFor(() -> done[0]);
    }

    @Test
    public void myCouponsHasTwoTabsTheSlideBarFollows() {
        login(true);
        ActivityCoupon screen = fromUserCentre(R.id.user_coupons, ActivityCoupon.class);
        ViewPager pager = screen.findViewById(R.id.couponViewPager);
        TextView coupon = screen.findViewById(R.id.tv_Coupon), cut = screen.findViewById(R.id.tv_Cut);
        View slide = screen.findViewById(R.id.viewSlide);
        // At start, the slide bar's left margin matches the coupon tab's left edge.
        assertEquals(coupon.getLeft(), ((LinearLayout.LayoutParams) slide.getLayoutParams()).leftMargin);

        // Clicking the cut-price tab starts a smooth scroll that frames() must drive before the
        // pager reports page 1.
        click(cut);
        frames(screen);
        assertEquals(1, pager.getCurrentItem());
        page(screen, FragmentCutPrices.class);
        // The selected tab's text turns #ff7184, and the bar moves under it.
        assertEquals(Color.parseColor("#ff7184"), cut.getCurrentTextColor());
        assertEquals(cut.getLeft(), ((LinearLayout.LayoutParams) slide.getLayoutParams()).leftMargin);
        click(coupon);
        frames(screen);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(coupon.getLeft(), ((LinearLayout.LayoutParams) slide.getLayoutParams()).leftMargin);

        // The back button finishes the screen.
        click(screen.findViewById(R.id.return_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void couponsListUsableAndSpentOnesAndOpenTheShopAndGetMore() {
        Store.User me = login(true);
        // Coupon 7 (30 off 3) is added to company 2's list so the user can claim it.
        JsonObject template = new JsonObject();
        template.addProperty("id", 7);
        template.addProperty("orgPrice", 30);
        template.addProperty("desPrice", 3);
        template.addProperty("valid", "2099-12-31");
        Store.company(2).getAsJsonArray("couponList").add(template);
        // Claims coupon 1 and coupon 7, then spends coupon 1.
        claim(me.id, 1);
        claim(me.id, 7);
        CouponRoutes.useCoupon(me.id, "1");
        ActivityCoupon screen = fromUserCentre(R.id.user_coupons, ActivityCoupon.class);
        View page = page(screen, FragmentCoupon.class);
        RecyclerView usable = page.findViewById(R.id.recycler_Haved);
        // Only the unspent coupon 7 is usable; its row shows desPrice, condition, company name,
        // the claim date, expiry and a use button.
        waitFor(() -> usable.getChildCount() == 1);
        assertEquals("3\n满30减3\n刻字工坊\n" + LocalDate.now() + "\n2099-12-31\n立即使用\n", text(usable));
        // The spent coupon shows in the cannot-use list without a use button.
        assertEquals("5\n满50减5\n示例印品\n" + LocalDate.now() + "\n2099-12-31\n", text(page.findViewById(R.id.recycler_CantUse)));

        // Using a coupon opens the company's store page, with company id 2 in the custonmId extra.
        click(usable.findViewById(R.id.tv_rightUse));
        ActivityTopicOtherType shop = follow(screen, ActivityTopicOtherType.class);
        assertEquals("http://api.shop.example/diyMall/index/storeGoods.do?id=2", shop.getIntent().getStringExtra("custonmId"));
        ActivityGetMoreCoupon more = getMore(screen, FragmentCoupon.class);
        // The get-more page carries its own title and loads the coupon page for this user with
        // sys=1.
        assertEquals("领取优惠券", text(more.findViewById(R.id.tv_Title)).trim());
        assertEquals("http://api.shop.example/diyMall/coupon2/getcoupon.do?userId=" + me.id + "&sys=1",
                shadowOf((WebView) more.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void cutPriceCouponsListUsableAndExpiredOnesAndOpenTheWallAndGetMore() {
        Store.User me = login(true);
        ActivityCoupon screen = fromUserCentre(R.id.user_coupons, ActivityCoupon.class);
        // Switches to the cut-price tab; settle() runs its load.
        click(screen.findViewById(R.id.tv_Cut));
        settle();
        View page = page(screen, FragmentCutPrices.class);
        RecyclerView usable = page.findViewById(R.id.recycler_Haved);
        waitFor(() -> usable.getChildCount() == 1);
        // Cut-price rows show price, name and date range; the expired one has no use button.
        assertEquals("9.9\n马克杯砍价券\n2017-03-01-2099-12-31\n立即使用\n", text(usable));
        assertEquals("19.9\nT恤砍价券\n2017-01-01-2017-02-01\n", text(page.findViewById(R.id.recycler_CantUse)));

        click(usable.findViewById(R.id.tv_RightUse));
        // Using one opens the works wall with isSelect false.
        assertFalse(follow(screen, ActivityWorksWall.class).getIntent().getBooleanExtra("isSelect", true));
        ActivityGetMoreCoupon more = getMore(screen, FragmentCutPrices.class);
        assertEquals("抽取砍价券", text(more.findViewById(R.id.tv_Title)).trim());
        assertEquals("http://api.shop.example/diyMall/commodity/getBargainTicket.do?userId=" + me.id,
                shadowOf((WebView) more.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void webPageWalksBackShowsOfflineOnErrorsAndPassesTheShopPagesBridgeOn() {
        login(true);
        ActivityGetMoreCoupon web = getMore(fromUserCentre(R.id.user_coupons, ActivityCoupon.class), FragmentCoupon.class);
        WebView webView = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        View retry = web.findViewById(R.id.retry);

        // A load error shows the retry view, and the next page start hides it.
        shadow.getWebViewClient().onReceivedError(webView, -2, "net::ERR", url);
        assertTrue(retry.isShown());
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        assertFalse(retry.isShown());
        // A received title of 页面出错了 also counts as an error.
        shadow.getWebChromeClient().onReceivedTitle(webView, "页面出错了");
        assertTrue(retry.isShown());
        // Even after another load, retry reloads the url that failed.
        webView.loadUrl("about:blank");
        click(retry);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertFalse(retry.isShown());

        // With history, back steps the WebView back and keeps the screen open; without history,
        // back finishes the screen.
        shadow.setCanGoBack(true);
        click(web.findViewById(R.id.return_back));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadow.setCanGoBack(false);
        click(web.findViewById(R.id.return_back));
        assertTrue(web.isFinishing());

        ActivityGetMoreCoupon.AndroidJs js = (ActivityGetMoreCoupon.AndroidJs) shadow.getJavascriptInterface("uqWyp");
        // The bridge message 0,productCollection opens the works wall.
        js.notifyInteraction("0,productCollection");
        follow(web, ActivityWorksWall.class);
        // lastClickTime is set back to 0 before each later message, so only the message and the
        // page differ between calls.
        WebViewUtils.lastClickTime = 0;
        // Without the leading field, nothing starts.
        js.notifyInteraction("productCollection");
        assertNull(shadowOf(web).getNextStartedActivity());
        // On a page from another host, even the full message starts nothing.
        webView.loadUrl("http://www.kuaidi100.com/");
        WebViewUtils.lastClickTime = 0;
        js.notifyInteraction("0,productCollection");
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void spentCouponsAloneAreListedAsSpent() {
        Store.User me = login(true);
        claim(me.id, 1);
        // Coupon 1, claimed and then spent, lands only in the spent list.
        CouponRoutes.useCoupon(me.id, "1");
        View page = page(fromUserCentre(R.id.user_coupons, ActivityCoupon.class), FragmentCoupon.class);
        RecyclerView spent = page.findViewById(R.id.recycler_CantUse);
        waitFor(() -> spent.getChildCount() == 1);
        // The usable list stays empty.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler_Haved)).getChildCount());
    }

    @Test
    public void noCouponsLeaveBothListsEmpty() {
        login(true);
        ActivityCoupon screen = fromUserCentre(R.id.user_coupons, ActivityCoupon.class);
        // A user who claimed nothing sees both lists empty once loading settles.
        settle();
        View page = page(screen, FragmentCoupon.class);
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler_Haved)).getChildCount());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler_CantUse)).getChildCount());
    }
}
