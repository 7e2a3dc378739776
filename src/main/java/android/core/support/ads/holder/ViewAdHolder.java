/*
 * Shows an ad by adding the view built by createView to a container supplied through attach.
 * doShow fails while there is no content or no container, and it keeps the container from growing
 * past two children.
 */
package android.core.support.ads.holder;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.config.Logger;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.smart.translate.StringDecoder;

public abstract class ViewAdHolder<T> extends AdHolder<T> {
    protected Context appContext;
    protected View view;
    protected ViewGroup container;

    public ViewAdHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    protected boolean doShow() {
        if (content == null || container == null) {
            Logger.log(StringDecoder.decode("") + adInfo.toString());
            return false;
        }

        // If the content is itself a View that is already attached, every child of its parent is
        // removed so that it can be added again below.
        if (content instanceof View) {
            ViewParent parent = ((View) content).getParent();
            if (parent instanceof ViewGroup)
                ((ViewGroup) parent).removeAllViews();
        }

        container.addView(createView(content));
        int count = container.getChildCount();
        // Trim older children so that only the most recent views remain
        if (count > 2) {
            // Removes the first count - 2 children. Example: with 5 children, the removals at i =
            // 0, 1 and 2 leave the newest two.
            for (int i = 0; i < count; i++) {
                if (i < count - 2)
                    container.removeViewAt(0);
            }
            Logger.log(StringDecoder.decode("") + count + "  " + adInfo.toString());
        }
        return true;
    }

    public void attach(ViewGroup parent) {
        // Only the application context is kept, not the parent's own context.
        this.appContext = parent.getContext().getApplicationContext();
        this.container = parent;
    }

    protected void detach() {
        // Acts only when both view and container are set. It then clears both references, so a
        // later doShow fails until attach is called again.
        if (view != null && container != null) {
            container.removeView(view);
            view = null;
            container = null;
        }
    }

    protected abstract View createView(T content);
}
