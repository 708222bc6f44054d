package it.fenvezo.theinterpreter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher. It shows splash_screen and asks the application for its app-open ad; MainActivity
 * opens when the ad is done. For a subscribed user the application has no ad manager and never
 * calls back, so after splashDelay the splash moves on by itself unless an ad is on screen.
 */
public class SplashScreen extends AppCompatActivity {
    public static long splashDelay = 3000;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean started = false;

    public final Runnable moveOn = new Runnable() {
        @Override
        public void run() {
            IntepreterApplication.AppOpenAdManager ads = ((IntepreterApplication) getApplication()).appOpenAdManager;
            if (ads != null && ads.isShowingAd)
                handler.postDelayed(this, splashDelay);
            else
                startMainActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        ((IntepreterApplication) getApplication()).showAdIfAvailable(this, new IntepreterApplication.OnShowAdCompleteListener() {
            @Override
            public void onComplete() {
                startMainActivity();
            }
        });
        handler.postDelayed(moveOn, splashDelay);
    }

    /**
     * Opens MainActivity once, whichever of the ad callback and the delay comes first.
     */
    public void startMainActivity() {
        if (started || isFinishing()) return;
        started = true;
        handler.removeCallbacks(moveOn);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
