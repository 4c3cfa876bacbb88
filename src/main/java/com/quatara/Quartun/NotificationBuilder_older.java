/*
 * Posts and refreshes the ongoing battery notification. ShowStickyNotification gets the shared
 * builder from GetNotificationBuilder, which sets the small icon's level to the rounded battery
 * percentage. On Jelly Bean and later it then attaches a custom view filled from a
 * batterystatsinfo. That view shows voltage, percentage, temperature, health, level and charger
 * icons, remaining-time text and memory use. The result is posted under
 * Global.BatteryStatsNotificationId, the same id RemoveNotitification cancels.
 */
package com.quatara.Quartun;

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
import android.os.BatteryManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.Enum.ChargerType;

import java.text.DecimalFormat;

/**
 * Builds the sticky battery notification. The builder and level drawable are static, so they are
 * created once per process and reused by every later call; the custom view is made anew each call.
 */
public class NotificationBuilder_older {
    /**
     * Used only as the PendingIntent request code; the notification itself is posted under
     * Global.BatteryStatsNotificationId.
     */
    private static final int NOTIFICATION_ID = 9999;
    private static NotificationCompat.Builder builder;
    private static RemoteViews notificationView;
    private static Drawable drawable;
    /**
     * Divides a raw integer and formats it with a DecimalFormat pattern, e.g. 4123 with div 1000.0
     * and "0.0" gives "4.1", and 315 with 10.0 gives "31.5".
     */
    private static String IntToString(int value, double div, String format){
        DecimalFormat df = new DecimalFormat(format);
        return df.format(value / div);
    }
    /**
     * Each call fills a new RemoteViews: one kept across calls would hold every earlier call's
     * actions and bitmaps as well, growing with each update.
     */
    private static RemoteViews getComplexNotificationView(final Context context, batterystatsinfo batinfo,Boolean chargeOverride) {
        double perct_mem = HardwareStats.PerctMemory(context);
        notificationView = new RemoteViews(context.getPackageName(),
                R.layout.notification_battstat_sticky);
        // set the text for the notification
        notificationView.setTextViewText(R.id.textView_voltage,
                Utility.FormatBatteryVoltageNotificationText(IntToString (batinfo.GetBattVoltage(), 1000.0, "0.0")));
        notificationView.setTextViewText(R.id.textView_percentage,
                Math.round(batinfo.GetBattPercentage())+ "%");
        // Dividing by 10 gives one decimal place, so a reading of 315 shows as 31.5 followed by
        // the Celsius sign.
        notificationView.setTextViewText(R.id.textView_temperature,
                IntToString (batinfo.GetBattTemperature(), 10.0, "0.0") + "\u2103");

        notificationView.setImageViewBitmap(R.id.imageview_sticknoti_topleft,
                GetHelBitmap(context, batinfo));
        notificationView.setImageViewBitmap(R.id.imageview_sticknoti_bottomleft,
                GetbattIconBitmap(context, batinfo));
        notificationView.setImageViewBitmap(R.id.imageview_sticknoti_topRight,
                DisplayChargerType(context, batinfo,chargeOverride));
        if (batinfo.ISCharging()){
            notificationView.setTextViewText(R.id.textView_batterytimeremaining,
                    "Charging");
        }else {
            // Scales the stored value by the remaining charge fraction, e.g. 600 at 50% gives 600
            // × 0.5 = 300, which FormatBattDischargeText formats with the 'm' option.
            Float DisChargerVal = Utility.GetSharedPrefValForCharger(context, "exstatdischgavg");
            notificationView.setTextViewText(R.id.textView_batterytimeremaining,
                    Utility.FormatBattDischargeText(DisChargerVal * (batinfo.GetBattPercentage() / 100), 'm').toString());
        }
        // The (int) cast truncates rather than rounds: a perct_mem of 0.637 gives 63.7 and then
        // 63.
        notificationView.setTextViewText(R.id.stickynotification_textview_mem,
                Utility.FormatMemoryPercentage((int)(100 * perct_mem)));
        return notificationView;
    }

    /**
     * setLevel selects the level-list entry for the rounded percentage, e.g. 57.6 gives level 58,
     * and that entry is then rasterised.
     */
    private static Bitmap GetbattIconBitmap(Context context, batterystatsinfo batinfo){
        if(drawable ==null ) {
            drawable =
                    ContextCompat.getDrawable(context,
                            R.drawable.battlevel_default_levellist);
        }
        drawable.setLevel(Math.round(batinfo.GetBattPercentage()));
        return drawableToBitmap(drawable);
    }
    /**
     * A non-null chargeOverride is used instead of batinfo.ISCharging(), while the icon still
     * follows batinfo.ChargeType(). Null comes back when not charging or when the type matches
     * none of the three charger constants.
     */
    public static Bitmap DisplayChargerType(Context cont, batterystatsinfo batinfo,
                                              Boolean chargeOverride) {
        Bitmap bMap = null;
        Boolean isCharging;
        if(chargeOverride == null){
            isCharging = batinfo.ISCharging();
        }else{
            isCharging = chargeOverride;
        }
            if(isCharging) {
                int charge_type = batinfo.ChargeType();
                if (charge_type == ChargerType.WALLCHARGER) {
                    bMap = BitmapFactory.decodeResource(cont.getResources(), R.drawable.ac_charging);
                } else if (charge_type == ChargerType.USB) {
                    bMap = BitmapFactory.decodeResource(cont.getResources(), R.drawable.usb_charging);
                } else if (charge_type == ChargerType.WIRELESSCHARGER) {
                    bMap = BitmapFactory.decodeResource(cont.getResources(), R.drawable.qi_charging);
                }
            }

        return bMap;
    }


    /**
     * A BitmapDrawable hands back its own backing bitmap with no copy; any other drawable is drawn
     * at its intrinsic size into a new ARGB_8888 bitmap.
     */
    public static  Bitmap drawableToBitmap (Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {

            int width = drawable.getIntrinsicWidth();
            // Drawables without an intrinsic size report -1; clamping to 1 keeps
            // Bitmap.createBitmap from throwing on a zero or negative size.
            width = width > 0 ? width : 1;
            int height = drawable.getIntrinsicHeight();
            height = height > 0 ? height : 1;

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Without this the drawable keeps its earlier bounds, empty by default, and draws
            // nothing.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }
    /**
     * Good health maps to green, over-voltage to yellow, and overheat, dead or unspecified failure
     * to red; any other code, or a missing battery, gives null.
     */
    private static Bitmap GetHelBitmap(Context context, batterystatsinfo batinfo) {
        Bitmap bMap = null;
        if (batinfo.IsPresent()) {
            int batt_health = batinfo.Int_Health();

            switch (batt_health) {
                case BatteryManager.BATTERY_HEALTH_GOOD:// green

                    bMap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.batt_health_green);
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:// red

                    bMap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.batt_health_red);
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:// red

                    bMap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.batt_health_red);
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:// yellow

                    bMap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.batt_health_yellow);
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:// red

                    bMap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.batt_health_red);
                    break;
            }

        }
        return bMap;
    }
    /**
     * Before Jelly Bean no custom view is set, so the notification carries only the builder's own
     * settings; the built Notification is both posted and returned.
     */
    public static Notification ShowStickyNotification(Context _context, batterystatsinfo _batinfo, Boolean _chargeOverride) {
        NotificationCompat.Builder builder = GetNotificationBuilder(_context, _batinfo);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder = builder.setContent(getComplexNotificationView(_context, _batinfo, _chargeOverride));
        }
        NotificationManager notificationManager =  (NotificationManager)
                _context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = builder.build();
        notificationManager.notify(Global.BatteryStatsNotificationId, n);
        return n;
    }

    /**
     * Later calls reuse the first builder and change only the small-icon level, so the large icon,
     * ticker and tap intent keep the values from the first call's context.
     */
    @NonNull
    private static NotificationCompat.Builder GetNotificationBuilder( Context _context, batterystatsinfo _batinfo) {
        if(builder == null ) {

            Intent intent = new Intent(_context, SplashActivity.class);
            intent.putExtra("frag","battery");
            // FLAG_UPDATE_CURRENT lets an existing PendingIntent with the same request code and
            // intent keep its identity while taking these extras.
            PendingIntent pIntent = PendingIntent.getActivity(_context, NOTIFICATION_ID,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder = new NotificationCompat.Builder(_context)
                    .setLargeIcon(getLargeIcon(_context))
                    .setSmallIcon(getNotificationSmallIcon(),
                            Math.round(_batinfo.GetBattPercentage()))
                    .setTicker(_context.getString(R.string.app_name))
                    .setAutoCancel(false)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setContentIntent(pIntent);
            // Ongoing keeps it from being swiped away; setAutoCancel(false) keeps a tap from
            // removing it.
            builder.setOngoing(true);
        }else{
            // The level picks the entry of the level-list small icon, e.g. 42.4 percent gives
            // level 42.
            builder.setSmallIcon(getNotificationSmallIcon(),Math.round(_batinfo.GetBattPercentage()));
        }
        return builder;
    }
    public static void RemoveNotitification(Context context) {

        NotificationManager notificationManager =  (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(Global.BatteryStatsNotificationId);
    }

    private static int getNotificationSmallIcon() {
        return R.drawable.battlevel_default_levellist;
    }

    private static Bitmap getLargeIcon(Context _context) {
        return  BitmapFactory.decodeResource(_context.getResources(),R.drawable.ic_action_notification);
    }
}
