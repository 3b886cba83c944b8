/*
 * Updates each instance of the home-screen widget so its stop button sends SpeakService an intent
 * with "stopNow" set to true. This is the same request StopSpeakListener makes.
 */
package com.zenbelor.speaksms;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.apptech.callandsmsreaderfree.R;

public class WidgetReciever extends AppWidgetProvider {
@Override
public void onUpdate(Context context, AppWidgetManager appWidgetManager,
		int[] appWidgetIds) {
	for (int i = 0; i < appWidgetIds.length; i++) {
		int appWidgetId = appWidgetIds[i];
        // Each widget's views are rebuilt from stop_widget_layout on every update.
        RemoteViews views = new RemoteViews(context.getPackageName(),
            R.layout.stop_widget_layout);

        Intent intentStop = new Intent(context, SpeakService.class);
        intentStop.putExtra("stopNow", true);

        // getService wraps the intent so the system can start SpeakService when the button is
        // tapped. Request code 0 and no flags are used for every widget.
        PendingIntent pendingIntentStop = PendingIntent.getService(context, 0, intentStop, 0);
        views.setOnClickPendingIntent(R.id.widget_stop_now_button, pendingIntentStop);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget( appWidgetId, views );
}
}
}
