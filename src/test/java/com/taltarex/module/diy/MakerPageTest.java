/*
 * Base for tests that drive the Maker tab's web pages. Before every test the launch ad is switched
 * off. makerPage clicks the tab and polls the child fragments until the page for an index has a
 * view. notifyFromPage then calls that page's JavaScript interface directly, as the page's script
 * would. A test calls makerPage first, because notifyFromPage reads the web view from the fragment
 * it returns.
 */
package com.taltarex.module.diy;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.taltarex.AppTest;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.utils.WebViewUtils;

import org.junit.Before;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Maker tab's pages and what their script calls; no launch ad.
 */
public abstract class MakerPageTest extends AppTest {

    @Before
    public void withoutAd() {
        // Runs before every test of each subclass.
        noLaunchAd();
    }

    /** The Maker tab's page at index (0 photo, 1 lettering), once the tab shows it. */
    public static BaseCallJsFragment makerPage(TabActivity tab, int index) {
        click(tab.findViewById(R.id.tab_maker));
        // Matched against the end of each fragment's webPath. For index 0 that is
        // "diyPage.do?type=0".
        String path = "diyPage.do?type=" + index;
        // A one-element array, so the polling lambda can store the match.
        BaseCallJsFragment[] page = new BaseCallJsFragment[1];
        waitFor(() -> {
            List<Fragment> pages = DiyHtmlFragment.getInstance(null).getChildFragmentManager().getFragments();
            // getFragments may give null before any child is added, and that case is treated as no
            // fragments.
            for (Fragment f : pages != null ? pages : Collections.<Fragment>emptyList()) {
                // The page must already have a view, since notifyFromPage looks up its web view.
                // If several fragments match, the last one in the list wins.
                if (f instanceof BaseCallJsFragment && f.getView() != null && f.getArguments().getString("webPath").endsWith(path)) {
                    page[0] = (BaseCallJsFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** What the page's script does: uqWyp.notifyInteraction(s). */
    public static void notifyFromPage(BaseCallJsFragment page, String s) throws Exception {
        Object js = shadowOf((WebView) page.getView().findViewById(R.id.webView)).getJavascriptInterface("uqWyp");
        Method m = js.getClass().getMethod("notifyInteraction", String.class);
        // Lets the method be called even when the interface class is not public.
        m.setAccessible(true);
        // Cleared before each call, so notifications sent one after another within a test are not
        // measured against the previous call's time.
        WebViewUtils.lastClickTime = 0;
        m.invoke(js, s);
    }
}
