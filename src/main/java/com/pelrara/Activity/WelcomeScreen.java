/*
 * Shows a splash screen that records push-messaging and device identifiers, plays an entrance
 * animation on the logo, then after two seconds opens HomeScreen and finishes itself. The
 * messaging token and the secure ANDROID_ID are saved into Prefs under "gcm_id" and "user_id"
 * before the timer starts, so later screens can read them from preferences.
 */
package com.pelrara.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelrara.Custom.Prefs;
import com.pelrara.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WelcomeScreen extends AppCompatActivity {

    private ImageView welcomelogo;
    Intent intent;
    private String token,android_id;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its custom fonts to views
        // this activity inflates; it has to happen here, before any layout is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomescreen);

        //......... GET FIREBASE TOKEN ............//
        token = FirebaseInstanceId.getInstance().getToken();
        Log.d("mytag", "Refreshed token received");
        //......... GET ANDROID ID ............//
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Topic subscription lets the device receive messages sent to that topic, apart from
        // messages addressed to its own token.
        FirebaseMessaging.getInstance().subscribeToTopic("la_mega");

        Prefs.getPrefInstance().setValue(WelcomeScreen.this, "user_id", android_id);
        // getToken can return null when no token has been generated yet, in which case null is
        // what gets stored under "gcm_id".
        Prefs.getPrefInstance().setValue(WelcomeScreen.this, "gcm_id", token);

        registerUser();
        welcomelogo = (ImageView) findViewById(R.id.welcomebgimg);

        /*.....................................Animation Using Layout Animation ....................................*/

        Animation animation = AnimationUtils.loadAnimation(WelcomeScreen.this, R.anim.welcome);

        welcomelogo.setAnimation(animation);

        /*.....................................While Using Simple Handler ....................................*/

        try {
            // The runnable runs on the main thread after 2000 ms; calling finish() after starting
            // HomeScreen takes the splash off the back stack, so back from HomeScreen does not
            // return here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    intent = new Intent(WelcomeScreen.this, HomeScreen.class);
                    startActivity(intent);
                    finish();

                }
            }, 2000);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    private void registerUser() {
    }

}
