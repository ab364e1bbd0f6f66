/*
 * Robolectric tests of app start-up and the tab screen, run against the test server. They cover
 * guest registration and its reuse in a new process, the launch ad, the category grid, rebuilding
 * the tabs after recreation, tab switching, the user-centre rows and recovery when the server is
 * down.
 */
package com.taltarex;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.address.ActivityAddressList;
import com.taltarex.module.boutique.FragmentBoutique;
import com.taltarex.module.cart.FragmentCarDetail;
import com.taltarex.module.coupon.ActivityCoupon;
import com.taltarex.module.custom.ActivityCustomDetail;
import com.taltarex.module.diy.BaseCallJsFragment;
import com.taltarex.module.diy.DiyHtmlFragment;
import com.taltarex.module.order.ActivityOrder;
import com.taltarex.module.order.FragmentOrder;
import com.taltarex.module.otherhelp.AboutUsActivity;
import com.taltarex.module.otherhelp.ActivityAd;
import com.taltarex.module.user.ActivityFriends;
import com.taltarex.module.user.ActivityUserEdit;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.module.user.ActivityWorks;
import com.taltarex.module.diy.MakerPageTest;
import com.taltarex.stub.ShopServer;
import com.taltarex.stub.Store;
import com.uq.utils.tools.PreferencesTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    /**
     * Null until the app has saved a user under userInf.
     */
    private static RespUserInfo savedUser(TabActivity tab) {
        return PreferencesTools.getObj(tab, "userInf", RespUserInfo.class, false);
    }

    @Test
    public void launchRegistersGuestShowsAdThenHomeCategories() {
        TabActivity tab = start(TabActivity.class);
        // Waits until the guest is saved and the ad screen has been started, because both happen
        // asynchronously after start.
        waitFor(() -> savedUser(tab) != null && shadowOf(tab).peekNextStartedActivity() != null);
        RespUserInfo user = savedUser(tab);
        assertFalse(user.getData().isNormalUser());
        assertNotNull(Store.user(user.getData().getId()));

        ActivityAd ad = follow(tab, ActivityAd.class);
        assertTrue(shadowOf((WebView) ad.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("ad/1.html"));
        // From here on, starting an activity that cannot be resolved throws, so the download below
        // must not start one.
        shadowOf(tab.getApplication()).checkActivities(true);
        shadowOf((WebView) ad.findViewById(R.id.webView)).getDownloadListener().onDownloadStart("blob:http://api.mall.example/1", "", "", "image/png", 0);
        assertFalse(ad.isFinishing());
        click(ad.findViewById(R.id.return_back));
        // Closing the ad goes back to TabActivity and finishes the ad.
        assertEquals(TabActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());

        waitFor(() -> text(tab).contains("马克杯"));
        // Clearing the singleton makes the second TabActivity build its home page from scratch.
        FragmentBoutique._fragmentBoutique = null; // a new process
        TabActivity second = start(TabActivity.class);
        waitFor(() -> text(second).contains("马克杯"));
        assertEquals(user.getData().getId(), savedUser(second).getData().getId());
        // No user with a higher id exists, so the second launch reused the saved guest instead of
        // registering a new one.
        assertNull(Store.find(u -> u.id > user.getData().getId()));
    }

    @Test
    public void noAdGoesStraightToHome() {
        // An empty ads array in the home data means no ad screen is started.
        noLaunchAd();
        TabActivity tab = start(TabActivity.class);
        waitFor(() -> text(tab).contains("马克杯") && savedUser(tab) != null);
        // settle lets late replies arrive, so a delayed ad start would still be caught by the
        // assertion below.
        settle();
        assertNull(shadowOf(tab).getNextStartedActivity());
    }

    @Test
    public void gridCellMovesPagerToItsCategoryPage() {
        TabActivity tab = start(TabActivity.class);
        View showHide = tab.findViewById(R.id.iv_Showhide);
        // The show/hide toggle appears only once the categories have loaded.
        waitFor(() -> showHide.getVisibility() == View.VISIBLE);
        click(showHide);
        View grid = tab.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        waitFor(() -> ((RecyclerView) grid).getChildCount() == 4);
        // The third cell (index 2) should move the pager to page 2, hide the grid and belong to
        // the category whose webPath ends in id=3.
        click(((RecyclerView) grid).getChildAt(2));
        ViewPager pager = tab.findViewById(R.id.viewPager_Sort);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, grid.getVisibility());
        BaseCallJsFragment page = (BaseCallJsFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        assertEquals("http://api.mall.example/diyMall/index/sortPage.do?id=3", page.getArguments().getString("webPath"));
    }

    @Test
    public void afterARotationTheTabsAreBuiltAnewHomeAndMakerWithTheirOwnPagesAndHomeListsEachCategoryOnce() {
        noLaunchAd();
        ActivityController<TabActivity> screen = Robolectric.buildActivity(TabActivity.class).setup();
        waitFor(() -> text(screen.get()).contains("马克杯"));
        MakerPageTest.makerPage(screen.get(), 0);
        // Visiting the cart and order tabs creates their fragments, so the before array holds live
        // instances.
        click(screen.get().findViewById(R.id.tab_cart));
        click(screen.get().findViewById(R.id.tab_order));
        Fragment[] before = {FragmentBoutique.getInstance(null), DiyHtmlFragment.getInstance(null), FragmentCarDetail.getInstance(null), FragmentOrder.getInstance(null)};
        click(screen.get().findViewById(R.id.tab_home));
        // recreate destroys the activity and builds a new one, as a rotation does.
        TabActivity tab = screen.recreate().get();
        click(tab.findViewById(R.id.tab_cart));
        click(tab.findViewById(R.id.tab_order));
        click(tab.findViewById(R.id.tab_maker));
        click(tab.findViewById(R.id.tab_home));
        // Each tab is visited again first, so getInstance returns the fragment created after
        // recreation.
        Fragment[] after = {FragmentBoutique.getInstance(null), DiyHtmlFragment.getInstance(null), FragmentCarDetail.getInstance(null), FragmentOrder.getInstance(null)};
        int[] pagers = {R.id.viewPager_Sort, R.id.viewpager_};
        for (int i = 0; i < after.length; i++) {
            assertNotSame(before[i], after[i]);
            // Only home and maker have a pager to wait on; cart and order only need to be new
            // instances.
            if (i >= pagers.length) continue;
            ViewGroup pager = (ViewGroup) after[i].getView().findViewById(pagers[i]);
            waitFor(() -> pager.getChildCount() > 0);
        }
        click(after[0].getView().findViewById(R.id.iv_Showhide));
        RecyclerView grid = (RecyclerView) after[0].getView().findViewById(R.id.recycler_view);
        waitFor(() -> grid.getChildCount() > 0);
        // Four items, not eight, shows the rebuilt home page did not append the categories a
        // second time.
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void tabsShowTheirFragmentsAndUserCentreOpensItsScreens() {
        TabActivity tab = start(TabActivity.class);
        waitFor(() -> savedUser(tab) != null);
        int[] tabs = {R.id.tab_maker, R.id.tab_cart, R.id.tab_order, R.id.tab_home};
        Class<?>[] fragments = {DiyHtmlFragment.class, FragmentCarDetail.class, FragmentOrder.class, FragmentBoutique.class};
        // The home tab comes last, so the loop ends with home selected before the user tab is
        // opened.
        for (int i = 0; i < tabs.length; i++) {
            click(tab.findViewById(tabs[i]));
            for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
                // Only the four tab fragments are checked: each one is visible only while its own
                // tab is the one clicked.
                if (f != null && Arrays.asList(fragments).contains(f.getClass())) {
                    assertEquals(f.getClass().getSimpleName(), f.getClass() == fragments[i], f.isVisible());
                }
            }
            assertTrue(tab.findViewById(tabs[i]).isSelected());
        }
        click(tab.findViewById(R.id.tab_user));
        int[] rows = {R.id.user_profile, R.id.user_login, R.id.user_orders, R.id.user_coupons, R.id.user_works,
                R.id.user_friends, R.id.user_address, R.id.user_about};
        Class<?>[] screens = {ActivityUserEdit.class, ActivityUserLogin.class, ActivityOrder.class, ActivityCoupon.class,
                ActivityWorks.class, ActivityFriends.class, ActivityAddressList.class, AboutUsActivity.class};
        // Clears earlier starts, such as the ad screen, so each row's start is read on its own.
        shadowOf(tab).clearNextStartedActivities();
        for (int i = 0; i < rows.length; i++) {
            click(tab.findViewById(rows[i]));
            Intent next = shadowOf(tab).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void serverDownShowsOfflineThenRetryLoadsHomeAndRegistersTheGuest() {
        // With the server stopped, start-up can neither load home nor register a guest.
        server.stop();
        TabActivity tab = start(TabActivity.class);
        View retry = tab.findViewById(R.id.retry);
        waitFor(() -> retry.isShown());
        assertNull(savedUser(tab));
        // The new server replaces the field so that later tests and teardown use the running one.
        server = ShopServer.start();
        click(retry);
        waitFor(() -> text(tab).contains("马克杯") && savedUser(tab) != null);
        assertNotNull(Store.user(savedUser(tab).getData().getId()));
    }

    @Test
    public void serverDownThenTheMakerTabRegistersTheGuestForTheProductPage() throws Exception {
        noLaunchAd();
        server.stop();
        TabActivity tab = start(TabActivity.class);
        waitFor(() -> tab.findViewById(R.id.retry).isShown());
        server = ShopServer.start();
        // The maker tab is opened after the server is back, and it must register the guest before
        // the page's message can open product details.
        BaseCallJsFragment page = MakerPageTest.makerPage(tab, 0);
        waitFor(() -> savedUser(tab) != null);
        MakerPageTest.notifyFromPage(page, "4,12");
        ActivityCustomDetail detail = follow(tab, ActivityCustomDetail.class);
        // The detail screen has loaded once its container gains child views.
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.linear_Container)).getChildCount() > 0);
    }
}
