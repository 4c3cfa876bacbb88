/*
 * Receives broadcasts with an empty onReceive body, so each delivered intent is dropped without
 * any action.
 */
package com.quatara.Quartun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class powerConnectionReceiver extends BroadcastReceiver {
		  @Override
		  public void onReceive(Context context, Intent intent) {
		  }
		}
