package com.smart.translate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import android.core.support.ads.AdManager;

public class ResultActivity extends AppCompatActivity {

    public static void recordVisit(Context context) {
        long lastVisitTime = getLastVisitTime(context);
        if (isSameDay(lastVisitTime)) {
            int visitCount = getVisitCount(context);
            saveVisitCount(context, visitCount + 1);
        } else {
            saveVisitCount(context, 1);
        }
        saveLastVisitTime(context, System.currentTimeMillis());
    }

    public static int getVisitCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE);
        return sharedPreferences.getInt(StringDecoder.decode(""), 0);
    }

    public static long getLastVisitTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE);
        return sharedPreferences.getLong(StringDecoder.decode(""), 0);
    }

    public static boolean isSameDay(long time) {
        Calendar now = Calendar.getInstance();
        Time dbTime = new Time();
        dbTime.set(time);
        if (now.get(Calendar.YEAR) == dbTime.year && now.get(Calendar.MONTH) == dbTime.month
                && now.get(Calendar.DATE) == dbTime.monthDay) {
            return true;
        }
        return false;
    }

    public static void saveVisitCount(Context context, int visitCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE);
        sharedPreferences.edit().putInt(StringDecoder.decode(""), visitCount).apply();
    }

    public static void saveLastVisitTime(Context context, long currentTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE);
        sharedPreferences.edit().putLong(StringDecoder.decode(""), currentTime).apply();
    }

    @Override
    public void onBackPressed() {
        ExitDialogFragment df = new ExitDialogFragment();
        df.show(getSupportFragmentManager(), StringDecoder.decode(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        TextView tvVisitCount = findViewById(R.id.visit_count);
        ImageView ivIcon = findViewById(R.id.main_icon);
        ivIcon.setImageResource(R.drawable.app_icon);
        tvVisitCount.setText(getVisitCount(getApplicationContext()) + "");
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        scrollToBottomDelayed(findViewById(R.id.scroll_view));
        AdManager.getInstance().showRewardedAd(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void scrollToBottomDelayed(final ScrollView scroll) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 3000);

    }
}
