package com.tallevan.unitygcmplugin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

/**
 * 
 * This service receive push and pop notification in StatusBar and when tapped
 * let user launch android main activity.
 * 
 */
public class AlarmPushService extends Service
{
    public String jsonMessage = "";
	
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);
        // With START_STICKY the system may restart the service with a null intent, and nothing is
        // posted then.
        if(intent == null)
           return START_STICKY;
        
        NotificationManager nm = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        
        // Create new launch Intent for main activity 
        Intent launchIntent = new Intent();
        // The target is fixed, so a tap opens this activity only in the com.jalrorio.t100 package.
        launchIntent.setClassName("com.jalrorio.t100", "com.unity3d.player.UnityPlayerNativeActivity");
        
        // Set launch flags 
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        // Extract data from intent
        String title   = intent.getStringExtra("title");
        String ticker   = intent.getStringExtra("ticker");
        String content = intent.getStringExtra("content");
        Log.d("Unity", "hi2!   = " + intent.getExtras().toString());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        PendingIntent pending = PendingIntent.getActivity(getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        // Set fields for notification
        builder.setContentIntent(pending);
        builder.setTicker(ticker);
        builder.setContentText(content);
        builder.setContentTitle(title);
        builder.setWhen(System.currentTimeMillis());
        // Tapping the notification also removes it.
        builder.setAutoCancel(true);
        // Set notification icon properly
        Resources res = getApplicationContext().getResources();
        // Returns 0 when no drawable named app_icon exists in the app package.
        int iconId = res.getIdentifier("app_icon", "drawable", getApplicationContext().getPackageName());
        builder.setSmallIcon(iconId);
        //Pop notification
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        // The id is always 0, so each new notification replaces the one still shown.
        nm.notify(0, builder.build());
        
        return START_STICKY;
    }
}
