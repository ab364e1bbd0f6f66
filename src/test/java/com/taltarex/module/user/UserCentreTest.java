/*
 * Helpers for the user tests that reach screens the way a user does and read back what the app
 * saved. userCentre waits until a user record has been saved and opens the user tab. It then
 * clears the activities started so far, so a later lookup sees only the one a row click starts.
 */
package com.taltarex.module.user;

import android.app.Activity;
import android.widget.TextView;

import com.taltarex.AppTest;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.uq.utils.tools.PreferencesTools;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the account screens from the launcher's user-centre tab, as a user reaches them. */
public abstract class UserCentreTest extends AppTest {

    protected static TabActivity userCentre() {
        TabActivity tab = start(TabActivity.class);
        waitFor(() -> saved() != null);
        settle();
        click(tab.findViewById(R.id.tab_user));
        shadowOf(tab).clearNextStartedActivities();
        return tab;
    }

    protected static <T extends Activity> T open(int row, Class<T> cls) {
        return open(userCentre(), row, cls);
    }

    /**
     * Clicks the row on the tab, then hands the tab and the expected class to follow.
     */
    protected static <T extends Activity> T open(TabActivity tab, int row, Class<T> cls) {
        click(tab.findViewById(row));
        return follow(tab, cls);
    }

    /**
     * Reads the record stored under key userInf with the flag set to false; the empty-profile test
     * expects null here when nothing was saved.
     */
    protected static RespUserInfo saved() {
        return PreferencesTools.getObj(RuntimeEnvironment.getApplication(), "userInf", RespUserInfo.class, false);
    }

    /**
     * Sets the text directly, without key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The finished screen hands its result to the one that started it. */
    protected static void back(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        // The finished screen's own intent stands in for the request, together with the result
        // code and data it set.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
