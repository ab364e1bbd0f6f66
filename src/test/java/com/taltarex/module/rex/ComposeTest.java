/*
 * Robolectric tests for three ways a design is finished: a cup preview that round-trips through
 * PriviewActivity into the buy panel, an engraving closed with the sure button, and a photo book
 * whose pages are filled from the photo picker. Each test opens a designer with DesignerTest.open
 * and drives it with the click, tap, list and it helpers, polling UI state with waitFor. The photo
 * book test fills the static ActivityFolderList.choosed_photo list before it returns a picker
 * result, so freshProcess empties that list before every test. Results are checked against the
 * intents the designer starts or returns, and against Store's cart.
 */
package com.taltarex.module.rex;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.taltarex.AppTest;
import com.taltarex.market.R;
import com.taltarex.module.custom.view.ViewSelector;
import com.taltarex.module.rex.Image.ActivityFolderList;
import com.taltarex.module.rex.fragment.TPNormalFragment;
import com.taltarex.module.tools.pretty.utils.CustomInputView;
import com.taltarex.stub.Store;
import com.uq.utils.views.menu.BaseDrawView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.taltarex.module.rex.DesignerTest.it;
import static com.taltarex.module.rex.DesignerTest.list;
import static com.taltarex.module.rex.DesignerTest.open;
import static com.taltarex.module.rex.DesignerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ComposeTest extends AppTest {
    /**
     * Kept from freshProcess so the photo book test can read this user's cart from Store at the
     * end.
     */
    private Store.User user;

    @Before
    public void freshProcess() {
        // The list is static, so photos added by an earlier test would otherwise still be there
        // when the next test starts.
        ActivityFolderList.choosed_photo.clear();
        user = login(false);
    }

    /**
     * Waits until the activity has queued a start request, then returns it with peek, which leaves
     * it in the queue (unlike getNextStartedActivity), so a later follow on the same activity
     * still finds it.
     */
    private static Intent started(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).peekNextStartedActivity();
    }

    @Test
    public void cupPreviewShowsBothHalvesOnCupBackgroundsAndSaveThereOpensTheBuyPanel() throws Exception {
        ActivityCustomization a = open(21);
        click(a.findViewById(R.id.ivPreview));
        Intent request = started(a);
        // The preview gets exactly two image paths, and the second must already be written to disk
        // as a file.
        assertEquals(2, request.getStringArrayListExtra("urls").size());
        assertTrue(new File(request.getStringArrayListExtra("urls").get(1)).isFile());
        // The cup's product id travels to the preview under isCupId; the 0 default would make a
        // missing extra fail this check.
        assertEquals(21, request.getIntExtra("isCupId", 0));
        PriviewActivity preview = follow(a, PriviewActivity.class);
        LinearLayout images = preview.findViewById(R.id.llImages);
        // The preview adds its image views after it starts, so the test polls until both halves
        // are in llImages.
        waitFor(() -> images.getChildCount() == 2);

        click(preview.findViewById(R.id.tvSave));
        assertTrue(preview.isFinishing());
        // Robolectric does not hand a finished activity's result back to its caller, so the
        // preview's result code and intent are fed to the designer against the original request.
        shadowOf(a).receiveResult(request, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        BaseDrawView drawer = a.findViewById(R.id.draw_view_selector);
        // The buy panel counts as open once the drawer shows this price text.
        waitFor(() -> SaveBuyTest.show(drawer, R.id.text_price).equals("￥ 35.00"));
    }

    @Test
    public void engravingSureReturnsTheComposedLettering() throws Exception {
        ActivityCustomization a = open(90);
        click(a.findViewById(R.id.rgMb));
        CustomInputView input = a.findViewById(R.id.input_view);
        // Two rounds, each choosing the first template, tapping its first text field, typing a
        // name and confirming. Only the last name, 李雷, is expected back at the end, so a later
        // entry replaces the earlier one rather than being appended to it.
        for (String name : new String[]{"张三", "李雷"}) {
            tap(list(a, a.mMBNormalFragment.getClass(), R.id.recycler, 1), 0);
            click(it(a).flTextOrImg.getChildAt(0));
            input.getmEditText().setText(name);
            click(input.getmImage());
        }

        click(a.findViewById(R.id.tvSure));
        // Sure finishes the designer, but not at once, so the test polls before reading the
        // result.
        waitFor(a::isFinishing);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(result.getBooleanExtra("isKezi", false));
        assertEquals("401", result.getStringExtra("moduleId"));
        assertEquals("李雷", result.getStringExtra("text"));
        assertTrue(new File(result.getStringExtra("priviewImg")).isFile());
    }

    @Test
    public void photoBookNeedsATemplateThenFillsItsPagesWithTheChosenPhotos() throws Exception {
        ActivityCustomization a = open(23);
        assertFalse(a.mTvSaveABuy.isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.rgTp).getVisibility());
        // ivStartDiy's bottom edge must not go below the top of the content panel, so the panel
        // never covers the button.
        assertTrue(a.findViewById(R.id.ivStartDiy).getBottom() <= a.findViewById(R.id.flContent).getTop());
        click(a.findViewById(R.id.ivStartDiy));
        // Starting DIY before any template is picked only shows a toast asking for a template.
        assertEquals("请先选择一个模板", ShadowToast.getTextOfLatestToast());
        tap(list(a, a.mMbForPhotoFragment.getClass(), R.id.recycler, 1), 0);
        LinearLayout pages = a.mTPForPhotoBookFragment.getView().findViewById(R.id.llPages);
        // The chosen template lays out 8 pages, which is why 8 photos are supplied below.
        assertEquals(8, pages.getChildCount());

        click(a.findViewById(R.id.ivStartDiy));
        Intent request = started(a);
        assertEquals(ActivityFolderList.MULTIPLE, request.getIntExtra("type", 0));
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < 8; i++) photos.add("/sdcard/photo" + i + ".png");
        ActivityFolderList.choosed_photo.addAll(photos);
        // The picker result carries no intent; the chosen paths reach the designer only through
        // the static choosed_photo list filled just above.
        shadowOf(a).receiveResult(request, ActivityFolderList.FINISH, null);
        settle();
        assertEquals(View.GONE, a.findViewById(R.id.ivStartDiy).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivEdit).getVisibility());
        assertTrue(a.mTvSaveABuy.isEnabled());
        RecyclerView top = list(a, TPNormalFragment.class, R.id.recyclerTop, 2);
        // text() joins the labels of the visible tabs with newlines, giving one line per tab.
        assertEquals("已选素材\n纪念\n", text(top));
        // The chosen-photo list is the recycler that sits in the same parent as the top tab row.
        RecyclerView chosen = (RecyclerView) ((View) top.getParent()).findViewById(R.id.recycler);
        // Leaving for the template tab and coming back three times must keep exactly 8 chosen
        // items, none lost and none added.
        for (int i = 0; i < 3; i++) {
            assertEquals(8, chosen.getAdapter().getItemCount());
            click(a.findViewById(R.id.rgMb));
            click(a.findViewById(R.id.rgTp));
        }

        click(a.findViewById(R.id.ivEdit));
        assertEquals(View.GONE, a.findViewById(R.id.ivEdit).getVisibility());
        // Tapping edit hides its own button and takes the photo book fragment out of detail mode.
        assertFalse(a.mTPForPhotoBookFragment.isDetailMode);

        ViewSelector s = SaveBuyTest.openPanel(a);
        assertTrue(a.mTvSaveABuy.isEnabled());
        SaveBuyTest.choose(s, 0, 1);
        click(s.findViewById(R.id.tvAddShoppingCart));
        waitFor(() -> !Store.cart(user.id).isEmpty());
        JsonObject item = Store.cart(user.id).get(0);
        // The cart entry carries one preview image per page, 8 in all, and its first preview is
        // the item's main image.
        assertEquals(8, item.getAsJsonArray("preImgNum").size());
        assertEquals(item.get("imgUrl"), item.getAsJsonArray("preImgNum").get(0));
    }
}
