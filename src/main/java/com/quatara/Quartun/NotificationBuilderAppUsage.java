/*
 * Posts a dismissible, maximum-priority alert showing the icons of apps that reached their usage
 * limit, unless the st_appusage setting is off. ShowStickyNotification checks that setting first
 * and then builds the intent and the builder. On Jelly Bean or later it attaches the view from
 * getComplexNotificationView, which turns up to six of the given icons into bitmaps through
 * drawableToBitmap and adds a count of the rest. RemoveNotitification cancels the id the alert is
 * posted under.
 */
package com.quatara.Quartun;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.quatara.Quartun.Constants.Global;

import java.util.List;

public class NotificationBuilderAppUsage {
    Context _context=null;
    Intent _intent=null;

    // Its own pending intent request code, so no other notification shares (and overwrites) it.
    private static final int NOTIFICATION_ID = Global.AppWatcherNotificationId;
    /**
     * Icons in display order; the list must be non-null, since its size is read without a check.
     */
    List<Drawable> _appIcons;

    public NotificationBuilderAppUsage(Context context,Intent  intent,List<Drawable> appIcons)
    {
        _context =  context;
        _intent=intent;
        _appIcons=appIcons;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private RemoteViews  getComplexNotificationView() {
        RemoteViews notificationView = new RemoteViews(_context.getPackageName(),R.layout.notification_appwatcher);
        // The index picks the slot: 0 to 5 map to appicon1 to appicon6, and higher indexes match
        // no case and are only counted below. With fewer than six icons, the remaining slots keep
        // the layout's own content.
        for(int i=0;i<_appIcons.size();i++)
        {
            switch (i) {
                case 0:
                    notificationView.setImageViewBitmap(R.id.notification_appwatcher_appicon1,drawableToBitmap(_appIcons.get(i)));
                    break;
                case 1:
                    notificationView.setImageViewBitmap(R.id.notification_appwatcher_appicon2,drawableToBitmap(_appIcons.get(i)));
                    break;
                case 2:
                    notificationView.setImageViewBitmap(R.id.notification_appwatcher_appicon3,drawableToBitmap(_appIcons.get(i)));
                    break;
                case 3:
                    notificationView.setImageViewBitmap(R.id.notification_appwatcher_appicon4,drawableToBitmap(_appIcons.get(i)));
                    break;
                case 4:
                    notificationView.setImageViewBitmap(R.id.notification_appwatcher_appicon5,drawableToBitmap(_appIcons.get(i)));
                    break;
                case 5:
                    notificationView.setImageViewBitmap(R.id.notification_appwatcher_appicon6,drawableToBitmap(_appIcons.get(i)));
                    break;
            }
        }
        notificationView.setTextViewText(R.id.notification_appwatcher_warningtext, "Usage limit reached");
        // Overflow count, e.g. nine icons show six images and "+3"; with six or fewer icons the
        // count text is never set.
        if(_appIcons.size()>6)
        {
            notificationView.setTextViewText(R.id.notification_appwatcher_appcounttext, "+" + Integer.toString(_appIcons.size() - 6));
        }
        return notificationView;
    }

    /**
     * Reuses a BitmapDrawable's bitmap; any other drawable is painted onto a new ARGB_8888 bitmap
     * whose sides are clamped to at least 1 pixel, since createBitmap rejects zero sizes.
     */
    public static Bitmap drawableToBitmap (Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            width = width > 0 ? width : 1;
            int height = drawable.getIntrinsicHeight();
            height = height > 0 ? height : 1;

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    public Notification ShowStickyNotification() {

        // Stays null when the setting is off, so callers must handle a null return.
        Notification notification=null;
        //if user disabled notification settings dont show notification

        if(Utility.GetSharedPrefsettingsVal_Boolean(_context,"st_appusage")==false)
            return notification;

        Intent intent = new Intent(_context,SplashActivity.class);
        intent.putExtra("frag", "app");
        // Tapping opens SplashActivity with frag set to "app"; the same Global id serves as both
        // the request code and the notification id.
        PendingIntent pIntent=PendingIntent.getActivity(_context,NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Use the notification builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_context)
                .setLargeIcon(getLargeIcon())
                .setSmallIcon(getNotificationSmallIcon())
                .setTicker(_context.getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentIntent(pIntent).setPriority(Notification.PRIORITY_MAX);

        // Auto-cancel and not ongoing, so tapping or swiping removes it, unlike the battery-status
        // notification.
        builder.setOngoing(false);
        //add expanded view if supported
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder = builder.setContent(getComplexNotificationView());
        }

        NotificationManager notificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = builder.build();
        // Posting again under the same id replaces any earlier usage alert.
        notificationManager.notify(Global.AppWatcherNotificationId, notification);

        return notification;
    }
    public static void RemoveNotitification(Context p_context) {
        NotificationManager nm = (NotificationManager)p_context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(Global.AppWatcherNotificationId);
    }

    private int getNotificationSmallIcon() {
        return R.drawable.ic_apps_24dp;
    }
    private Bitmap getLargeIcon() {
        return BitmapFactory.decodeResource(_context.getResources(), R.drawable.ic_action_notification);
    }
}
