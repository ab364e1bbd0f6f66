package com.taltarex.d2;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.taltarex.AppTest;
import com.taltarex.market.R;
import com.taltarex.module.rex.ActivityCustomization;
import com.taltarex.module.rex.Image.ActivityFolderList;
import com.taltarex.module.rex.fragment.MBForPhotoFragment;
import com.taltarex.module.rex.fragment.MBNormalFragment;
import com.taltarex.module.rex.fragment.TPNormalFragment;
import com.taltarex.module.rex.fragment.TZFragment;
import com.taltarex.module.rex.fragment.WZFragment;
import com.taltarex.module.rex.utils.ImagesTemplates;
import com.taltarex.module.tools.pretty.utils.CustomInputView;
import com.taltarex.module.tools.template.core.ScaleImage;
import com.taltarex.stub.Resp;
import com.uq.utils.tools.PreferencesTools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CanvasTest extends AppTest {
    static boolean routed;

    @Before
    public void routes() {
        if (routed) return;
        routed = true;
        server.route("GET", "commodity/customize.do", r -> Resp.ok(JsonParser.parseString("{name:'T恤',type:" + r.param("id") + ",sortId:1,isCup:0,saveSize:'1242,1242',effect:0,arr:[{baseURL:'http://img.example/base.png',beforeURL:'',showURL:'',origin:'{0, 0}',editOrigin:'{300, 200}',editWHLength:'{642, 800}',saveSize:'1242,1242'}]}")));
        server.route("GET", "commodity/photoList/{id}.do", r -> Resp.ok(JsonParser.parseString("{typeList:[{typeId:1,title:'风景'}],mList:[{typeId:1,img:'http://img.example/p1.png'}]}")));
        server.route("GET", "commodity/tags/{id}.do", r -> Resp.ok(JsonParser.parseString("{typeList:[{typeId:1,title:'贴纸'}],mList:[{typeId:1,url:'http://img.example/t1.png'}]}")));
        server.route("GET", "commodity/material/{p}/{id}.do", r -> Resp.ok(JsonParser.parseString("{typeList:[{typeId:1,title:'拼图'}],mList:[{id:'m1',typeId:1,img:'http://img.example/m1.png',url:'http://img.example/page.png',puzzle:{templateSize:'{642, 800}',rects:['{{0, 0}, {321, 800}}','{{321, 0}, {321, 800}}']},kezi:{templateSize:'{642, 800}',texts:[],items:[{rect:'{{100, 100}, {400, 400}}',type:'editImage',imageName:'a.png'}]}}]}")));
    }

    private ActivityCustomization open(int type) {
        PreferencesTools.setBoolean(RuntimeEnvironment.getApplication(), "isguider_type_" + type, false);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityCustomization.class).putExtra("id", type).putExtra("type", type);
        ActivityCustomization a = start(ActivityCustomization.class, i);
        waitFor(() -> a.dataBean != null);
        settle();
        return a;
    }

    static View fragment(ActivityCustomization a, Class<?> cls) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /** What the platform does when the user long-presses from and lets go over to. */
    static void drag(View from, View to, String path) {
        from.performLongClick();
        View root = from.getRootView();
        root.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(path).build());
        int[] at = new int[2];
        to.getLocationInWindow(at);
        boolean ok = root.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(path)
                .setX(at[0] + to.getWidth() / 2f).setY(at[1] + to.getHeight() / 2f).build());
        root.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setLocalState(path).setResult(ok).build());
        settle();
    }

    @Test
    public void pictureTabPutsPicturesIntoTheDesign() throws Exception {
        List<String> photos = Gallery.install(3);
        ActivityCustomization a = open(2);
        ImagesTemplates it = (ImagesTemplates) a.findViewById(R.id.itMain);
        click(a.findViewById(R.id.rgTp));
        RecyclerView recycler = (RecyclerView) fragment(a, TPNormalFragment.class).findViewById(R.id.recycler);
        waitFor(() -> recycler.getChildCount() == 4);
        click(((ViewGroup) recycler.getChildAt(0)).getChildAt(0));
        assertEquals("file://" + photos.get(1), pickPhoto(a, 1, 3));
        assertEquals(1, it.flZone.getChildCount());
        click(((ViewGroup) recycler.getChildAt(2)).getChildAt(0));
        assertEquals(2, it.flZone.getChildCount());
        drag(((ViewGroup) recycler.getChildAt(3)).getChildAt(0), it.flZone, photos.get(2));
        assertEquals(3, it.flZone.getChildCount());
        drag(((ViewGroup) recycler.getChildAt(3)).getChildAt(0), a.findViewById(R.id.rg_tab), photos.get(2));
        assertEquals(3, it.flZone.getChildCount());
        assertTrue(a.mCb.isChecked());

        click(a.findViewById(R.id.rgTz));
        RecyclerView stickers = (RecyclerView) fragment(a, TZFragment.class).findViewById(R.id.recycler2);
        waitFor(() -> stickers.getChildCount() == 1);
        click(((ViewGroup) stickers.getChildAt(0)).getChildAt(0));
        settle();
        assertEquals(4, it.flZone.getChildCount());
        assertEquals(1f, it.flZone.getChildAt(3).getScaleX(), 0);
    }

    /** In the single picker the designer opened: taps a photo, brings the result back and returns its "image". */
    static String pickPhoto(ActivityCustomization a, int index, int count) {
        com.uq.utils.views.image_selector.ActivityFolderList picker = follow(a, com.uq.utils.views.image_selector.ActivityFolderList.class);
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recycler);
        waitFor(() -> grid.getChildCount() == count);
        click(grid.getChildAt(index));
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        settle();
        return result.getStringExtra("image");
    }

    static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void itemsMoveScaleRotateMirrorAndDelete() throws Exception {
        Gallery.install(1);
        ActivityCustomization a = open(2);
        ImagesTemplates it = (ImagesTemplates) a.findViewById(R.id.itMain);
        click(a.findViewById(R.id.rgTp));
        RecyclerView recycler = (RecyclerView) fragment(a, TPNormalFragment.class).findViewById(R.id.recycler);
        waitFor(() -> recycler.getChildCount() == 2);
        click(((ViewGroup) recycler.getChildAt(1)).getChildAt(0));
        click(((ViewGroup) recycler.getChildAt(1)).getChildAt(0));
        settle();
        ViewGroup item = (ViewGroup) it.flZone.getChildAt(0);
        ImageView vEdit = (ImageView) item.findViewById(R.id.vEdit);
        vEdit.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        vEdit.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 95));
        vEdit.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 110, 95));
        assertEquals(10f, item.getTranslationX(), 0);
        assertEquals(-5f, item.getTranslationY(), 0);

        float scale = item.getScaleX();
        item.findViewById(R.id.ivBRight).dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1000, 1000));
        assertTrue(item.getScaleX() > scale);
        int[] c = new int[2];
        item.findViewById(R.id.centerPoint).getLocationOnScreen(c);
        View rotate = item.findViewById(R.id.ivRight);
        rotate.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, c[0] + 100, c[1]));
        rotate.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, c[0], c[1] + 100));
        assertEquals(90f, item.getRotation(), 1);

        Bitmap before = ((BitmapDrawable) vEdit.getDrawable()).getBitmap();
        click(item.findViewById(R.id.ivBLeft));
        Bitmap mirrored = ((BitmapDrawable) vEdit.getDrawable()).getBitmap();
        // (Robolectric draws a mirroring matrix blank, so only the new picture's size can be checked.)
        assertTrue(mirrored != before && mirrored.getWidth() == before.getWidth());

        vEdit.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        vEdit.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2000, 100));
        vEdit.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 2000, 100));
        assertEquals("超出范围已移除", ShadowToast.getTextOfLatestToast());
        assertEquals(1, it.flZone.getChildCount());
        assertEquals(View.GONE, it.ivAdd.getVisibility());
        click(it.flZone.getChildAt(0).findViewById(R.id.ivLeft));
        assertEquals(0, it.flZone.getChildCount());
        assertEquals(View.VISIBLE, it.ivAdd.getVisibility());
    }

    @Test
    public void puzzleTemplateCellsTakeTappedAndPickedPictures() throws Exception {
        Gallery.install(2);
        ActivityCustomization a = open(2);
        ImagesTemplates it = (ImagesTemplates) a.findViewById(R.id.itMain);
        RecyclerView templates = (RecyclerView) fragment(a, MBNormalFragment.class).findViewById(R.id.recycler);
        waitFor(() -> templates.getChildCount() == 1);
        click(templates.getChildAt(0));
        settle();
        assertEquals(View.VISIBLE, it.puzzleLayout.getVisibility());
        ViewGroup cells = it.puzzleLayout.flZone2;
        assertEquals(4, cells.getChildCount());
        assertEquals(cells.getWidth() / 2, cells.getChildAt(2).getX(), 1);

        click(a.findViewById(R.id.rgTp));
        RecyclerView recycler = (RecyclerView) fragment(a, TPNormalFragment.class).findViewById(R.id.recycler);
        waitFor(() -> recycler.getChildCount() == 3);
        click(((ViewGroup) recycler.getChildAt(1)).getChildAt(0));
        assertTrue(((ImageView) cells.getChildAt(0)).getDrawable() != null);
        assertEquals(View.GONE, cells.getChildAt(1).getVisibility());
        assertEquals(0, it.flZone.getChildCount());

        click(cells.getChildAt(3));
        pickPhoto(a, 0, 2);
        assertTrue(((ImageView) cells.getChildAt(2)).getDrawable() != null);
        assertEquals(View.GONE, cells.getChildAt(3).getVisibility());
    }

    static void back(ActivityCustomization a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    @Test
    public void leavingAsksOnlyWhileTheCanvasHoldsSomething() throws Exception {
        Gallery.install(1);
        ActivityCustomization a = open(2);
        ImagesTemplates it = (ImagesTemplates) a.findViewById(R.id.itMain);
        click(a.findViewById(R.id.rgTp));
        RecyclerView recycler = (RecyclerView) fragment(a, TPNormalFragment.class).findViewById(R.id.recycler);
        waitFor(() -> recycler.getChildCount() == 2);
        click(((ViewGroup) recycler.getChildAt(1)).getChildAt(0));
        back(a);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        click(it.flZone.getChildAt(0).findViewById(R.id.ivLeft));
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void plusPicksAPictureAlsoAfterAnEngravingProduct() throws Exception {
        Gallery.install(1);
        open(4).finish();
        ActivityCustomization a = open(2);
        ImagesTemplates it = (ImagesTemplates) a.findViewById(R.id.itMain);
        assertEquals(View.VISIBLE, it.ivAdd.getVisibility());
        click(it.ivAdd);
        pickPhoto(a, 0, 1);
        assertEquals(1, it.flZone.getChildCount());
        assertEquals(View.GONE, it.ivAdd.getVisibility());
    }

    @Test
    public void photoBookNeedsATemplateThenAtLeastEightPhotos() throws Exception {
        List<String> photos = Gallery.install(9);
        ActivityCustomization a = open(3);
        View start = a.findViewById(R.id.ivStartDiy);
        click(start);
        assertEquals("请先选择一个模板", ShadowToast.getTextOfLatestToast());
        RecyclerView templates = (RecyclerView) fragment(a, MBForPhotoFragment.class).findViewById(R.id.recycler);
        waitFor(() -> templates.getChildCount() == 1);
        click(templates.getChildAt(0));
        click(start);
        ActivityFolderList picker = follow(a, ActivityFolderList.class);
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recycler);
        waitFor(() -> grid.getChildCount() == 9);
        for (int i = 0; i < 7; i++) {
            click(grid.getChildAt(i));
        }
        click(picker.findViewById(R.id.tvFinish));
        assertEquals("请至少选择8张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        click(grid.getChildAt(8));
        click(picker.findViewById(R.id.tvFinish));
        assertEquals(ActivityFolderList.FINISH, shadowOf(picker).getResultCode());
        assertEquals(photos.subList(0, 7), ActivityFolderList.choosed_photo.subList(0, 7));
        assertEquals(photos.get(8), ActivityFolderList.choosed_photo.get(7));

        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, ActivityFolderList.FINISH, null);
        settle();
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rgTp).getVisibility());
        assertTrue(a.mTvSaveABuy.isEnabled());
    }

    @Test
    public void textIsDrawnIntoTheDesignAndTheSelectedTextTakesAColour() {
        ActivityCustomization a = open(2);
        ImagesTemplates it = (ImagesTemplates) a.findViewById(R.id.itMain);
        click(a.findViewById(R.id.rgWz));
        View wz = fragment(a, WZFragment.class);
        click(wz.findViewById(R.id.tvAddText));
        CustomInputView input = (CustomInputView) a.findViewById(R.id.input_view);
        input.getmEditText().setText("Hi");
        click(input.getmImage());
        settle();
        assertEquals(1, it.imageListDealBean.imagesList.size());
        assertTrue(it.imageListDealBean.currImageBean.isForTextImage());
        View drawn = it.flZone.getChildAt(0);

        click(((ViewGroup) wz.findViewById(R.id.llColors)).getChildAt(2));
        settle();
        // drawn again in the new colour (Robolectric has no font to check its pixels with)
        assertEquals(1, it.flZone.getChildCount());
        assertTrue(drawn != it.flZone.getChildAt(0));
        assertEquals("Hi", it.imageListDealBean.currImageBean.getCurrStr());

        click(it.flZone.getChildAt(0).findViewById(R.id.ivLeft));
        click(((ViewGroup) wz.findViewById(R.id.llColors)).getChildAt(1));
        assertEquals("请先添加/选中文字~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void engravingPhotoIsPickedThenMovedAndZoomedInItsFrame() throws Exception {
        Gallery.install(1);
        ActivityCustomization a = open(5);
        ImagesTemplates it = (ImagesTemplates) a.findViewById(R.id.itMain);
        RecyclerView templates = (RecyclerView) fragment(a, MBNormalFragment.class).findViewById(R.id.recycler);
        waitFor(() -> templates.getChildCount() == 1);
        click(templates.getChildAt(0));
        ScaleImage photo = (ScaleImage) it.flTextOrImg.getChildAt(0);
        View add = it.flTextOrImg.getChildAt(1);
        click(photo);
        assertEquals(View.VISIBLE, add.getVisibility());
        click(add);
        pickPhoto(a, 0, 1);
        assertEquals(40, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        float[] before = new float[9], after = new float[9];
        photo.getImageMatrix().getValues(before);
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 90, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 90, 100, 0));
        photo.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 40, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 50, after[Matrix.MTRANS_Y], 0.01);
    }
}
