package android.core.support.ads.view;

import android.content.Context;
import android.content.Intent;
import android.core.support.ads.R;
import android.core.support.ads.config.AdConfigRemote;
import android.core.support.ads.config.AnalyticsEvents;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.smart.translate.StringDecoder;

import java.util.HashMap;

/**
 * Shows a dialog-sized activity around interstitial ads that counts how often it has appeared, in
 * private preferences. Once that count exceeds a remote threshold, a five-second skip countdown is
 * added that closes the screen. Back presses are ignored for the first ten seconds. On destroy a
 * local broadcast with CLOSE_ACTION tells listeners the screen has closed.
 */
public class IntAdTip extends AppCompatActivity {
    /**
     * Action of the local broadcast sent from onDestroy.
     */
    public final static String CLOSE_ACTION = StringDecoder.decode("");
    private long startTime;
    private SkipView skipView;

    /**
     * Defaults to 0 when nothing has been stored yet.
     */
    private static int getShownCount(Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE)
                .getInt(StringDecoder.decode(""), 0);
    }

    /**
     * apply writes asynchronously, so the new count is not guaranteed to be on disk when the call
     * returns.
     */
    private static void saveShownCount(Context context, int count) {
        context.getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE)
                .edit().putInt(StringDecoder.decode(""), count).apply();
    }

    /**
     * Configures a 5000 ms countdown; the activity finishes when the listener reports canClose or
     * when the view is tapped.
     */
    private void setupSkipView() {
        skipView = findViewById(R.id.skipView);
        skipView.setDuration(5000L);
        skipView.setProgressColor(0xFF3F51B5);
        skipView.setProgressLightColor(0xFFFF4081);
        skipView.setText(StringDecoder.decode(""));
        skipView.setTextSize(12.0F);
        skipView.setTextColor(0xFFFF4081);
        skipView.setCountdownListener(new SkipView.CountdownListener() {
            @Override
            public void onCountdown(int time, boolean canClose) {
                if (canClose) {
                    finish();
                }
            }
        });
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        skipView.setVisibility(View.VISIBLE);
        skipView.start();
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Back is swallowed until more than 10000 ms have passed since onCreate.
        if (now - startTime > 10000) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not dismiss it, leaving back, the skip view or onClick as
        // exits.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.layout_intad_tip);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        startTime = System.currentTimeMillis();

        //setup skipview
        int counts = getShownCount(getApplicationContext());
        // The count is read before this show is recorded: with threshold 2, shows with counts 0, 1
        // and 2 have no skip view and the fourth show (count 3) gets one.
        if (counts > AdConfigRemote.getInstance().getSkipThreshold()) {
            setupSkipView();
        }

        //analytics
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), "" + counts);
        AnalyticsEvents.addDefaultsAndSend(StringDecoder.decode(""), params);
        // Incremented after logging, so the analytics value is the number of earlier shows.
        saveShownCount(getApplicationContext(), counts + 1);
    }

    @Override
    protected void onPause() {
        // Suppresses the transition animation when leaving the screen.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Null when the threshold was not reached and setupSkipView never ran.
        if (skipView != null) {
            skipView.stop();
        }
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(CLOSE_ACTION));
    }

    /**
     * Has the public void(View) shape that an android:onClick layout attribute requires.
     */
    public void onClick(View view) {
        finish();
    }
}
