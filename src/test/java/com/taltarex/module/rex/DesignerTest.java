/*
 * Robolectric tests of ActivityCustomization, the product designer, plus the helpers open,
 * designer, it, list and tap that ComposeTest and SaveBuyTest reuse. designer reaches the designer
 * the way a user would: it keeps one TabActivity per test, reads both Maker pages from the server
 * to find the product's link, pushes that link through the page bridge, then follows whichever
 * product page the app starts. Some tests remove entries from DesignRoutes.data first, to open a
 * product without its data or a sticker sort without stickers. The other tests cover templates,
 * the text, picture, sticker and part tabs, canvas controls, and leaving a design.
 */
package com.taltarex.module.rex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.AppTest;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.custom.ActivityCustomDetail;
import com.taltarex.module.custom.ActivityDiyCustomDetail;
import com.taltarex.module.rex.fragment.PartFragment;
import com.taltarex.module.rex.fragment.TPNormalFragment;
import com.taltarex.module.rex.fragment.TZFragment;
import com.taltarex.module.rex.utils.ImagesTemplates;
import com.taltarex.module.rex.view.RexToast;
import com.taltarex.module.tools.pretty.utils.CustomInputView;
import com.taltarex.module.diy.MakerPageTest;
import com.taltarex.stub.DesignRoutes;
import com.uq.utils.tools.PreferencesTools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DesignerTest extends AppTest {

    @Before
    public void freshProcess() {
        // Each test starts logged in through login(false), before any designer is opened.
        login(false);
    }

    /**
     * Cached across calls within one test, so opening a second designer reuses the same tab screen
     * instead of launching it again.
     */
    private static TabActivity tab;

    /**
     * The designer of that product, opened as a user does: on the Maker tab (launched once a test),
     * the link a Maker page serves for it through the page's bridge, then the DIY product page's
     * 开始定制 (on the lettering pen's product page: 开始刻字, an option, 确认); once its data is in.
     */
    public static ActivityCustomization open(int id) throws Exception {
        ActivityCustomization a = designer(id);
        // dataBean is still null until the product's designer data has arrived, so returning
        // earlier would hand back an empty designer.
        waitFor(() -> a.dataBean != null);
        settle();
        return a;
    }

    static ActivityCustomization designer(int id) throws Exception {
        // Robolectric creates a new application for each test, so a tab kept from an earlier test
        // no longer belongs to the current one and is replaced.
        if (tab == null || tab.getApplication() != RuntimeEnvironment.getApplication()) {
            noLaunchAd();
            tab = start(TabActivity.class);
        }
        // Both Maker pages, 0 and 1, are fetched. The pattern captures the bridge argument "n,id",
        // and the closing quote must follow the id right away: for id 1, '3,1' matches but '3,11'
        // does not.
        for (int page = 0; page < 2; page++) {
            Matcher link = Pattern.compile("notifyInteraction\\('(\\d+," + id + ")'").matcher(new String(
                    new URL("http://api.mall.example/diyMall/index/diyPage.do?type=" + page).openStream().readAllBytes(), UTF_8));
            if (link.find()) MakerPageTest.notifyFromPage(MakerPageTest.makerPage(tab, page), link.group(1));
        }
        Activity detail;
        // Peeking, without taking the intent, tells which product page the link opened: the
        // lettering pen's page (ActivityCustomDetail) or the DIY page.
        if (ActivityCustomDetail.class.getName().equals(shadowOf(tab).peekNextStartedActivity().getComponent().getClassName())) {
            detail = follow(tab, ActivityCustomDetail.class);
            ViewGroup options = detail.findViewById(R.id.linear_Container);
            // The options arrive after the page opens, so the test waits for the first option row
            // before choosing the first item in its itemLayout.
            waitFor(() -> options.getChildCount() > 0);
            click(detail.findViewById(R.id.tv_StartLettring));
            click(((ViewGroup) options.getChildAt(0).findViewById(R.id.itemLayout)).getChildAt(0));
            click(detail.findViewById(R.id.btn_action));
        } else {
            detail = follow(tab, ActivityDiyCustomDetail.class);
            click(detail.findViewById(R.id.startDiy));
        }
        // Both paths end by starting the designer from the product page that was followed.
        return follow(detail, ActivityCustomization.class);
    }

    static ImagesTemplates it(ActivityCustomization a) {
        // The main canvas view, whose children and image list the tests inspect.
        return (ImagesTemplates) a.findViewById(R.id.itMain);
    }

    /** A list of the tab fragment of that class, once it shows n items. */
    static RecyclerView list(ActivityCustomization a, Class<?> tab, int id, int n) {
        // A one-element array, because the polling lambda cannot assign to a local variable.
        View[] found = new View[1];
        waitFor(() -> {
            // Every poll scans all fragments again, because tab fragments are created or have
            // their views rebuilt when tabs are switched; if several match, the last fragment with
            // a view wins.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) found[0] = f.getView().findViewById(id);
            }
            // Compares attached child views with n, not adapter items, so the wait also covers
            // layout being finished.
            return found[0] != null && ((RecyclerView) found[0]).getChildCount() == n;
        });
        return (RecyclerView) found[0];
    }

    static void tap(RecyclerView list, int i) {
        View item = list.getChildAt(i);
        View iv = item.findViewById(R.id.ivSp);
        // Clicks the ivSp image when that view has its own click listener; otherwise the whole row
        // handles the tap.
        click(iv != null && iv.hasOnClickListeners() ? iv : item);
    }

    @Test
    public void openFromProductPageShowsTitleTabsAndGuideOnce() throws Exception {
        ActivityCustomization a = open(11);
        assertEquals("定制T恤", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        Bitmap overlay = ((BitmapDrawable) ((ImageView) it(a).findViewById(R.id.ivBf)).getDrawable()).getBitmap();
        // The centre pixel of the ivBf overlay must be fully transparent, so the design area shows
        // through it.
        assertEquals(0, Color.alpha(overlay.getPixel(overlay.getWidth() / 2, overlay.getHeight() / 2)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rgTz).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.gcv).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cbFan).getVisibility());
        assertFalse(RexToast.getDialog().isShowing());
        // The guide is shown on the first open and the isguider_type_2 flag is then set to false,
        // so the second open below shows no guide (gcv GONE).
        assertFalse(PreferencesTools.getBoolean(a, "isguider_type_2", true));
        assertEquals(View.GONE, open(11).findViewById(R.id.gcv).getVisibility());
    }

    @Test
    public void productWithoutDesignerDataSaysNoDataAndDropsTheLoadingDialog() throws Exception {
        // Product 21's designer data is removed before opening, so designer is called rather than
        // open, which would wait forever for dataBean.
        DesignRoutes.data.getAsJsonObject("products").remove("21");
        designer(21);
        // The no-data toast names the product id after two spaces.
        waitFor(() -> "暂无数据  21".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(RexToast.getDialog().isShowing());
    }

    @Test
    public void templateTabLaysOutPuzzleAndResetClearsItAfterConfirm() throws Exception {
        ActivityCustomization a = open(11);
        RecyclerView types = list(a, a.mMBNormalFragment.getClass(), R.id.recyclerTop, 2);
        // The second template type is chosen; its first template has module id 102 and uses the
        // puzzle layout.
        click(types.getChildAt(1));
        tap(list(a, a.mMBNormalFragment.getClass(), R.id.recycler, 1), 0);
        assertEquals("102", a.mMBNormalFragment.moduleId);
        assertEquals(View.VISIBLE, it(a).puzzleLayout.getVisibility());

        click(a.findViewById(R.id.ivRotate));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // ivRotate only resets after confirmation; the positive button hides the puzzle and
        // empties moduleId.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(View.GONE, it(a).puzzleLayout.getVisibility());
        assertEquals("", a.mMBNormalFragment.moduleId);
    }

    @Test
    public void engravingTemplateTextIsCutToItsLimit() throws Exception {
        ActivityCustomization a = open(22);
        // Product 22 shows no text tab; its text can only come from the template's fields.
        assertEquals(View.GONE, a.findViewById(R.id.rgWz).getVisibility());
        tap(list(a, a.mMBNormalFragment.getClass(), R.id.recycler, 1), 0);
        assertTrue(text(it(a).flTextOrImg).contains("点击输入"));
        // If the template has several TextViews, the last one is kept.
        TextView field = null;
        for (int i = 0; i < it(a).flTextOrImg.getChildCount(); i++) {
            if (it(a).flTextOrImg.getChildAt(i) instanceof TextView) field = (TextView) it(a).flTextOrImg.getChildAt(i);
        }
        click(field);
        CustomInputView input = a.findViewById(R.id.input_view);
        // Ten characters are typed against an 8-character limit: the first 8 are kept and a toast
        // says the rest was ignored.
        input.getmEditText().setText("一二三四五六七八九十");
        click(input.getmImage());
        assertEquals("一二三四五六七八", field.getText().toString());
        assertEquals("最多输入8字\n超过部分已忽略", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureAndStickerTabsPutTheTappedImageIntoTheDesign() throws Exception {
        ActivityCustomization a = open(11);
        click(a.findViewById(R.id.rgTp));
        // Three picture categories; index 2 picks the third, and its first picture is tapped.
        RecyclerView types = list(a, TPNormalFragment.class, R.id.recyclerTop, 3);
        assertEquals("最近\n风景\n动物\n", text(types));
        click(types.getChildAt(2));
        tap(list(a, TPNormalFragment.class, R.id.recycler, 1), 0);
        // Each tapped picture or sticker adds one child to flZone, and the current image bean
        // holds its URL.
        waitFor(() -> it(a).flZone.getChildCount() == 1);
        assertEquals("http://api.mall.example/diyMall/img/photo/3.png", it(a).imageListDealBean.currImageBean.getCurrStr());

        click(a.findViewById(R.id.rgTz));
        // Stickers live in recycler2; two are listed and the second is tapped.
        tap(list(a, TZFragment.class, R.id.recycler2, 2), 1);
        waitFor(() -> it(a).flZone.getChildCount() == 2);
        assertEquals("http://api.mall.example/diyMall/img/tag/2.png", it(a).imageListDealBean.currImageBean.getCurrStr());
    }

    @Test
    public void stickerTabOfASortWithoutStickersShowsNoError() throws Exception {
        // Sort 1 is given no stickers. String.valueOf turns a missing toast (null) into "null", so
        // the check still passes when no toast appears at all.
        DesignRoutes.data.getAsJsonObject("tags").remove("1");
        ActivityCustomization a = open(11);
        click(a.findViewById(R.id.rgTz));
        settle();
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络错误"));
    }

    @Test
    public void textTabAddsTextAndRestylesOnlyASelectedText() throws Exception {
        ActivityCustomization a = open(11);
        click(a.findViewById(R.id.rgWz));
        RecyclerView fonts = list(a, a.mWzFragment.getClass(), R.id.recycler, 1);
        ViewGroup colors = a.mWzFragment.getView().findViewById(R.id.llColors);
        click(colors.getChildAt(1));
        // A colour picked before any text exists only gives this toast.
        assertEquals("请先添加/选中文字~", ShadowToast.getTextOfLatestToast());

        click(a.mWzFragment.tvAddText);
        CustomInputView input = a.findViewById(R.id.input_view);
        click(input.getmImage());
        // Confirming empty input is refused with a toast, and the input stays open for the retry
        // below.
        assertEquals("输入不能为空哦~", ShadowToast.getTextOfLatestToast());
        input.getmEditText().setText("你好");
        click(input.getmImage());
        assertEquals(View.GONE, a.findViewById(R.id.flDialog).getVisibility());
        waitFor(() -> it(a).imageListDealBean.currImageBean != null);
        // The root view of the new text is kept so the font change can be detected as a new root.
        View first = it(a).imageListDealBean.currImageBean.getmRoot();

        tap(fonts, 0);
        // Applying a font rebuilds the text with a new root view rather than restyling it in
        // place; the text and the single child in flZone must be unchanged.
        waitFor(() -> it(a).imageListDealBean.currImageBean != null && it(a).imageListDealBean.currImageBean.getmRoot() != first);
        assertEquals("你好", it(a).imageListDealBean.currImageBean.getCurrStr());
        assertEquals(1, it(a).flZone.getChildCount());
    }

    @Test
    public void engravingPartClearsTheDesignAndLoadsThatPartsTemplates() throws Exception {
        ActivityCustomization a = open(90);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvSure).getVisibility());
        // The part list is taken while its tab is current, with two parts, and reused after
        // switching tabs.
        RecyclerView parts = list(a, PartFragment.class, R.id.recycler, 2);
        click(a.findViewById(R.id.rgMb));
        tap(list(a, a.mMBNormalFragment.getClass(), R.id.recycler, 1), 0);
        assertEquals("401", a.mMBNormalFragment.moduleId);
        assertTrue(text(it(a).flTextOrImg).contains("点击输入"));

        click(a.findViewById(R.id.rgBw));
        // Picking part 1 records its position and clears everything laid out from the previous
        // template.
        tap(parts, 1);
        assertEquals(1, a.partPostion);
        assertEquals(0, it(a).flTextOrImg.getChildCount());
        click(a.findViewById(R.id.rgMb));
        // The template tab rebuilds its view for the new part, so the test waits for the new
        // recycler and settles before tapping; its first template is now 402.
        waitFor(() -> a.mMBNormalFragment.getView().findViewById(R.id.recycler) != null);
        settle();
        tap((RecyclerView) a.mMBNormalFragment.getView().findViewById(R.id.recycler), 0);
        assertEquals("402", a.mMBNormalFragment.moduleId);
        assertTrue(text(it(a).flTextOrImg).contains("点击输入"));
        // A width above zero shows the new text field has been laid out, not only added.
        assertTrue(it(a).flTextOrImg.getChildAt(0).getWidth() > 0);
    }

    @Test
    public void canvasControlsZoomFlipSidesAndFoldThePanel() throws Exception {
        ActivityCustomization a = open(11);
        click(a.findViewById(R.id.ivReduce));
        settle();
        // ivReduce scales the main UI to 1.3 and marks itself selected.
        assertEquals(1.3f, a.findViewById(R.id.rlMainUi).getScaleX(), 0.01f);
        assertTrue(a.findViewById(R.id.ivReduce).isSelected());

        // cbFan hides the front canvas and shows the second one, itMain2.
        click(a.findViewById(R.id.cbFan));
        assertEquals(View.GONE, it(a).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.itMain2).getVisibility());

        View panel = a.findViewById(R.id.flContent);
        assertEquals(0f, panel.getTranslationY(), 0.1f);
        click(a.findViewById(R.id.cb2));
        settle();
        // cb2 folds the panel down by exactly its own height.
        assertEquals(panel.getHeight(), panel.getTranslationY(), 0.1f);
    }

    @Test
    public void leaveFinishesAnEmptyDesignAndAsksOnceSomethingIsIn() throws Exception {
        // An empty design closes at once; after a template is applied the same button asks first
        // and closes only on the positive answer.
        ActivityCustomization empty = open(11);
        click(empty.findViewById(R.id.ivFinish));
        assertTrue(empty.isFinishing());

        ActivityCustomization a = open(11);
        tap(list(a, a.mMBNormalFragment.getClass(), R.id.recycler, 1), 0);
        settle();
        click(a.findViewById(R.id.ivFinish));
        assertFalse(a.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定放弃本次定制吗？", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
    }
}
