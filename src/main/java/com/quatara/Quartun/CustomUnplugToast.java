/*
 * Shows two custom toasts, each only when its boolean setting is on: a prompt to unplug the
 * charger, placed by a position setting, and a prompt to use a wall charger when USB charging is
 * slow. Each one inflates its own layout, sets the message on its text view and shows it.
 */
package com.quatara.Quartun;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class CustomUnplugToast {

    public void showToast(Context context) {
        if(Utility.GetSharedPrefsettingsVal_Boolean(context, "st_chrgrsafety_not")){
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the view serves only as the toast's content.
        View layout = inflater.inflate(R.layout.unplug_call_toast,
                null);
        TextView text = (TextView) layout.findViewById(R.id.text);

        text.setText("Please disconnect charger for your safety!");
        Toast toast = new Toast(context);
       // 1 is top, 2 centre, 3 bottom; any other value leaves the toast's default placement.
       int pos= Utility.GetSharedPrefsettingsVal_Int(context,"st_chrgrsafety_pos");

        switch (pos)
        {
            case 1:
                toast.setGravity(Gravity.TOP, 0, 0);
                break;
            case 2:
                toast.setGravity(Gravity.CENTER, 0, 0);
                break;
            case 3:
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
            return;
        }
    }

    public void showSlowChargingToast(Context context) {
        // Always shown at the bottom for the long duration, unlike the unplug toast, which uses
        // the short one.
        if(Utility.GetSharedPrefsettingsVal_Boolean(context, "st_lowcurrent")){
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.usb_lowcurrent_toast,
                null);
        TextView text = (TextView) layout.findViewById(R.id.text);

        text.setText("Use wall charger to speedup charging.");
        Toast toast = new Toast(context);
            toast.setGravity(Gravity.BOTTOM, 0, 0);

        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
        return;
        }

    }


}
