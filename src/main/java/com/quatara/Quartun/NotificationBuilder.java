/*
 * Builds and posts the ongoing battery-status notification and renders its icons.
 * ShowStickyNotification creates the intent and the builder, and on API 16 and later attaches the
 * custom view from getComplexNotificationView. That view reads voltage, percentage, temperature,
 * health, charger type and memory use from the batterystatsinfo snapshot and from HardwareStats.
 * The charging state comes from the constructor's override when one is given, and otherwise from
 * the snapshot; both the view and DisplayChargerType apply that rule. RemoveNotitification cancels
 * the same id that ShowStickyNotification posts under.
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
import android.os.BatteryManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.Enum.ChargerType;

import java.text.DecimalFormat;

public class NotificationBuilder {
    Context _context=null;
    batterystatsinfo _batinfo=null;
    /**
     * Null means ask _batinfo whether it is charging; true or false forces that state.
     */
    Boolean _chargeOverride=null;
    /**
     * Request code for the content PendingIntent only; the notification itself is posted under
     * Global.BatteryStatsNotificationId.
     */
    private static final int NOTIFICATION_ID = 9999;

    public NotificationBuilder(Context context,batterystatsinfo batinfo,Boolean chargeOverride) {
        _context = context;
        _batinfo=batinfo;
        _chargeOverride=chargeOverride;
    }

    /**
     * Divides val by cuttingval and formats the result with the DecimalFormat pattern, e.g. 4123
     * with 1000 and "0.0" gives "4.1".
     */
    private String IntToString(int val,double cuttingval,String Formatstr) {
        DecimalFormat df1=new DecimalFormat(Formatstr);
        return df1.format((double)val/cuttingval);
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private RemoteViews getComplexNotificationView() {
        Boolean IsCharging;
        // Memory is sampled once per view build; the fraction is later multiplied by 100 and
        // truncated, so 0.625 shows as 62.
        double perct_mem= HardwareStats.PerctMemory(_context);
        RemoteViews notificationView = new RemoteViews(_context.getPackageName(),R.layout.notification_battstat_sticky);
        notificationView.setTextViewText(R.id.textView_voltage, Utility.FormatBatteryVoltageNotificationText(IntToString(_batinfo.GetBattVoltage(), 1000, "0.0")));
        notificationView.setTextViewText(R.id.textView_percentage, Math.round(_batinfo.GetBattPercentage()) + "%");
        // The snapshot temperature is divided by 10, so 287 becomes "28.7" followed by the Celsius
        // sign.
        notificationView.setTextViewText(R.id.textView_temperature, IntToString(_batinfo.GetBattTemperature(), 10, "0.0") + "\u2103");
        notificationView.setImageViewBitmap(R.id.imageview_sticknoti_topleft,GetHelBitmap());
        notificationView.setImageViewBitmap(R.id.imageview_sticknoti_bottomleft,GetbattIconBitmap());
        notificationView.setImageViewBitmap(R.id.imageview_sticknoti_topRight, DisplayChargerType());

        if(_chargeOverride==null)
           IsCharging=     _batinfo.ISCharging();
        else
            IsCharging=_chargeOverride;

        //time remaining
        if(IsCharging==true) {
            notificationView.setTextViewText(R.id.textView_batterytimeremaining,"Charging");
        } else
        {
            // When discharging, the stored discharge average is scaled by the fraction of charge
            // left, e.g. 600 at 50% passes 300 to FormatBattDischargeText.
            Float DisChargerVal=Utility.GetSharedPrefValForCharger(_context,"exstatdischgavg");
            notificationView.setTextViewText(R.id.textView_batterytimeremaining,Utility.FormatBattDischargeText(DisChargerVal *(_batinfo.GetBattPercentage()/100.0f),'m').toString());
        }
        //mem usage
        notificationView.setTextViewText(R.id.stickynotification_textview_mem, Utility.FormatMemoryPercentage((int) (100*perct_mem)));
        return notificationView;
    }

    //returns batterylevel associated icon
    private Bitmap GetbattIconBitmap() {
        // The drawable is a level list, so setting its level to the rounded percentage selects the
        // matching battery image before it is turned into a bitmap.
        Drawable battIcon = _context.getResources().getDrawable(R.drawable.battlevel_default_levellist);
        battIcon.setLevel(Math.round(_batinfo.GetBattPercentage()));
        return drawableToBitmap(battIcon);

    }
    /**
     * Returns the plug icon for AC, USB or wireless charging, or null when not charging or when
     * the plug type matches none of these, which leaves that image view with a null bitmap.
     */
    public Bitmap DisplayChargerType() {
        Bitmap bMap=null;
        Boolean IsCharging;
        if(this._chargeOverride==null)
            IsCharging=_batinfo.ISCharging();
        else
            IsCharging=_chargeOverride;

        if(IsCharging==true)
        {
            int chargetype=_batinfo.ChargeType();
            if(chargetype == BatteryManager.BATTERY_PLUGGED_AC)
                bMap=BitmapFactory.decodeResource(_context.getResources(), R.drawable.ac_charging);
            else if(chargetype == BatteryManager.BATTERY_PLUGGED_USB)
                bMap=BitmapFactory.decodeResource(_context.getResources(), R.drawable.usb_charging);
            else if(chargetype == ChargerType.WIRELESSCHARGER)
                bMap=BitmapFactory.decodeResource(_context.getResources(), R.drawable.qi_charging);
        }

        return bMap;
    }

    /**
     * A BitmapDrawable yields its existing bitmap; any other drawable is painted onto a new
     * ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap (Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            // Intrinsic sizes of 0 or -1, as colour drawables report, are raised to 1, because
            // Bitmap.createBitmap rejects sizes that are not positive.
            width = width > 0 ? width : 1;
            int height = drawable.getIntrinsicHeight();
            height = height > 0 ? height : 1;

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must match the canvas, because a drawable with empty bounds draws nothing and
            // the bitmap would stay blank.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }
    /**
     * Maps battery health to a coloured badge: good is green, over-voltage is yellow, and dead,
     * overheat and unspecified failure are red; any other health value, or no battery present,
     * gives null.
     */
    private Bitmap GetHelBitmap() {
        Bitmap bMap=null;
        if(_batinfo.IsPresent()==true)
        {
            int batt_health=_batinfo.Int_Health();

            switch (batt_health) {
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    bMap = BitmapFactory.decodeResource(_context.getResources(), R.drawable.batt_health_green);
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    bMap = BitmapFactory.decodeResource(_context.getResources(), R.drawable.batt_health_red);
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    bMap = BitmapFactory.decodeResource(_context.getResources(), R.drawable.batt_health_red);
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    bMap = BitmapFactory.decodeResource(_context.getResources(), R.drawable.batt_health_yellow);
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    bMap = BitmapFactory.decodeResource(_context.getResources(), R.drawable.batt_health_red);
                    break;
            }
        }
        return bMap;
    }
    /**
     * Posts or replaces the notification and returns it; the view content is rebuilt from _batinfo
     * on every call.
     */
    public Notification ShowStickyNotification() {

        Intent intent = new Intent(_context, SplashActivity.class);
        intent.putExtra("frag", "battery");
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // request code instead of creating a second one.
        PendingIntent pIntent=PendingIntent.getActivity(_context,NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Use the notification builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_context)
                .setLargeIcon(getLargeIcon())
                .setSmallIcon(getNotificationSmallIcon(),Math.round(_batinfo.GetBattPercentage()))
                .setTicker(_context.getString(R.string.app_name))
                .setAutoCancel(false)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(pIntent);

        // Ongoing keeps it from being swiped away; the small icon's level, the rounded percentage,
        // picks the frame of the level-list icon.
        builder.setOngoing(true);
        //add expanded view if supported
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            builder = builder.setContent(getComplexNotificationView());
        }

        NotificationManager notificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification notification = builder.build();
        // Posting again under the same id updates the shown notification in place.
        notificationManager.notify(Global.BatteryStatsNotificationId, notification);

        return notification;
    }

    /**
     * Cancels by Global.BatteryStatsNotificationId; if nothing is showing, the call has no effect.
     */
    public static void RemoveNotitification(Context p_context) {
        NotificationManager nm = (NotificationManager)p_context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(Global.BatteryStatsNotificationId);
    }

    private int getNotificationSmallIcon() {
        return R.drawable.battlevel_default_levellist;
    }

    private Bitmap getLargeIcon() {
        return BitmapFactory.decodeResource(_context.getResources(), R.drawable.ic_action_notification);
    }
}
