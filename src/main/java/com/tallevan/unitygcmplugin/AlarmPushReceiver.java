package com.tallevan.unitygcmplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * アラームを受け取り、通知サービスを起動するレシーバー
 */
public class AlarmPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Unity", "receive called!");
		// Forwards the alarm's title, ticker and content to AlarmPushService through an explicit
		// intent, under the same extra keys.
		Intent launchIntent = new Intent(context, AlarmPushService.class);
		String title = intent.getStringExtra("title");
		String ticker = intent.getStringExtra("ticker");
		String content = intent.getStringExtra("content");
		
		launchIntent.putExtra("title", title);
		launchIntent.putExtra("ticker", ticker);
		launchIntent.putExtra("content", content);
		context.startService(launchIntent);
	}

}
