/*
 * Runtime permission helpers on the support library. Check tests only the first permission in the
 * array and, when it is not granted, either shows a rationale dialog whose OK button requests the
 * whole array or requests it directly. ShowStorageRationale shows the same kind of dialog with a
 * button that only closes it. CheckPermissions returns the raw grant result.
 */
package com.quatara.Quartun.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.quatara.Quartun.R;

public class PermissionHandler {

    //Requests the permission if it is not granted yet; always returns true
    public static boolean Check(String[] permission, Context context, Activity activity, int permReqCode, String rationale) {

        // Only the first entry decides, although the whole array is requested; an empty array
        // fails with an index-out-of-range exception.
        if (ContextCompat.checkSelfPermission(activity, permission[0]) != PackageManager.PERMISSION_GRANTED) {

            // if this is true, then the user was previously asked and declined at least once
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission[0])) {
                ShowRationale(rationale, context, activity, permission, permReqCode);
                // after they make a decision, use onRequestPermissionsResult

            } else {
                // permission not asked for yet, so ask it right away and handle via onRequestPermissionsResult
                ActivityCompat.requestPermissions(activity, permission, permReqCode);
            }
        }
        // The return value says nothing about the grant, so callers learn the outcome from
        // CheckPermissions or the permission result callback.
        return true;
    }

    public static void ShowRationale(String rationale, final Context context, final Activity activity, final String[] permission, final int permReqCode) {

        // The dialog is built on context, not activity. A null rationale falls back to the storage
        // rationale text.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(R.string.rationale_title);
        if (rationale == null)
            alertDialog.setMessage(context.getString(R.string.rationale_storage));
        else
            alertDialog.setMessage(rationale);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The request is made only when OK is tapped; dismissing the dialog any
                        // other way requests nothing.
                        ActivityCompat.requestPermissions(activity, permission, permReqCode);
                    }
                });
        alertDialog.show();
    }


    /**
     * Informational only: its OK button just closes the dialog and no permission is requested.
     */
    public static void ShowStorageRationale(String rationale, Context context) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(R.string.rationale_title);
        if (rationale == null)
            alertDialog.setMessage(context.getString(R.string.rationale_storage));
        else
            alertDialog.setMessage(rationale);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();
    }


    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the single permission.
     */
    public static int CheckPermissions(String Permission, Activity activity) {

        return ContextCompat.checkSelfPermission(activity,
                Permission);

    }

}
