/*
 * Shows a splash layout and, after a 4-second wait posted to a main-looper Handler, either opens
 * MainTab at once or first shows a disclaimer. The disclaimer appears when the "disclamer"
 * preference is "0", which is also its default. Both disclaimer buttons store a value, start
 * MainTab with "pos" 0 and finish the splash. Back on the dialog finishes the splash instead.
 * onDestroy removes the pending wait, so a destroyed screen never launches anything.
 */
package com.prilalia;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class SplashScreen extends Activity {
    /**
     * Wait in milliseconds before the preference check runs.
     */
    private static int SPLASH_TIME_OUT = 4000;
    // Holds the splash wait, so onDestroy can drop it.
    private final Handler handler = new Handler(Looper.getMainLooper());
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.splash_screen);
        try{
            handler.postDelayed(new Runnable() {

                        /* Showing splash screen with a timer. */

                @Override
                public void run() {
                    // sp is assigned here, before showDialogs runs, because the disclaimer's
                    // button handlers use it.
                    sp = getSharedPreferences("prilalia", MODE_PRIVATE);
                    if(sp.getString("disclamer", "0").equals("0"))
                    {
                        try {
                            // If the dialog fails to show, the exception is swallowed and the
                            // splash stays on screen.
                            showDialogs();
                        }catch (Exception e)
                        {

                        }

                    }
                    else
                    {
                    // This method will be executed once the timer is over
                    // Start your app main activity
                    Intent i = new Intent(SplashScreen.this, MainTab.class);
                    // The main tab screen is opened with "pos" 0.
                    i.putExtra("pos", 0);
                    startActivity(i);
                    finish();
                    }}

            }, SPLASH_TIME_OUT);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /** Back or a rotation destroys the screen during the wait; a recreated screen posts its own. */
    @Override
    protected void onDestroy() {
        // Passing null removes every callback and message posted to this handler, which here is
        // only the splash wait.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    SharedPreferences sp=null;
    private void showDialogs()
    {
        final Dialog dialog1;

        dialog1=new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        dialog1.getWindow().getAttributes().windowAnimations = R.style.dialog_animation1;
        dialog1.setContentView(R.layout.disclamer);

        dialog1.setCanceledOnTouchOutside(false);
        // Back cancels the disclaimer and leaves the app, as it does during the wait.
        dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        Button btnok = (Button) dialog1.findViewById(R.id.btnok);
        Button btndont = (Button) dialog1.findViewById(R.id.btndont);

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor e = sp.edit();
                // Stores "0", the same value as the default, so the disclaimer appears again on
                // the next launch.
                e.putString("disclamer", "0");
                e.apply();

                dialog1.dismiss();

                Intent intent = new Intent(SplashScreen.this, MainTab.class);
                intent.putExtra("pos", 0);
                SplashScreen.this.startActivity(intent);
                finish();
            }
        });

        btndont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor e = sp.edit();
                // Stores "1", so later launches skip the disclaimer and go straight to MainTab
                // after the wait.
                e.putString("disclamer", "1");
                e.apply();

                dialog1.dismiss();

                Intent intent = new Intent(SplashScreen.this, MainTab.class);
                intent.putExtra("pos", 0);
                SplashScreen.this.startActivity(intent);
                // Only this path sets the slide transition for the change of screen.
                overridePendingTransition(R.anim.slide_for_in, R.anim.slide_for_out);
                finish();

            }
        });
        dialog1.show();

    }
 
}
