/*
 * Drives the designer screen ActivityCustomization, opened for a seed product through
 * DesignerTest.open, on photos placed by Gallery.install. Helpers find a tab fragment's list and
 * wait for its rows, finish the single-image picker and hand its result back, replay a drag on the
 * root view, and build single-pointer touches. Tests read ImagesTemplates' state directly: items
 * in flZone and their transforms, puzzle cells, the engraving frame's matrix and ivAdd's
 * visibility. Single picks use the image_selector ActivityFolderList, and the photo book uses
 * rex.Image's.
 */
package com.taltarex.module.rex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltarex.AppTest;
import com.taltarex.Gallery;
import com.taltarex.market.R;
import com.taltarex.module.rex.Image.ActivityFolderList;
import com.taltarex.module.rex.fragment.MBForPhotoFragment;
import com.taltarex.module.rex.fragment.MBNormalFragment;
import com.taltarex.module.rex.fragment.TPNormalFragment;
import com.taltarex.module.rex.utils.ImagesTemplates;
import com.taltarex.module.tools.template.core.ScaleImage;

import org.junit.Test;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.taltarex.module.rex.DesignerTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The designer's canvas (seed products 11 T恤, 12 手机壳, 22 抱枕, 23 照片书, 90 刻字钢笔) and the two image pickers. */
public class CanvasTest extends AppTest {

    /** The list with that id in the tab fragment of that class, once it shows n items. */
    static RecyclerView list(ActivityCustomization a, Class<?> tab, int id, int n) {
        // Takes the first attached fragment that is an instance of tab, and fails naming the class
        // when there is none. n counts laid-out children, not adapter items.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView list = f.getView().findViewById(id);
                waitFor(() -> list.getChildCount() == n);
                return list;
            }
        }
        throw new AssertionError(tab.getSimpleName());
    }

    static View thumb(RecyclerView list, int i) {
        return list.getChildAt(i).findViewById(R.id.ivSp);
    }

    /** In the single picker the designer opened: taps a photo, brings the result back and returns its "image". */
    static String pickPhoto(ActivityCustomization a, int index, int count) {
        // This is the fully qualified image_selector picker, not the photo-book ActivityFolderList
        // imported above.
        com.uq.utils.views.image_selector.ActivityFolderList picker = follow(a, com.uq.utils.views.image_selector.ActivityFolderList.class);
        RecyclerView grid = picker.findViewById(R.id.recycler);
        waitFor(() -> grid.getChildCount() == count);
        click(grid.getChildAt(index));
        // One tap both selects and closes the picker, so it must already be finishing when its
        // result is read.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // Delivers the picker's result as RESULT_OK for the request the designer started; settle
        // lets the designer apply it.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        settle();
        return result.getStringExtra("image");
    }

    /** What the platform does when the user long-presses from and lets go over to. */
    static void drag(View from, View to, String path) {
        // Long-presses first, as a user would; the three events then go to the root, each carrying
        // path as its local state.
        from.performLongClick();
        View root = from.getRootView();
        root.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(path).build());
        int[] at = new int[2];
        to.getLocationInWindow(at);
        // Drops at the centre of to in window coordinates: a 600×400 view at (0, 300) gets (300,
        // 500). DROP's return becomes ENDED's result.
        boolean ok = root.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(path)
                .setX(at[0] + to.getWidth() / 2f).setY(at[1] + to.getHeight() / 2f).build());
        root.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setLocalState(path).setResult(ok).build());
        settle();
    }

    static Bitmap photo(ViewGroup pages, int i) {
        return ((BitmapDrawable) ((ImageView) pages.getChildAt(i).findViewById(R.id.ivPhoto)).getDrawable()).getBitmap();
    }

    static MotionEvent touch(int action, float x, float y) {
        // Single pointer, with down and event times of 0 and no meta state.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void recentPhotosComeInThroughThePickerOrByDragging() throws Exception {
        List<String> photos = Gallery.install(3);
        ActivityCustomization a = open(11);
        ImagesTemplates it = a.findViewById(R.id.itMain);
        click(a.findViewById(R.id.rgTp));
        RecyclerView recent = list(a, TPNormalFragment.class, R.id.recycler, 4);
        click(thumb(recent, 0));
        assertEquals("file://" + photos.get(1), pickPhoto(a, 1, 3));
        assertEquals(1, it.flZone.getChildCount());

        // Dropping on the canvas adds a second item whose path becomes current. Dropping on the
        // tab bar adds nothing but leaves mCb checked.
        drag(thumb(recent, 3), it.flZone, photos.get(2));
        assertEquals(2, it.flZone.getChildCount());
        assertEquals(photos.get(2), it.imageListDealBean.currImageBean.getCurrStr());
        drag(thumb(recent, 3), a.findViewById(R.id.rg_tab), photos.get(2));
        assertEquals(2, it.flZone.getChildCount());
        assertTrue(a.mCb.isChecked());
    }

    @Test
    public void itemsMoveScaleRotateMirrorAndGoWhenDeletedOrDroppedOutside() throws Exception {
        Gallery.install(1);
        ActivityCustomization a = open(11);
        ImagesTemplates it = a.findViewById(R.id.itMain);
        click(a.findViewById(R.id.rgTp));
        RecyclerView recent = list(a, TPNormalFragment.class, R.id.recycler, 2);
        click(thumb(recent, 1));
        click(thumb(recent, 1));
        settle();
        ViewGroup item = (ViewGroup) it.flZone.getChildAt(0);
        ImageView vEdit = item.findViewById(R.id.vEdit);
        // Dragging vEdit from (100, 100) to (110, 95) moves the item by (10, −5).
        vEdit.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        vEdit.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 95));
        vEdit.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 110, 95));
        assertEquals(10f, item.getTranslationX(), 0);
        assertEquals(-5f, item.getTranslationY(), 0);

        float scale = item.getScaleX();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        // The first pointer sits at (100, 100). The second goes down at x 200 and moves to 250, so
        // their distance grows from 100 to 150 and the scale by 1.5.
        at[0].x = at[0].y = at[1].y = 100;
        vEdit.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        for (int spread : new int[]{100, 150, 150, 150}) {
            at[1].x = 100 + spread;
            // Only the first event is the second pointer's down, with pointer index 1 packed into
            // the action; the others are moves.
            int action = spread == 100 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
            vEdit.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        vEdit.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));
        assertEquals(scale * 1.5f, item.getScaleX(), 0.01f);
        item.findViewById(R.id.ivBRight).dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1000, 1000));
        assertTrue(item.getScaleX() > scale);
        int[] c = new int[2];
        item.findViewById(R.id.centerPoint).getLocationOnScreen(c);
        View rotate = item.findViewById(R.id.ivRight);
        // Around the centre point, a touch 100 px to its right that moves to 100 px below it turns
        // by 90°, read back as rotation within 1°.
        rotate.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, c[0] + 100, c[1]));
        rotate.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, c[0], c[1] + 100));
        assertEquals(90f, item.getRotation(), 1);

        Bitmap before = ((BitmapDrawable) vEdit.getDrawable()).getBitmap();
        // Mirroring through ivBLeft replaces the bitmap with a new one of the same width.
        click(item.findViewById(R.id.ivBLeft));
        Bitmap mirrored = ((BitmapDrawable) vEdit.getDrawable()).getBitmap();
        // (Robolectric draws a mirroring matrix blank, so only the new picture's size can be checked.)
        assertTrue(mirrored != before && mirrored.getWidth() == before.getWidth());

        vEdit.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Moving 1900 px to the right takes the item out of range: it is removed with a toast, one
        // item stays and ivAdd remains hidden.
        vEdit.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2000, 100));
        vEdit.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 2000, 100));
        assertEquals("超出范围已移除", ShadowToast.getTextOfLatestToast());
        assertEquals(1, it.flZone.getChildCount());
        assertEquals(View.GONE, it.ivAdd.getVisibility());
        // Deleting the last item through ivLeft empties the canvas and shows ivAdd again.
        click(it.flZone.getChildAt(0).findViewById(R.id.ivLeft));
        assertEquals(0, it.flZone.getChildCount());
        assertEquals(View.VISIBLE, it.ivAdd.getVisibility());
    }

    @Test
    public void puzzleCellsTakeTheTappedPictureThenOneFromTheirPlus() throws Exception {
        Gallery.install(2);
        ActivityCustomization a = open(11);
        ImagesTemplates it = a.findViewById(R.id.itMain);
        // The template gives flZone2 four children, with child 2 starting at half the width. The
        // test treats 0 and 2 as picture cells and 1 and 3 as their plus overlays.
        click(list(a, MBNormalFragment.class, R.id.recycler, 1).getChildAt(0));
        settle();
        ViewGroup cells = it.puzzleLayout.flZone2;
        assertEquals(4, cells.getChildCount());
        assertEquals(cells.getWidth() / 2, cells.getChildAt(2).getX(), 1);

        click(a.findViewById(R.id.rgTp));
        // A tapped recent picture fills cell 0 and hides its plus; it goes into the puzzle, not
        // onto flZone.
        click(thumb(list(a, TPNormalFragment.class, R.id.recycler, 3), 1));
        assertTrue(((ImageView) cells.getChildAt(0)).getDrawable() != null);
        assertEquals(View.GONE, cells.getChildAt(1).getVisibility());
        assertEquals(0, it.flZone.getChildCount());

        // Tapping the second plus opens the picker, and the picked photo fills cell 2 and hides
        // that plus.
        click(cells.getChildAt(3));
        pickPhoto(a, 0, 2);
        assertTrue(((ImageView) cells.getChildAt(2)).getDrawable() != null);
        assertEquals(View.GONE, cells.getChildAt(3).getVisibility());
    }

    @Test
    public void oneSidedDesignLeavesAtOnceAgainOnceItsLastPictureIsDeleted() throws Exception {
        Gallery.install(1);
        // With a picture on the canvas, back shows a dialog; once the picture is deleted, back
        // finishes the screen at once.
        ActivityCustomization a = open(12);
        ImagesTemplates it = a.findViewById(R.id.itMain);
        click(thumb(list(a, TPNormalFragment.class, R.id.recycler, 2), 1));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        click(it.flZone.getChildAt(0).findViewById(R.id.ivLeft));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void plusPicksAPictureAlsoAfterAnEngravingProduct() throws Exception {
        Gallery.install(1);
        // Engraving product 90 is opened and finished first; the next design's plus must still
        // show and pick a picture.
        open(90).finish();
        ActivityCustomization a = open(11);
        ImagesTemplates it = a.findViewById(R.id.itMain);
        assertEquals(View.VISIBLE, it.ivAdd.getVisibility());
        click(it.ivAdd);
        pickPhoto(a, 0, 1);
        assertEquals(1, it.flZone.getChildCount());
        assertEquals(View.GONE, it.ivAdd.getVisibility());
    }

    @Test
    public void photoBookPickerWantsAtLeastEightPhotos() throws Exception {
        List<String> photos = Gallery.install(9);
        ActivityCustomization a = open(23);
        click(list(a, MBForPhotoFragment.class, R.id.recycler, 1).getChildAt(0));
        click(a.findViewById(R.id.ivStartDiy));
        ActivityFolderList picker = follow(a, ActivityFolderList.class);
        RecyclerView grid = picker.findViewById(R.id.recycler);
        waitFor(() -> grid.getChildCount() == 9);
        // Seven picks are one short, so finishing toasts and the picker stays open. Adding grid
        // item 8 makes eight, and finishing then sets FINISH.
        for (int i = 0; i < 7; i++) {
            click(grid.getChildAt(i));
        }
        click(picker.findViewById(R.id.tvFinish));
        assertEquals("请至少选择8张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        click(grid.getChildAt(8));
        click(picker.findViewById(R.id.tvFinish));
        assertEquals(ActivityFolderList.FINISH, shadowOf(picker).getResultCode());
        // Picks are kept in tap order: photos 0 to 6, then photo 8.
        assertEquals(photos.subList(0, 7), ActivityFolderList.choosed_photo.subList(0, 7));
        assertEquals(photos.get(8), ActivityFolderList.choosed_photo.get(7));
        // FINISH arrives with no data intent, and the photo-book fragment must then be in detail
        // mode.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, ActivityFolderList.FINISH, null);
        settle();
        assertTrue(a.mTPForPhotoBookFragment.isDetailMode);

        click(a.findViewById(R.id.ivEdit));
        ViewGroup pages = a.mTPForPhotoBookFragment.getView().findViewById(R.id.llPages);
        // With page 1 selected, tapping a recent picture must start no activity, and page 1 then
        // shows the very same Bitmap object as page 0.
        click(pages.getChildAt(1));
        click(thumb(list(a, TPNormalFragment.class, R.id.recycler, 5), 0));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertSame(photo(pages, 0), photo(pages, 1));
    }

    @Test
    public void engravingPhotoIsPickedThenMovedInItsFrameAndTheFrameOfANewTemplateTakesTappedPictures() throws Exception {
        Gallery.install(1);
        ActivityCustomization a = open(22);
        ImagesTemplates it = a.findViewById(R.id.itMain);
        click(list(a, MBNormalFragment.class, R.id.recycler, 1).getChildAt(0));
        // The template puts the photo frame at index 2 of flTextOrImg and its add button at index
        // 3. When the frame is tapped, the button shows strictly inside it.
        ScaleImage photo = (ScaleImage) it.flTextOrImg.getChildAt(2);
        View add = it.flTextOrImg.getChildAt(3);
        click(photo);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertTrue(add.getX() > photo.getX() && add.getX() + add.getWidth() < photo.getX() + photo.getWidth());
        assertTrue(add.getY() > photo.getY() && add.getY() + add.getHeight() < photo.getY() + photo.getHeight());
        click(add);
        pickPhoto(a, 0, 1);
        assertEquals(40, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        float[] before = new float[9], after = new float[9];
        photo.getImageMatrix().getValues(before);
        // Real timestamps, 50 ms apart. From the down at (50, 50) to the last move at (90, 100),
        // the image matrix translation must grow by exactly (40, 50).
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 90, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 90, 100, 0));
        photo.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 40, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 50, after[Matrix.MTRANS_Y], 0.01);

        // Choosing the template again replaces index 2 with a new frame, which takes a tapped
        // recent picture at the same width of 40 px.
        click(list(a, MBNormalFragment.class, R.id.recycler, 1).getChildAt(0));
        ScaleImage frame = (ScaleImage) it.flTextOrImg.getChildAt(2);
        click(a.findViewById(R.id.rgTp));
        click(thumb(list(a, TPNormalFragment.class, R.id.recycler, 2), 1));
        settle();
        assertEquals(40, ((BitmapDrawable) frame.getDrawable()).getBitmap().getWidth());
    }
}
