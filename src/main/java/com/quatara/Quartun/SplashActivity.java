package com.quatara.Quartun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher. Notifications and home-screen shortcuts open it with the "frag" extra
 * (Global.INTENT_FRAGNAME); it hands all extras on to MainActivity and finishes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
