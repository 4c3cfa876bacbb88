/*
 * Posts a dismissible progress notification for the battery calibration process. The constructor
 * fixes the progress value and the stage. getComplexNotificationView turns the stage into a status
 * line and the progress into a bar and a percentage label. ShowStickyNotification attaches that
 * view on API 16 and later and posts under Global.BatteryCaliberationNotificationId. In this class
 * the fields are set only by the constructor, so each update needs a new instance.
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
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.utils.ColorTemplate;

public class NotificationBuilderBatteryCaliberation {
    Context _context = null;
    /**
     * Percent complete; the bar's maximum is 100, so values from 0 to 100 are expected.
     */
    int  _progress;
    /**
     * Calibration stage; it must be non-null, because a switch on a null enum throws.
     */
    EnumClass _enumBattLevel;

    /**
     * Request code for the content PendingIntent; it differs from the 9999 that the battery-status
     * builder uses for the same SplashActivity intent, so neither overwrites the other's extras.
     */
    private static final int NOTIFICATION_ID = 217939;

    public NotificationBuilderBatteryCaliberation(Context context,int progress,EnumClass calberation) {
        _context = context;
        _progress = progress;
        _enumBattLevel=calberation;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private RemoteViews getComplexNotificationView() {
        RemoteViews notificationView = new RemoteViews(_context.getPackageName(), R.layout.notification_battcaliberation);

        // Level 1 complete and level 2 in progress show the same text, so the user sees one
        // continuous in-progress phase; any other value leaves the layout's default text.
        switch (_enumBattLevel)
        {
            case BatteryCaliberation_Level1Inprogress:
                notificationView.setTextViewText(R.id.notification_battcaliberationtext, "Calibration started");
                break;
            case BatteryCaliberation_Level1Complete:
                notificationView.setTextViewText(R.id.notification_battcaliberationtext, "Calibration in progress");
                break;
            case BatteryCaliberation_Level2Inprogress:
                notificationView.setTextViewText(R.id.notification_battcaliberationtext, "Calibration in progress");
                break;
            case BatteryCaliberation_Level2Complete:
                notificationView.setTextViewText(R.id.notification_battcaliberationtext, "Calibration completed");
                break;
            case BatteryCaliberation_interrupted:
                // Only the interrupted message is styled, with a ForegroundColorSpan colouring it
                // from 0 to s.length().
                SpannableStringBuilder s=new SpannableStringBuilder("Calibration interrupted");
                s.setSpan(new ForegroundColorSpan(ColorTemplate.getDeepOrangeRed()), 0, s.length(), 0);
                notificationView.setTextViewText(R.id.notification_battcaliberationtext, s);
                break;
        }
        // Determinate bar: e.g. progress 40 fills 40 of 100 and the label reads "40%".
        notificationView.setProgressBar(R.id.progressbar_battcaliberation_notification, 100, _progress, false);

        notificationView.setTextViewText(R.id.textview_progress, _progress + "%");
        return notificationView;
    }

    /**
     * Returns a BitmapDrawable's own bitmap, or paints any other drawable onto a new ARGB_8888
     * bitmap whose sides are clamped to at least 1 pixel.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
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

    /**
     * Tapping opens SplashActivity at the battery fragment; auto-cancel with maximum priority, and
     * reposting under the same id replaces the previous stage's notification.
     */
    public Notification ShowStickyNotification() {
        Intent intent = new Intent(_context, SplashActivity.class);
        intent.putExtra("frag", "battery");
        PendingIntent pIntent = PendingIntent.getActivity(_context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Use the notification builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_context)
                .setLargeIcon(getLargeIcon())
                .setSmallIcon(getNotificationSmallIcon()) 
                .setTicker(_context.getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentIntent(pIntent).setPriority(Notification.PRIORITY_MAX);

        builder.setOngoing(false);
        //add expanded view if supported
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            builder = builder.setContent(getComplexNotificationView());
        }

        NotificationManager notificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification notification = builder.build();
        notificationManager.notify(Global.BatteryCaliberationNotificationId, notification);
        return notification;
    }

    /**
     * Cancels by the same Global id that ShowStickyNotification posts under.
     */
    public static void RemoveNotitification(Context p_context) {
        NotificationManager nm = (NotificationManager) p_context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(Global.BatteryCaliberationNotificationId);
    }

    private int getNotificationSmallIcon() {
        return R.drawable.ic_battery_24dp;
    }

    private Bitmap getLargeIcon() {
        return BitmapFactory.decodeResource(_context.getResources(), R.drawable.ic_action_notification);
    }

}
