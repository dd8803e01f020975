package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

/**
 * Stand-in for Google Pay's AutoResolveHelper (play-services-wallet needs Google Play services).
 * It waits for the task and hands its outcome to the activity's onActivityResult on the main
 * thread, under the caller's request code: RESULT_OK with the payment data, RESULT_CANCELED when
 * the task was cancelled or failed with status CANCELED, else RESULT_ERROR with the Status.
 */
public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS = "com.google.android.gms.wallet.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    public static void resolveTask(@NonNull Task<PaymentData> task, @NonNull Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            final Intent data = new Intent();
            if (done.isSuccessful()) {
                done.getResult().putInto(data);
                deliver(activity, requestCode, Activity.RESULT_OK, data);
                return;
            }
            final Status status = done.isCanceled() ? Status.RESULT_CANCELED
                : done.getException() instanceof ApiException ? ((ApiException) done.getException()).getStatus()
                : new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(done.getException()));
            if (status.getStatusCode() == CommonStatusCodes.CANCELED) {
                deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
            } else {
                data.putExtra(EXTRA_STATUS, status);
                deliver(activity, requestCode, RESULT_ERROR, data);
            }
        });
    }

    /** The Status of a RESULT_ERROR intent, or null. */
    @Nullable
    public static Status getStatusFromIntent(@Nullable Intent data) {
        return data != null ? data.getParcelableExtra(EXTRA_STATUS) : null;
    }

    /** As a finished activity started for result would: onActivityResult on the main thread. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity.isDestroyed()) {
            return;
        }
        try {
            final Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
