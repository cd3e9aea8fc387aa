/*
 * Checks the alarm path through AlarmExample.alarm and the restart case of AlarmPushService.
 */
package com.tallevan.unitygcmplugin;

import static android.app.Notification.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void alarmPostsNotificationThatOpensUnityActivity() throws Exception {
        // An earlier alarm is posted first so the count of 1 below shows the second notification
        // replaced it rather than being added, since both use id 0.
        AlarmExample.alarm("Old", "old", "old");
        Notification n = AlarmExample.alarm("Stamina", "Full", "Your stamina is full");
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertEquals("Stamina", n.extras.getString(EXTRA_TITLE));
        assertEquals("Your stamina is full", n.extras.getString(EXTRA_TEXT));
        assertEquals("Full", n.tickerText);
        assertEquals("app_icon", app.getResources().getResourceEntryName(n.icon));
        // Masking tests only the auto-cancel bit, so other flags may be set too.
        assertEquals(FLAG_AUTO_CANCEL, n.flags & FLAG_AUTO_CANCEL);
        // The defaults must be exactly sound, vibrate and lights together, with no other bits.
        assertEquals(DEFAULT_SOUND | DEFAULT_VIBRATE | DEFAULT_LIGHTS, n.defaults);

        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jalrorio.t100/com.unity3d.player.UnityPlayerNativeActivity",
                opened.getComponent().flattenToString());
        // Together these flags let Android bring an existing activity to the front and hand it the
        // intent, instead of stacking a new copy.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());
    }

    @Test
    public void restartWithNullIntentPostsNothing() {
        Service service = Robolectric.setupService(AlarmPushService.class);
        // Android passes a null intent when it restarts a sticky service, so the service must
        // return START_STICKY again and post nothing.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
