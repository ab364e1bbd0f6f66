/*
 * Drives the phone-binding and QR-card screens from the user-centre profile, as a logged-in user
 * reaches them. The SMS SDK used here keeps the code it would have sent, so the tests read it back
 * with SMSSDK.sentCode and type it in, or alter it to force a rejection. Each test checks both
 * what the screen shows and the account Store holds. The bind test also checks that a later
 * profile save keeps the bound number. The scan helper stands in for the camera by answering its
 * capture intent with a chosen bitmap.
 */
package com.taltarex.module.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.market.R;
import com.taltarex.stub.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhoneAndQrTest extends UserCentreTest {

    @Test
    public void smsCodeBindsThePhoneWhichTheProfileShowsAndKeeps() {
        Store.User me = login(true);
        ActivityUserEdit profile = open(R.id.user_profile, ActivityUserEdit.class);
        click(profile.findViewById(R.id.layout_bind_phone));
        ActivityBindPhone bind = follow(profile, ActivityBindPhone.class);
        type(bind, R.id.edit_phone, "13912345678");
        // Asking for a code starts the resend countdown; the label reads the full 60 seconds
        // because no time has passed yet.
        click(bind.findViewById(R.id.text_count));
        assertEquals("60秒后重新获取", ((TextView) bind.findViewById(R.id.text_count)).getText().toString());
        // The code is looked up under country 86 plus the number, the same key the submit check
        // uses, so this is the code that will be accepted.
        type(bind, R.id.edit_ver, SMSSDK.sentCode("86", "13912345678"));
        click(bind.findViewById(R.id.text_submit));
        waitFor(bind::isFinishing);
        assertEquals("13912345678", me.mobile);
        // The bind screen has finished with a result; back hands it to the profile, which must
        // then show the number and disable the bind row.
        back(bind, profile);
        assertTrue(text(profile).contains("13912345678"));
        assertFalse(profile.findViewById(R.id.layout_bind_phone).isEnabled());
        // Choosing male saves the profile again, and the last assert shows that this save still
        // carries the bound mobile.
        click(profile.findViewById(R.id.linear_Sex));
        click(profile.findViewById(R.id.tv_man));
        waitFor(() -> "男".equals(saved().getData().getSex()));
        assertEquals("13912345678", saved().getData().getMobile());
    }

    @Test
    public void bindPhoneRefusesShortNumbersMissingOrWrongCodesAndPhonesOfOthers() {
        Store.User me = login(true);
        // A second account already owns the number tried last, so the server must refuse the bind
        // even after the code is right.
        Store.newUser(true).mobile = "13800000002";
        ActivityBindPhone bind = start(ActivityBindPhone.class);
        type(bind, R.id.edit_phone, "1380000");
        click(bind.findViewById(R.id.text_count));
        // A seven-digit number gets no code, so the SDK holds nothing under its key.
        assertNull(SMSSDK.sentCode("86", "1380000"));
        click(bind.findViewById(R.id.text_submit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Submitting with no code only toasts "please enter the code"; no progress dialog has been
        // opened.
        assertNull(ShadowDialog.getLatestDialog());

        type(bind, R.id.edit_phone, "13800000002");
        click(bind.findViewById(R.id.text_count));
        // Appending a digit makes the code wrong: the toast reports it and the dialog is closed
        // again.
        type(bind, R.id.edit_ver, SMSSDK.sentCode("86", "13800000002") + "1");
        click(bind.findViewById(R.id.text_submit));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The right code is still held, because the SDK drops a code only on a successful check;
        // the server then refuses, the screen stays open and my mobile stays empty.
        type(bind, R.id.edit_ver, SMSSDK.sentCode("86", "13800000002"));
        click(bind.findViewById(R.id.text_submit));
        waitFor(() -> "手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertEquals("", me.mobile);
    }

    @Test
    public void qrCodeNamesMyCardAndAScannedCodeOpensAddFriends() {
        Store.User me = login(true);
        ActivityUserEdit profile = open(R.id.user_profile, ActivityUserEdit.class);
        click(profile.findViewById(R.id.lienar_QRCode));
        ActivityQRCode qr = follow(profile, ActivityQRCode.class);
        // The QR bitmap on screen is kept so it can later be fed back as the photo to decode.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.image_qrcode)).getDrawable()).getBitmap();

        // A blank 200x200 bitmap holds no code, so this gives the "no QR code recognised" toast.
        scan(qr, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        assertEquals("没有识别到二维码", ShadowToast.getTextOfLatestToast());
        scan(qr, code);
        ActivityAddFriends add = follow(qr, ActivityAddFriends.class);
        // The decoded friend-card address, ending in my id, reaches the add-friends screen as its
        // result extra.
        assertEquals("http://api.mall.example/diyMall/zero/friendCard.do?userId=" + me.id, add.getIntent().getStringExtra("result"));
    }

    /**
     * Clicks scan, checks that an image-capture intent was started, and answers it with RESULT_OK
     * and the bitmap under the data extra, where a camera returns its thumbnail.
     */
    private static void scan(ActivityQRCode qr, Bitmap photo) {
        click(qr.findViewById(R.id.tv_scan));
        Intent camera = shadowOf(qr).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(qr).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }
}
