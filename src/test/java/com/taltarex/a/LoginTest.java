package com.taltarex.a;

import android.content.Intent;

import com.taltarex.market.R;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends UserCentreTest {

    @Test
    public void qqLoginSavesTheServersNormalUserAndTellsTheApp() {
        ActivityUserLogin login = open(R.id.user_login, ActivityUserLogin.class);
        int guest = saved().getData().getId();
        click(login.findViewById(R.id.tv_qq_login));
        waitFor(login::isFinishing);
        assertTrue(saved().getData().isNormalUser());
        assertEquals("QQ用户", saved().getData().getName());
        Store.User user = Store.user(saved().getData().getId());
        assertTrue(user.openid.endsWith("-standin-user"));
        assertFalse(guest == user.id);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.taltarex.market.update".equals(i.getAction())));
        assertTrue(sent.stream().anyMatch(i -> "com.taltarex.updateCar".equals(i.getAction())));
    }
}
