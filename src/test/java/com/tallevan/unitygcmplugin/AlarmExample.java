/*
 * Drives the whole alarm path inside Robolectric and returns the notification it posts. alarm()
 * schedules a broadcast to AlarmPushReceiver through AlarmManager and fires it at once instead of
 * waiting a minute. It then runs the main looper so the receiver can start AlarmPushService,
 * builds that service with the started intent, and reads back notification 0. The run() test feeds
 * it JVM properties and prints what the notification shows and what tapping it opens.
 */
package com.tallevan.unitygcmplugin;

import static android.app.Notification.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part: the game sets an alarm, the system fires it and starts the service, the user taps. */
@RunWith(RobolectricTestRunner.class)
public class AlarmExample {
    static Notification alarm(String title, String ticker, String content) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent alarm = new Intent(app, AlarmPushReceiver.class)
                .putExtra("title", title).putExtra("ticker", ticker).putExtra("content", content);
        AlarmManager am = app.getSystemService(AlarmManager.class);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000,
                PendingIntent.getBroadcast(app, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT));
        // The shadow returns the alarm just set, and send() fires its PendingIntent immediately,
        // so the 60000 ms delay is never waited for.
        shadowOf(am).getNextScheduledAlarm().operation.send();
        // Idling the main looper delivers the broadcast, so the receiver runs and queues the
        // service start read on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        // The service is built from the intent the receiver started, so it sees the title, ticker
        // and content extras; startCommand passes flags 0 and startId 1.
        Robolectric.buildService(AlarmPushService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The values come from -Dtitle, -Dticker and -Dcontent; a property left unset reaches the
        // extras as null.
        Notification n = alarm(System.getProperty("title"), System.getProperty("ticker"), System.getProperty("content"));
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        System.out.printf("notification 0: title=%s text=%s ticker=%s icon=%s autoCancel=%b%ntap opened %s flags=0x%x%n",
                n.extras.get(EXTRA_TITLE), n.extras.get(EXTRA_TEXT), n.tickerText,
                app.getResources().getResourceEntryName(n.icon), (n.flags & FLAG_AUTO_CANCEL) != 0,
                opened.getComponent().flattenToShortString(), opened.getFlags());
    }
}
