package com.taltarex.module.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.taltarex.market.R;
import com.taltarex.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendsTest extends UserCentreTest {

    @Test
    public void friendsAreListedAndDeletedOnBothSides() {
        Store.User me = login(true);
        Store.User a = Store.newUser(true), b = Store.newUser(true);
        // Each friendship is written on both sides, as adding one through the app would.
        for (Store.User f : new Store.User[]{a, b}) {
            Store.friends(me.id).add(f.id);
            Store.friends(f.id).add(me.id);
        }
        ActivityFriends friends = open(R.id.user_friends, ActivityFriends.class);
        RecyclerView list = friends.findViewById(R.id.recycler_Friends);
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(text(friends).contains(a.name));
        // The first row is deleted; the wait ends only once the removed friend's own set is empty
        // too.
        click(list.getChildAt(0).findViewById(R.id.tv_Delate));
        waitFor(() -> Store.friends(a.id).isEmpty());
        assertEquals(Set.of(b.id), Store.friends(me.id));
        assertFalse(text(friends).contains(a.name));
        assertTrue(text(friends).contains(b.name));
    }

    @Test
    public void scannedCardShowsTheUserAndAddMakesThemFriends() throws IOException {
        Store.User me = login(true);
        Store.User friend = Store.newUser(true);
        ActivityAddFriends add = openCard(friend);
        assertTrue(text(add).contains(friend.name));
        click(add.findViewById(R.id.tv_Add));
        waitFor(() -> text(add).contains("已添加"));
        assertFalse(add.findViewById(R.id.tv_Add).isEnabled());
        assertEquals(Set.of(friend.id), Store.friends(me.id));
        assertEquals(Set.of(me.id), Store.friends(friend.id));
        // From here Robolectric throws if a started intent resolves to no activity, so the blob
        // download below must not start an unknown activity or close the screen.
        shadowOf(add.getApplication()).checkActivities(true);
        shadowOf((WebView) add.findViewById(R.id.webView)).getDownloadListener().onDownloadStart("blob:http://api.mall.example/1", "", "", "image/png", 0);
        assertFalse(add.isFinishing());
    }

    @Test
    public void aGuestOnTheCardIsSentToLogIn() throws IOException {
        login(false);
        ActivityAddFriends add = openCard(Store.newUser(true));
        assertTrue(add.isFinishing());
        assertEquals(ActivityUserLogin.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    /** ActivityAddFriends on a user's card page (what scanning their code gives), following the page's friend:// link. */
    private static ActivityAddFriends openCard(Store.User user) throws IOException {
        // The card page for this user, the address scanning their code gives.
        String card = "http://api.mall.example/diyMall/zero/friendCard.do?userId=" + user.id;
        ActivityAddFriends add = start(ActivityAddFriends.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityAddFriends.class).putExtra("result", card));
        WebView web = add.findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        // The web view loads the card with channel=app added.
        assertEquals(card + "&channel=app", page);
        Matcher link = Pattern.compile("href=\"(friend://[^\"]+)\"").matcher(new String(new URL(page).openStream().readAllBytes(), UTF_8));
        assertTrue(link.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        return add;
    }
}
