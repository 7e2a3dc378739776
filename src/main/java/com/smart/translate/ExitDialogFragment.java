/*
 * Exit dialog with two buttons, built from the fr_exit_dialog layout. The dismiss button closes
 * the dialog, finishes the host activity and posts an ongoing notification that reopens
 * SplashActivity. The exit button instead starts MainActivity and then closes the dialog and the
 * host activity. Both handlers read getActivity(), so they depend on the fragment still being
 * attached when clicked.
 */
package com.smart.translate;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import android.core.support.notification.NotificationHelper;

public class ExitDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the Holo light min-width dialog theme; together with the no-title request in
        // onCreateView, the dialog shows only the inflated layout.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params are applied to the root view.
        View v = inflater.inflate(R.layout.fr_exit_dialog, null);
        // requestWindowFeature must run before the dialog's content is set, which is why it is
        // called while the view is being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        v.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitDialogFragment.this.dismiss();

                Activity activity = ExitDialogFragment.this.getActivity();
                // The null check covers both finish and the notification, since showNotification
                // also relies on getActivity().
                if (activity != null) {
                    activity.finish();
                    // Runs after finish() has been requested; the activity can still serve as a
                    // Context until it is actually destroyed.
                    showNotification();
                }
            }
        });

        v.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ExitDialogFragment.this.startActivity(new Intent(ExitDialogFragment.this.getActivity(), MainActivity.class));
                ExitDialogFragment.this.dismiss();
                ExitDialogFragment.this.getActivity().finish();
            }
        });

        return v;
    }

    /**
     * Builds a persistent notification: it is ongoing and not auto-cancelled, so tapping it does
     * not clear it, and it carries maximum priority and the current time.
     */
    private void showNotification() {
        NotificationHelper helper = new NotificationHelper(getActivity());
        helper.setOngoing(true);
        helper.setLargeIcon(R.mipmap.ic_launcher);
        helper.setPriority(Notification.PRIORITY_MAX);
        helper.setWhen(System.currentTimeMillis());
        helper.setAutoCancel(false);

        // Request code 1234 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent
        // and refresh it rather than creating another.
        PendingIntent intent = PendingIntent.getActivity(getActivity(), 1234, new Intent(getActivity(), SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        helper.setContentIntent(intent);

        // Because the id is always Integer.MAX_VALUE, each call replaces the earlier notification
        // instead of stacking a new one.
        helper.showNotification(Integer.MAX_VALUE, getString(R.string.app_name), StringDecoder.decode(""), R.drawable.sys_tray_icon);
    }
}
