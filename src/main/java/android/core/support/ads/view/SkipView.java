/*
 * Draws a countdown ring behind its text and drives listener calls from a main-looper handler.
 * start records an uptime origin and posts tick. tick redraws, reports the whole seconds left
 * rounded up, and reposts itself until time runs out. onDraw reads the same origin, so the ring
 * and the callbacks agree. setDuration should be called before start, because both tick and onDraw
 * read duration each time they run.
 */
package android.core.support.ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with a ring that empties over the countdown; it tells its listener the seconds left each
 * second, and when the time is up.
 */
public class SkipView extends AppCompatTextView {

    public interface CountdownListener {
        void onCountdown(int second, boolean end);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private long duration;
    private long startTime;
    private int progressColor;
    private int progressLightColor;
    private CountdownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Uptime does not advance in deep sleep, so sleep time is not counted; left goes
            // negative once the deadline has passed.
            long left = duration - (SystemClock.uptimeMillis() - startTime);
            invalidate();
            if (listener != null) {
                // Rounds up to whole seconds: left 2500 gives (2500+999)/1000 = 3, left 1 gives 1,
                // and any left ≤ 0 gives 0 with end true, so the final call is always (0, true).
                listener.onCountdown((int) ((Math.max(left, 0) + 999) / 1000), left <= 0);
            }
            if (left > 0) {
                // Waits one second or only the remainder, whichever is smaller, so the last tick
                // lands at the deadline; for a 2500 ms duration the ticks report 3, 2, 1, then 0
                // with end.
                handler.postDelayed(this, Math.min(left, 1000L));
            }
        }
    };

    public SkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void setProgressLightColor(int color) {
        progressLightColor = color;
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removes any pending tick first, so a restart never leaves two tick chains running.
        stop();
        startTime = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke scales with height and the ring is inset by one stroke on each side; a 48 px
        // tall view gets a 4 px stroke.
        float stroke = getHeight() / 12f;
        paint.setStrokeWidth(stroke);
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(progressLightColor);
        canvas.drawOval(ring, paint);
        // With no duration set, only the full light ring is drawn and no division by duration
        // happens.
        if (duration > 0) {
            // Elapsed fraction, capped at 1; the arc starts at the top and sweeps clockwise over
            // the part still left, so done 0.25 draws 270 degrees.
            float done = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
            paint.setColor(progressColor);
            canvas.drawArc(ring, -90, 360 * (1 - done), false, paint);
        }
        // The text is drawn last, so it sits on top of the ring.
        super.onDraw(canvas);
    }
}
