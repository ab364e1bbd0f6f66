/*
 * Checks the my-works screen, a pager of three pages: all works, normal works and free-buy works,
 * as the asserts count them. Works are added to Store for the logged-in user, plus one for another
 * user that must never appear. Each page lists its works grouped under day headings. Other tests
 * cover the buttons on an empty page and check that the pages fill again after the activity is
 * recreated. page reads a fragment's view through the pager adapter, and count adds up the works
 * over a page's day rows.
 */
package com.taltarex.module.user;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.diy.ActivityDiy;
import com.taltarex.module.freeBuy.ActivityFreeBuy;
import com.taltarex.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorksTest extends UserCentreTest {

    @Test
    public void myWorksFillAllNormalAndFreeBuyPagesByDay() {
        Store.User me = login(true);
        // This work gets a fixed older time, so it lists under a second, earlier day; the others
        // are expected under today.
        work(me, false).addProperty("time", 1488326400000L);
        work(me, false);
        work(me, true);
        // A free-buy work belonging to another user, which no page may count.
        work(Store.newUser(true), true);
        ActivityWorks works = open(R.id.user_works, ActivityWorks.class);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The all page shows two day headings, each ending in a newline, over three works. The
        // normal page drops the free-buy work, and the free-buy page keeps only it under today.
        waitFor(() -> text(page(works, 0)).equals(today + "\n2017-03-01\n"));
        assertEquals(3, count(page(works, 0)));
        assertEquals(today + "\n2017-03-01\n", text(page(works, 1)));
        assertEquals(2, count(page(works, 1)));
        assertEquals(today + "\n", text(page(works, 2)));
        assertEquals(1, count(page(works, 2)));
    }

    @Test
    public void anEmptyPageShowsItsEmptyViewWhoseButtonOpensDiyOrFreeBuy() {
        work(login(true), false);
        TabActivity tab = userCentre();
        ActivityWorks works = open(tab, R.id.user_works, ActivityWorks.class);
        // With only a normal work, the free-buy page shows its empty view while the all page does
        // not.
        waitFor(() -> page(works, 2).findViewById(R.id.tv_Diy).isShown());
        assertFalse(page(works, 0).findViewById(R.id.tv_Diy).isShown());
        // The free-buy tab moves the pager to page 2, and the button on that empty page starts the
        // free-buy screen.
        click(works.findViewById(R.id.tv_ZeroBuy));
        assertEquals(2, ((ViewPager) works.findViewById(R.id.viewpager)).getCurrentItem());
        click(page(works, 2).findViewById(R.id.tv_Diy));
        assertEquals(ActivityFreeBuy.class.getName(), shadowOf(works).getNextStartedActivity().getComponent().getClassName());

        // With no works at all, the empty button on page 0 starts the DIY screen instead.
        Store.works().clear();
        ActivityWorks none = open(tab, R.id.user_works, ActivityWorks.class);
        waitFor(() -> page(none, 0).findViewById(R.id.tv_Diy).isShown());
        click(page(none, 0).findViewById(R.id.tv_Diy));
        assertEquals(ActivityDiy.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecreatedWorksScreenFillsThePagesItShows() {
        Store.User me = login(true);
        work(me, false);
        work(me, true);
        TabActivity tab = userCentre();
        click(tab.findViewById(R.id.user_works));
        // Built from the intent that the row click started, so the screen can be recreated through
        // its controller.
        ActivityController<ActivityWorks> screen = Robolectric.buildActivity(ActivityWorks.class, shadowOf(tab).getNextStartedActivity()).setup();
        settle();
        screen.recreate();
        // The all page has both works on today and the other pages one each, so every page shows
        // the single heading today.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\n";
        // the three pages the recreated pager shows (the fragments the manager kept) each list today's work
        waitFor(() -> screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && text(f.getView()).equals(today)).count() == 3);
    }

    private static JsonObject work(Store.User user, boolean zero) {
        JsonObject work = new JsonObject();
        // Numbering the image by the current work count gives each added work its own URL.
        work.addProperty("imgUrl", "http://api.mall.example/diyMall/works/" + Store.works().size() + ".png");
        work.addProperty("isZeroGood", zero);
        return Store.addWork(user.id, work);
    }

    private static View page(ActivityWorks works, int i) {
        // Reads the view of the fragment the pager adapter returns for position i.
        return ((FragmentPagerAdapter) ((ViewPager) works.findViewById(R.id.viewpager)).getAdapter()).getItem(i).getView();
    }

    /** The works shown on the page, over all its days. */
    private static int count(View page) {
        // Each child of the outer list is one day, and its inner list's adapter count is that
        // day's number of works. Only children laid out as views are summed, so a day scrolled off
        // screen would not be counted.
        RecyclerView days = page.findViewById(R.id.recycler_view);
        int n = 0;
        for (int i = 0; i < days.getChildCount(); i++) {
            n += ((RecyclerView) days.getChildAt(i).findViewById(R.id.WorksRecycyler)).getAdapter().getItemCount();
        }
        return n;
    }
}
