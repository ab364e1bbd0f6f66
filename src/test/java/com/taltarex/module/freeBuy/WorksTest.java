/*
 * Tests of the works wall's new, hot and friends pages, the work detail screen's likes, the
 * free-buy entry and the About Us screen. They run against the stub ShopServer and Store, and
 * reach the screens through the CouponTest helpers. grid finds a page's RecyclerView, tile waits
 * for a bound row, slide reads the indicator's margin, and pullDown triggers a refresh by touch.
 * Many checks poll with waitFor because loads, likes and refreshes answer asynchronously.
 */
package com.taltarex.module.freeBuy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltarex.AppTest;
import com.taltarex.entity.response.WorksWallData;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.coupon.CouponTest;
import com.taltarex.module.otherhelp.AboutUsActivity;
import com.taltarex.module.otherhelp.CompanyDetailActivity;
import com.taltarex.stub.ShopServer;
import com.taltarex.stub.Store;
import com.taltarex.widgets.SmallBang;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import static com.taltarex.module.coupon.CouponTest.frames;
import static com.taltarex.module.coupon.CouponTest.fromCouponPage;
import static com.taltarex.module.coupon.CouponTest.fromUserCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorksTest extends AppTest {

    /** The grid of the wall's page of that type ("new", "hot"; null for the friends page). */
    private static RecyclerView grid(ActivityWorksWall wall, String type) {
        for (Fragment f : wall.getSupportFragmentManager().getFragments()) {
            // The friends page is recognised by its FragmentCutMoney class. The other pages are
            // recognised by their "type" argument, and fragments without arguments are skipped.
            if (f != null && (type == null ? f instanceof FragmentCutMoney : f.getArguments() != null && type.equals(f.getArguments().getString("type")))) {
                return (RecyclerView) f.getView().findViewById(R.id.recycler_Works);
            }
        }
        // Ends the test when no fragment matches.
        throw new AssertionError("no page " + type);
    }

    private static View tile(RecyclerView grid, int position) {
        // Polls until the RecyclerView has laid out and bound that position.
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int slide(ActivityWorksWall wall) {
        return ((LinearLayout.LayoutParams) wall.findViewById(R.id.viewSlide).getLayoutParams()).leftMargin;
    }

    /** Drags the grid down and lets the spinner settle (its view animation ends as a drawn frame would end it). */
    private static void pullDown(RecyclerView grid) throws Exception {
        ViewGroup swipe = (ViewGroup) grid.getParent();
        long t = SystemClock.uptimeMillis();
        // A down at y=20, moves every 40 px to 800, then an up, all with the same timestamp, make
        // a long downward drag.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 800; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Ends the animation on whichever child of the swipe layout is not the grid.
        end.invoke(swipe.getChildAt(swipe.getChildAt(0) == grid ? 1 : 0));
    }

    @Test
    public void worksWallListsNewAndHotPagesReloadsLoadsMoreAndOpensAWork() throws Exception {
        Store.User me = login(true);
        ActivityWorksWall wall = fromCouponPage("0,productCollection", ActivityWorksWall.class);
        RecyclerView fresh = grid(wall, "new");
        waitFor(() -> fresh.getAdapter().getItemCount() == 6);
        // A tile's text is the author's name followed by the like count.
        assertEquals("小麦\n4\n", text(tile(fresh, 0)));

        click(wall.findViewById(R.id.tv_Hot));
        frames(wall);
        int width = wall.findViewById(R.id.tv_New).getWidth();
        // The indicator sits centred under the second label: half the difference between label and
        // indicator widths, plus one label width. For example, labels 120 wide and an indicator 60
        // wide give 30 + 120 = 150. The 1 px tolerance absorbs rounding.
        assertEquals((width - wall.findViewById(R.id.viewSlide).getWidth()) / 2 + width, slide(wall), 1);
        assertEquals(Color.parseColor("#ff7184"), ((TextView) wall.findViewById(R.id.tv_Hot)).getCurrentTextColor());
        RecyclerView hot = grid(wall, "hot");
        waitFor(() -> hot.getAdapter().getItemCount() == 6);
        assertEquals("小麦\n12\n", text(tile(hot, 0)));
        // With the server down, scrolling to the end asks for more and fails.
        server.stop();
        hot.scrollBy(0, 5000);
        settle();
        server = ShopServer.start();
        // After a restart, scrolling up and down again asks for more once more, and two works are
        // added (6 to 8).
        hot.scrollBy(0, -100);
        hot.scrollBy(0, 5000);
        waitFor(() -> hot.getAdapter().getItemCount() == 8);

        // The liked row is bound again in place (as it is without the change animation).
        ((SimpleItemAnimator) hot.getItemAnimator()).setSupportsChangeAnimations(false);
        ImageView heart = (ImageView) tile(hot, 7).findViewById(R.id.iv_like);
        // The heart icon switches right away, and a SmallBang effect is added on top of the
        // window's decor view.
        heart.performClick();
        assertEquals(R.mipmap.like_icon_selected_17x17_3x, shadowOf(heart.getDrawable()).getCreatedFromResId());
        ViewGroup decor = (ViewGroup) wall.getWindow().getDecorView();
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof SmallBang);
        settle();
        // After the effect has run, it is removed from the decor view.
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof SmallBang);
        waitFor(() -> text(tile(hot, 7)).equals("小麦\n1\n"));
        assertEquals(R.mipmap.like_icon_selected_17x17_3x, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // The like is kept after the count refreshes, and the listener is removed, so the tile
        // cannot be liked twice.
        assertFalse(heart.hasOnClickListeners());

        JsonObject work = new JsonObject();
        work.addProperty("imgUrl", "http://api.mall.example/diyMall/works/new.png");
        Store.addWork(me.id, work);
        click(wall.findViewById(R.id.tv_New));
        frames(wall);
        pullDown(fresh);
        // The pull refresh reloads the first page, so the newest work, by me with 0 likes, comes
        // first.
        waitFor(() -> text(tile(fresh, 0)).equals(me.name + "\n0\n"));
        // Still 6 items: a refresh replaces the list instead of adding to it.
        assertEquals(6, fresh.getAdapter().getItemCount());

        click(tile(fresh, 0));
        Intent detail = shadowOf(wall).getNextStartedActivity();
        assertEquals(ActivityWorksDetail.class.getName(), detail.getComponent().getClassName());
        // Reads the id that Store.addWork put into the same object.
        assertEquals(work.get("id").getAsInt(), ((WorksWallData.DataEntity) detail.getSerializableExtra("data")).getId());
    }

    @Test
    public void workDetailLikeIsKeptByTheServerAndShowsOnTheWall() throws Exception {
        login(true);
        ActivityWorksWall wall = fromCouponPage("0,productCollection", ActivityWorksWall.class);
        RecyclerView fresh = grid(wall, "new");
        waitFor(() -> fresh.getAdapter().getItemCount() == 6);
        click(tile(fresh, 0));
        ActivityWorksDetail detail = follow(wall, ActivityWorksDetail.class);
        assertEquals("作品详情\n小麦\n4\n", text(detail));
        View like = detail.findViewById(R.id.iv_like);
        click(like);
        // The like goes through the server, the count rises from 4 to 5 and the button is
        // disabled.
        waitFor(() -> text(detail).endsWith("\n5\n"));
        assertFalse(like.isEnabled());

        pullDown(fresh);
        // A refresh of the wall shows the count the server now holds.
        waitFor(() -> text(tile(fresh, 0)).equals("小麦\n5\n"));
        click(tile(fresh, 0));
        ActivityWorksDetail again = follow(wall, ActivityWorksDetail.class);
        click(again.findViewById(R.id.iv_like));
        // A second like from a new detail screen only shows the "already liked" toast, and the
        // count stays 5.
        waitFor(() -> "已经点亮过了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(again).endsWith("\n5\n"));
    }

    @Test
    public void freeBuyLeadsToDesigningOrToTheFriendsPageWithItsCutPriceBadges() {
        Store.User me = login(true);
        // Makes users me and 1 friends in both directions, so the friends page includes user 1's
        // works.
        Store.friends(me.id).add(1);
        Store.friends(1).add(me.id);
        JsonObject plain = new JsonObject();
        plain.addProperty("imgUrl", "http://api.mall.example/diyMall/works/9.png");
        Store.addWork(1, plain);
        ActivityFreeBuy free = fromCouponPage("0,freeBuy", ActivityFreeBuy.class);
        click(free.findViewById(R.id.tv_toWall));
        ActivityWorksWall wall = follow(free, ActivityWorksWall.class);
        frames(wall);
        assertEquals(Color.parseColor("#ff7184"), ((TextView) wall.findViewById(R.id.tv_fridens)).getCurrentTextColor());
        assertEquals(Color.parseColor("#362325"), ((TextView) wall.findViewById(R.id.tv_New)).getCurrentTextColor());
        int width = wall.findViewById(R.id.tv_New).getWidth();
        // Opened from free-buy, the wall starts on the friends page. The indicator is centred
        // under the third label, one label width further than for hot.
        assertEquals((width - wall.findViewById(R.id.viewSlide).getWidth()) / 2 + 2 * width, slide(wall), 1);
        RecyclerView friends = grid(wall, null);
        waitFor(() -> friends.getAdapter().getItemCount() == 6);
        // For each of the first four tiles, the visibility of the cut-price badge, then of the
        // status badge. Tiles 1 and 2 show the cut badge with different images, and tile 3 shows
        // the status badge.
        int[][] badges = {{View.GONE, View.GONE}, {View.VISIBLE, View.GONE}, {View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}};
        for (int i = 0; i < badges.length; i++) {
            assertEquals("tile " + i, badges[i][0], tile(friends, i).findViewById(R.id.iv_cutPrices).getVisibility());
            assertEquals("tile " + i, badges[i][1], tile(friends, i).findViewById(R.id.iv_cutPrices_statue).getVisibility());
        }
        assertEquals(R.mipmap.bangtakanjia_state_75x26_3x,
                shadowOf(((ImageView) tile(friends, 1).findViewById(R.id.iv_cutPrices)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.yikanguojia_state_75x26_3x,
                shadowOf(((ImageView) tile(friends, 2).findViewById(R.id.iv_cutPrices)).getDrawable()).getCreatedFromResId());
        // Rows that leave the screen serve any other row, as in a longer grid.
        friends.setItemViewCacheSize(0);
        // With no view cache, scrolling away and back makes rows reuse one another's views. Tile
        // 0's badge staying hidden shows that each bind sets the visibility again.
        friends.scrollBy(0, 5000);
        friends.scrollBy(0, -5000);
        assertEquals(View.GONE, tile(friends, 0).findViewById(R.id.iv_cutPrices).getVisibility());
        click(tile(friends, 0).findViewById(R.id.iv_like));
        waitFor(() -> text(tile(friends, 0)).equals("小麦\n1\n"));
        ViewPager pager = wall.findViewById(R.id.viewpager);
        pager.beginFakeDrag();
        // Dragging right pulls the indicator back from under the third label.
        pager.fakeDragBy(pager.getWidth() / 2f);
        assertTrue(slide(wall) < 2 * width);
        pager.endFakeDrag();

        click(free.findViewById(R.id.tv_goDiy));
        settle();
        assertEquals(TabActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
        // Going to design restarts TabActivity, and the tab CouponTest holds now has the Maker tab
        // selected.
        assertTrue(CouponTest.tab.findViewById(R.id.tab_maker).isSelected());
    }

    @Test
    public void aboutUsShowsVersionAndCacheOpensItsPagesAndTheMarketAndClearsTheCache() throws Exception {
        login(true);
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/junk");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 2048 bytes in the cache directory, so the cache size shown is not zero.
            out.write(new byte[2048]);
        }
        AboutUsActivity about = fromUserCentre(R.id.user_about, AboutUsActivity.class);
        TextView cache = about.findViewById(R.id.tv_Cache);
        assertEquals("版本号1.1.7", ((TextView) about.findViewById(R.id.versioncode)).getText().toString());
        assertFalse(cache.getText().toString().equals(Formatter.formatFileSize(about, 0)));

        // rows, titles and urls are parallel arrays. Entry i is the row clicked and the page title
        // and address it must send.
        int[] rows = {R.id.statement, R.id.relative_Business, R.id.recommend};
        String[] titles = {"版权声明", "商务合作", "关于我们"};
        String[] urls = {"http://api.store.example/diyMall2/homeNav2/copyRight.do", "http://203.0.113.10:8082/diyMall/commodity/businessCooperation.do",
                "http://api.store.example/diyMall2/homeNav2/intro.do"};
        for (int i = 0; i < rows.length; i++) {
            click(about.findViewById(rows[i]));
            // peek leaves the intent in place. The earlier intents are taken out in the loop, so
            // the last one is left for follow to start.
            Intent page = shadowOf(about).peekNextStartedActivity();
            assertEquals(titles[i], page.getStringExtra("title"));
            assertEquals(urls[i], page.getStringExtra("url"));
            if (i < rows.length - 1) {
                shadowOf(about).getNextStartedActivity();
            }
        }
        CompanyDetailActivity page = follow(about, CompanyDetailActivity.class);
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.tv_Title)).getText().toString());
        assertEquals(urls[2], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        click(about.findViewById(R.id.for_Us_Refueling));
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store link is a market details URI with the app's package name.
        assertEquals("market://details?id=com.taltarex.market", market.getDataString());

        click(about.findViewById(R.id.relative_clearCache));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView()).startsWith("清除缓存\n清除您的应用缓存\n取消\n清除\n"));
        click(dialog.findViewById(R.id.tv_dialogSubmit));
        // Confirming clears the cache in the background, then the label reads "0.0B", the dialog
        // closes and the file is gone.
        waitFor(() -> cache.getText().toString().equals("0.0B"));
        assertFalse(dialog.isShowing());
        assertFalse(junk.exists());
    }

    @Test
    public void emptyWallShowsEmptyStateUnreachableServerShowsOfflineAndFailedLikeSaysSo() throws Exception {
        login(true);
        ActivityWorksWall wall = fromCouponPage("0,productCollection", ActivityWorksWall.class);
        RecyclerView fresh = grid(wall, "new");
        // The page root above the swipe layout, which also holds the empty-state text.
        View newPage = (View) fresh.getParent().getParent();
        waitFor(() -> fresh.getAdapter().getItemCount() == 6);
        // With the store emptied, loading more returns nothing. The empty state stays hidden while
        // earlier items remain, and appears only after a refresh.
        Store.works().clear();
        fresh.scrollBy(0, 5000);
        settle();
        assertFalse(text(newPage).contains("暂无数据"));
        pullDown(fresh);
        waitFor(() -> text(newPage).equals("暂无数据\n"));

        server.stop();
        click(wall.findViewById(R.id.tv_fridens));
        frames(wall);
        // With the server down, the friends page shows the retry view once its load fails.
        View friendsPage = (View) grid(wall, null).getParent().getParent();
        waitFor(() -> friendsPage.findViewById(R.id.retry).isShown());

        // The work is parsed locally, so the detail screen can open with no server behind it.
        WorksWallData.DataEntity work = ShopServer.GSON.fromJson("{\"id\":1,\"imgUrl\":\"http://x/1.png@400w\",\"heart\":3}", WorksWallData.DataEntity.class);
        ActivityWorksDetail detail = start(ActivityWorksDetail.class, new Intent(wall, ActivityWorksDetail.class).putExtra("data", work));
        click(detail.findViewById(R.id.iv_like));
        waitFor(() -> "点亮失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed like shows the failure toast, keeps the count at 3 and leaves the button
        // enabled for another try.
        assertTrue(text(detail).endsWith("\n3\n"));
        assertTrue(detail.findViewById(R.id.iv_like).isEnabled());
    }
}
