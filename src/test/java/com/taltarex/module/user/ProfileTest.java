/*
 * Checks the profile editor reached from the user-centre tab. It covers what the editor shows from
 * the saved user, and how sex, avatar and nickname changes reach both the locally saved
 * RespUserInfo (read through saved()) and the Store account. It also checks that a later save does
 * not undo an earlier change. The last two tests cover a profile with no saved user and logging
 * out. The tests poll the saved record with waitFor rather than asserting right after a click.
 */
package com.taltarex.module.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.stub.Store;
import com.uq.utils.tools.PreferencesTools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends UserCentreTest {

    @Test
    public void profileShowsTheUserThenSexAndCroppedAvatarAreSavedAndSent() {
        Store.User me = login(true);
        RespUserInfo info = saved();
        // The mobile is set in both the saved record and the Store account, so local and server
        // copies agree before the screen opens.
        info.getData().setMobile(me.mobile = "13900000009");
        // Writing under the same key and flag that saved() reads makes the profile open with this
        // record.
        PreferencesTools.saveObj(RuntimeEnvironment.getApplication(), "userInf", info, false);
        ActivityUserEdit profile = open(R.id.user_profile, ActivityUserEdit.class);
        assertTrue(text(profile).contains(me.name));
        assertTrue(text(profile).contains("13900000009"));

        click(profile.findViewById(R.id.linear_Sex));
        click(profile.findViewById(R.id.tv_Woman));
        waitFor(() -> "女".equals(saved().getData().getSex()));
        assertEquals("女", me.sex);

        // The gallery choice starts ACTION_PICK for a result, which the test answers below with a
        // content URI.
        click(profile.findViewById(R.id.layout_change_icon));
        click(profile.findViewById(R.id.tv_grally));
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The content resolver shadow serves a 300x200 blue PNG for this URI, so the screen
        // decodes a real image from the picked address.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(profile).receiveResult(pick, ActivityUserEdit.RESULT_OK, new Intent().setData(photo));
        settle();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.linear_opearting).getVisibility());
        click(profile.findViewById(R.id.btn_clipView));
        waitFor(() -> saved().getData().getHeadUrl().startsWith("file://"));
        assertTrue(me.headUrl.contains("/user/head/"));
        // The avatar save must keep the sex chosen before it, in both the saved record and the
        // account.
        assertEquals("女", saved().getData().getSex());
        assertEquals("女", me.sex);
        assertEquals(View.GONE, profile.findViewById(R.id.linear_opearting).getVisibility());
    }

    @Test
    public void nicknameIsSentReturnedToTheProfileAndKeptByLaterChanges() {
        Store.User me = login(true);
        ActivityUserEdit profile = open(R.id.user_profile, ActivityUserEdit.class);
        click(profile.findViewById(R.id.linear_Nikename));
        ActivityEditUserName edit = follow(profile, ActivityEditUserName.class);
        assertTrue(text(edit).contains(me.name));
        // The delete icon empties the name field before the new name is typed.
        click(edit.findViewById(R.id.iv_delete_text));
        assertEquals("", text(edit.findViewById(R.id.et_userName)));
        type(edit, R.id.et_userName, "阿麦jpg");
        click(edit.findViewById(R.id.tv_Save));
        waitFor(edit::isFinishing);
        assertEquals("阿麦jpg", me.name);
        // The profile shows the new name only after the edit screen's result is handed back.
        back(edit, profile);
        assertTrue(text(profile).contains("阿麦jpg"));

        click(profile.findViewById(R.id.linear_Sex));
        click(profile.findViewById(R.id.tv_man));
        waitFor(() -> "男".equals(saved().getData().getSex()));
        // A later sex save must carry the new name, not the one the profile loaded at start.
        assertEquals("阿麦jpg", saved().getData().getName());
        assertEquals("阿麦jpg", me.name);
    }

    @Test
    public void withoutASavedUserTheProfileRowsOpenNothing() {
        // With the server stopped no user gets saved, so the tab is started here directly;
        // userCentre would wait for a saved user that never comes.
        server.stop();
        TabActivity tab = start(TabActivity.class);
        settle();
        click(tab.findViewById(R.id.tab_user));
        ActivityUserEdit profile = open(tab, R.id.user_profile, ActivityUserEdit.class);
        click(profile.findViewById(R.id.linear_Sex));
        // The sex picker's views are not found, so it never opened; the same check follows for the
        // avatar menu.
        assertNull(profile.findViewById(R.id.tv_man));
        click(profile.findViewById(R.id.layout_change_icon));
        assertNull(profile.findViewById(R.id.tv_grally));
        // The remaining rows start no activity either, and at the end there is still no saved
        // user.
        for (int row : new int[]{R.id.linear_Nikename, R.id.layout_bind_phone, R.id.lienar_QRCode}) {
            click(profile.findViewById(row));
        }
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertNull(saved());
    }

    @Test
    public void logOutRegistersAFreshGuestAndClosesTheProfile() {
        Store.User me = login(true);
        ActivityUserEdit profile = open(R.id.user_profile, ActivityUserEdit.class);
        // Logging out closes the profile and leaves a new guest saved, with a different id, which
        // Store also holds as not a normal user.
        click(profile.findViewById(R.id.text_LoginOut));
        waitFor(profile::isFinishing);
        settle();
        assertFalse(saved().getData().isNormalUser());
        assertFalse(me.id == saved().getData().getId());
        assertFalse(Store.user(saved().getData().getId()).isNormalUser);
    }
}
