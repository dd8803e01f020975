package ua.com.cydeto.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A progress dialog that appears only once minDelay has passed since show(), and once visible
 * stays at least minShowTime, so short requests do not flash it. dismiss() before it appeared
 * cancels the pending show.
 */
@SuppressWarnings("deprecation")
public class DelayedProgressDialog extends ProgressDialog {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showRunnable = this::showNow;
    private final Runnable dismissRunnable = this::dismissNow;

    private long minDelay = 500;
    private long minShowTime = 500;
    /** Uptime at which the dialog became visible; -1 while it is not. */
    private long shownAt = -1;
    private boolean showPending;

    public DelayedProgressDialog(Context context) {
        super(context);
    }

    public static DelayedProgressDialog make(Context context, CharSequence title, CharSequence message) {
        DelayedProgressDialog dialog = new DelayedProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * Makes the dialog and calls show(); like ProgressDialog.show(...) it cannot be cancelled by
     * the user.
     */
    public static DelayedProgressDialog showDelayed(Context context, CharSequence title,
                                                    CharSequence message, boolean indeterminate) {
        DelayedProgressDialog dialog = make(context, title, message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public void setMinDelay(long minDelay) {
        this.minDelay = minDelay;
    }

    public void setMinShowTime(long minShowTime) {
        this.minShowTime = minShowTime;
    }

    @Override
    public void show() {
        // Already visible once (a dialog fragment shows it again on each start): show at once.
        if (shownAt >= 0) {
            super.show();
            return;
        }
        if (showPending) return;
        showPending = true;
        handler.postDelayed(showRunnable, minDelay);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(showRunnable);
        showPending = false;
        if (shownAt < 0) {
            super.dismiss();
            return;
        }
        long remaining = shownAt + minShowTime - SystemClock.uptimeMillis();
        handler.removeCallbacks(dismissRunnable);
        if (remaining > 0) {
            handler.postDelayed(dismissRunnable, remaining);
        } else {
            dismissNow();
        }
    }

    private void showNow() {
        showPending = false;
        // The owner may have gone while the show was pending; its window can take no dialog then.
        Activity owner = getOwnerActivity();
        if (owner != null && (owner.isFinishing() || owner.isDestroyed())) return;
        shownAt = SystemClock.uptimeMillis();
        super.show();
    }

    private void dismissNow() {
        shownAt = -1;
        // A destroyed owner has already removed the dialog's window.
        Activity owner = getOwnerActivity();
        if (owner != null && owner.isDestroyed()) return;
        super.dismiss();
    }
}
