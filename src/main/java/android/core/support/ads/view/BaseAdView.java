package android.core.support.ads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.core.support.ads.AdManager;
import android.core.support.ads.R;
import android.core.support.ads.config.AdConfigParser;
import android.core.support.ads.config.AdConfigRemote;
import android.core.support.ads.config.Logger;
import android.core.support.ads.holder.AdHolder;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.smart.translate.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Hosts an ad inside a frame layout and drives its load and refresh cycle. Attaching, finishing
 * inflation and window visibility changes post delayed messages to an AdHandler, which calls the
 * subclass's loadAd and reschedules itself according to the outcome and whether the current ad is
 * visible enough. Ads are taken from a shared cache obtained lazily from the AdManager singleton,
 * optionally skipping one source read from layout attributes. The handler and currentAd are
 * released on detach, and the next handler access creates a fresh handler.
 */
public abstract class BaseAdView extends FrameLayout {
    public final String tag = getClass().getSimpleName();

    /**
     * Initial wait in ms before loading; raised to five minutes by onFinishInflate when no network
     * is available.
     */
    public int loadDelay = 500; //load ad at the first,need delay
    /**
     * Wait between successful loads; overwritten from remote config when the cache is first
     * fetched and after each ad shown by a subclass.
     */
    public int refreshDelay = 8_000; //refresh delay
    public int retryDelay = 1_000;

    protected boolean windowVisible = false;
    /**
     * -1 means no source is excluded; otherwise a value from 1 to 5 read from the exclude_adsource
     * attribute.
     */
    protected int excludeSource = -1;

    private android.core.support.ads.factory.AdManager adsCache;
    private Handler adHandler;
    /**
     * The ad currently shown; its presence decides whether the handler retries a visibility check
     * or loads a first ad.
     */
    protected AdHolder currentAd;

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, -1);
    }

    /**
     * False when this view has no parent, is not attached (API 19+), has no visible area on
     * screen, or any step throws.
     */
    private boolean isViewVisible(View view) {
        try {
            ViewParent parent = getParent();
            if (parent == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!view.isAttachedToWindow()) {
                    return false;
                }
            }

            Rect rect = new Rect();
            ((ViewGroup) getParent()).getHitRect(rect);
            if (!view.getGlobalVisibleRect(rect)) {
                return false;
            } else {
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Attributes are read only when remote config enables source exclusion; any value outside 1 to
     * 5 leaves excludeSource at -1.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (AdConfigRemote.getInstance().isExcludeSourceEnabled()) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdLayoutView, defStyle, 0);
            //exclude ads
            int adSource = a.getInt(R.styleable.AdLayoutView_exclude_adsource, -1);
            if (adSource == 1) {
                excludeSource = 1;
            } else if (adSource == 2) {
                excludeSource = 2;
            } else if (adSource == 3) {
                excludeSource = 3;
            } else if (adSource == 4) {
                excludeSource = 4;
            } else if (adSource == 5) {
                excludeSource = 5;
            } else {
                excludeSource = -1;//default is no any exclude
            }
            a.recycle();
        }
    }

    /**
     * 获得广告缓存
     */
    private android.core.support.ads.factory.AdManager getAdsCache() {
        // Lazy fetch, which also resets refreshDelay to the remote default, so the first call to
        // getCachedAd or markAdState discards any earlier value.
        if (adsCache == null) {
            refreshDelay = AdConfigRemote.getInstance().getDefaultRefreshDelay();
            adsCache = AdManager.getInstance().adsCache;
        }
        return adsCache;
    }

    /**
     * 标记广告已加载、加载失败
     */
    public void markAdState(int adType) {
        getAdsCache().requestFirst(adType);
    }

    /**
     * Rounds to nearest: 80 dp at density 3.0 gives 240 + 0.5, truncated to 240.
     */
    public int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * 获得缓存的广告
     */
    public AdHolder getCachedAd(int adType) {
        // With no exclusion the plain take is used; otherwise the cache is asked to skip the given
        // source.
        if (excludeSource == -1) {
            return getAdsCache().takeAd(adType);
        } else {
            return getAdsCache().takeAdExcluding(adType, excludeSource);
        }
    }

    /**
     * 计算指定的view在屏幕的可见百分比（0~100）
     */
    public final int getVisiblePercent(View targetView) {
        if (!isViewVisible(this)) {
            return 0;
        }

        if (targetView == null) {
            return 0;
        }

        Rect currentViewRect = new Rect();
        targetView.getGlobalVisibleRect(currentViewRect);
        // Visible area over full area: a 1080x300 view with a 1080x150 visible rect gives 162000 *
        // 100 / 324000 = 50.
        double currentVisible = currentViewRect.width() * currentViewRect.height();
        double currentTotal = targetView.getWidth() * targetView.getHeight();

        int percentage = 0;
        // A zero-sized view returns 0 rather than dividing by zero.
        if (currentTotal != 0) {
            percentage = (int) (currentVisible * 100 / currentTotal);
        }
        return percentage;
    }

    /**
     * 是否广告对用户可见
     */
    public boolean isAdVisible() {
        boolean condition1 = getWindowVisibility() != View.GONE;
        boolean condition2 = getWindowVisibility() != View.INVISIBLE;
        // With the base threshold of 100 the view must be fully on screen.
        boolean condition3 = getVisiblePercent(this) >= getAdVisiblePercent();
        return condition1 && condition2 && condition3;
    }

    public Handler getAdHandler() {
        // Created on first use and bound to the looper of the calling thread; onDetachedFromWindow
        // nulls it so a later call builds a new one.
        if (adHandler == null) {
            adHandler = new AdHandler(this);
        }
        return adHandler;
    }

    /**
     * 加载广告
     */
    protected abstract boolean loadAd();

    /**
     * AdLayout的最小高度
     */
    protected int getAdLayoutViewMinimumHeight() {
        return dpToPx(getContext(), 80f);
    }

    /**
     * 广告可见的百分比（0~100）
     */
    protected int getAdVisiblePercent() {
        // Subclasses override this to relax the visibility rule in isAdVisible.
        return 100;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.info(tag, StringDecoder.decode("") + windowVisible
                + StringDecoder.decode("")
                + BaseAdView.this.hashCode());
        getAdHandler().sendEmptyMessageDelayed(5, loadDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.info(tag, StringDecoder.decode("") + windowVisible
                + StringDecoder.decode("")
                + this.hashCode());
        try {
            if (adHandler != null) {
                // Clears every pending load or refresh so no message runs against a detached view.
                adHandler.removeCallbacksAndMessages(null);
                adHandler = null;
            }
            if (currentAd != null) {
                currentAd.destroy();
                currentAd = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs during inflation, so the longer delay applies to the message posted below and to
        // later loadDelay waits.
        if (!AdConfigParser.isNetworkAvailable(getContext())) {
            loadDelay = 5 * 60 * 1000;//检测是否有网络,如果没有就延迟到以后加载
        }

        setMinimumHeight(getAdLayoutViewMinimumHeight());
        getAdHandler().sendEmptyMessageDelayed(7, loadDelay);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = (visibility == VISIBLE);
        // Every visibility change cancels pending work and, only when visible, reschedules: a
        // first load after loadDelay, or a refresh after refreshDelay + 10 ms.
        getAdHandler().removeCallbacksAndMessages(null);
        if (windowVisible) {
            if (currentAd == null) {
                getAdHandler().sendEmptyMessageDelayed(6, loadDelay);
            } else {
                getAdHandler().sendEmptyMessageDelayed(7, refreshDelay + 10);
            }
        }
        Logger.info(tag, StringDecoder.decode("") + visibility + StringDecoder.decode("")
                + BaseAdView.this.hashCode());
    }

    /**
     * Holds the view weakly so pending messages do not keep a discarded view alive; the message
     * code is used only in logging, and every message runs the same logic.
     */
    public static class AdHandler extends Handler {
        private WeakReference<BaseAdView> viewRef;

        public AdHandler(BaseAdView adView) {
            viewRef = new WeakReference<>(adView);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseAdView adLayout = viewRef.get();
            if (adLayout == null) {
                Logger.info(BaseAdView.class.getSimpleName(), StringDecoder.decode("") + msg.what);
                return;
            }

            // Clears the queue so at most one scheduled message remains after each run.
            removeCallbacksAndMessages(null);
            Logger.info(adLayout.tag, StringDecoder.decode("") + msg.what);
            // Stops the cycle while hidden; onWindowVisibilityChanged restarts it.
            if (!adLayout.windowVisible) {
                Logger.info(adLayout.tag, StringDecoder.decode("") + msg.what);
                return;
            }

            // A shown ad that is not visible enough is kept and rechecked after retryDelay without
            // loading a new one.
            if (adLayout.currentAd != null && !adLayout.isAdVisible()) {
                sendEmptyMessageDelayed(1, adLayout.retryDelay);
                Logger.info(adLayout.tag, StringDecoder.decode(""));
            } else {
                if (adLayout.loadAd()) {
                    // Adds up to 1999 ms of jitter: with refreshDelay 8000 the next run comes
                    // after 8000 to 9999 ms.
                    sendEmptyMessageDelayed(2, adLayout.refreshDelay + new Random().nextInt(2000));
                    Logger.info(adLayout.tag, StringDecoder.decode("") + adLayout.refreshDelay);
                } else {
                    // A failed first load waits loadDelay; a failed refresh with an ad still shown
                    // waits retryDelay.
                    if (adLayout.currentAd == null) {
                        sendEmptyMessageDelayed(3, adLayout.loadDelay);
                        Logger.info(adLayout.tag, StringDecoder.decode(""));
                    } else {
                        sendEmptyMessageDelayed(4, adLayout.retryDelay);
                        Logger.info(adLayout.tag, StringDecoder.decode(""));
                    }
                }
            }
        }
    }
}
