/*
 * Tests of the Maker tab. They cover its two web pages and the sliding indicator, the routing of
 * page notifications to the detail, topic, free-buy and works-wall screens, the offline and retry
 * states, and the topic screen. Notifications go through MakerPageTest.notifyFromPage. Started
 * screens are read from the tab's shadow, along with their customtype and custonmId extras.
 */
package com.taltarex.module.diy;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.custom.ActivityCustomDetail;
import com.taltarex.module.custom.ActivityDiyCustomDetail;
import com.taltarex.module.custom.ActivityTopic;
import com.taltarex.module.custom.ActivityTopicOtherType;
import com.taltarex.module.freeBuy.ActivityFreeBuy;
import com.taltarex.module.freeBuy.ActivityWorksWall;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MakerTest extends MakerPageTest {

    @Test
    public void makerTabShowsPhotoAndLetteringPagesAndTheIndicatorFollows() {
        TabActivity tab = start(TabActivity.class);
        BaseCallJsFragment photo = makerPage(tab, 0);
        WebView web = photo.getView().findViewById(R.id.webView);
        assertEquals("http://api.mall.example/diyMall/index/diyPage.do?type=0", shadowOf(web).getLastLoadedUrl());
        ViewPager pager = tab.findViewById(R.id.viewpager_);
        // The same layout params object is kept across the drag, so its leftMargin can be read
        // before and after.
        LinearLayout.LayoutParams slide = (LinearLayout.LayoutParams) tab.findViewById(R.id.viewSilde).getLayoutParams();
        int left = slide.leftMargin;
        pager.beginFakeDrag();
        // Dragging left by half the pager's width moves the indicator's margin to the right,
        // toward the second label.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        assertTrue(slide.leftMargin > left);
        pager.endFakeDrag();
        click(tab.findViewById(R.id.text_Lettering));
        assertEquals(1, pager.getCurrentItem());
        // Waits for the lettering page to exist before switching back to the photo page.
        makerPage(tab, 1);
        click(tab.findViewById(R.id.text_photo));
        assertEquals(0, pager.getCurrentItem());

        // recreate() restarts the activity before its two labels are read.
        ActivityDiy diy = Robolectric.buildActivity(ActivityDiy.class).setup().recreate().get();
        settle();
        assertEquals("照片定制\n刻字定制\n", text(diy));
        click(diy.findViewById(R.id.viewBack));
        assertTrue(diy.isFinishing());
    }

    @Test
    public void pageChoicesOpenTheirScreensAndCustomLifeShowsTheMakerTab() throws Exception {
        TabActivity tab = start(TabActivity.class);
        BaseCallJsFragment page = makerPage(tab, 0);
        String url = "http://api.mall.example/diyMall/topic/1.html";
        // Each row gives the notification, the screen expected, and the customtype and custonmId
        // extras. JSON and "type,id" give the same result. Type 1 opens a topic when the value is
        // a URL but a detail for "1,11", so the value decides the screen as well as the type.
        Object[][] cases = {{"{\"type\":2,\"id\":21}", ActivityDiyCustomDetail.class, "2", "21"},
                {"2,21", ActivityDiyCustomDetail.class, "2", "21"}, {"1,11", ActivityCustomDetail.class, "1", "11"},
                {"4,12", ActivityCustomDetail.class, "4", "12"}, {"1," + url, ActivityTopic.class, "1", url},
                {"3," + url, ActivityTopicOtherType.class, "3", url}, {"0,freeBuy", ActivityFreeBuy.class, "0", "freeBuy"},
                {"0,productCollection", ActivityWorksWall.class, "0", "productCollection"}};
        for (Object[] c : cases) {
            notifyFromPage(page, (String) c[0]);
            // Taking the intent removes it, so each case checks only the screen its own
            // notification started.
            Intent next = shadowOf(tab).getNextStartedActivity();
            assertEquals(c[0].toString(), ((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            assertEquals(c[2], next.getStringExtra("customtype"));
            assertEquals(c[3], next.getStringExtra("custonmId"));
        }
        // The tab is first switched to home, so the check that "customLife" selects the Maker tab
        // tests a change. No screen is started for it.
        click(tab.findViewById(R.id.tab_home));
        notifyFromPage(page, "0,customLife");
        settle();
        assertNull(shadowOf(tab).getNextStartedActivity());
        assertTrue(tab.findViewById(R.id.tab_maker).isSelected());
    }

    @Test
    public void pageLoadErrorOrErrorTitleShowsOfflineAndRetryReloads() {
        TabActivity tab = start(TabActivity.class);
        BaseCallJsFragment page = makerPage(tab, 0);
        WebView web = page.getView().findViewById(R.id.webView);
        View retry = page.getView().findViewById(R.id.retry);
        // A load error (code -2) shows the retry view.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net error", "x");
        assertTrue(retry.isShown());
        // Loading a different URL first means the reload after retry can be seen in the last
        // loaded URL.
        web.loadUrl("about:blank");
        click(retry);
        assertEquals("http://api.mall.example/diyMall/index/diyPage.do?type=0", shadowOf(web).getLastLoadedUrl());
        // A page start hides retry again.
        shadowOf(web).getWebViewClient().onPageStarted(web, "x", null);
        assertTrue(!retry.isShown());
        // A page whose title is this error title is treated as failed as well.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "页面出错了");
        assertTrue(retry.isShown());
    }

    @Test
    public void topicPageShowsTheUrlAndBackArrowCloses() throws Exception {
        TabActivity tab = start(TabActivity.class);
        // Sent from the lettering page, index 1, to show that both pages route the same way.
        notifyFromPage(makerPage(tab, 1), "1,http://api.mall.example/diyMall/topic/1.html");
        ActivityTopic topic = follow(tab, ActivityTopic.class);
        settle();
        WebView web = topic.findViewById(R.id.webView);
        assertEquals("http://api.mall.example/diyMall/topic/1.html", shadowOf(web).getLastLoadedUrl());
        click(topic.findViewById(R.id.image_back));
        assertTrue(topic.isFinishing());
    }
}
