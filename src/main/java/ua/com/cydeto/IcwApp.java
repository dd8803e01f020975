/*
 * Sets up the app's shared state when the process starts and exposes it through static accessors.
 * onCreate runs first and does the setup in order: it stores the instance, starts the time-zone
 * data library, builds the Room database, creates the two repositories from it, reads the server
 * URLs and configures EasyNet with a header supplier. The static accessors read through the stored
 * instance, so they only work once onCreate has run. Background work goes through one
 * single-thread executor, so tasks given to ioThread or dbTransaction run in submission order and
 * never overlap.
 */
package ua.com.cydeto;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.os.LocaleListCompat;
import androidx.room.Room;

import com.jakewharton.threetenabp.AndroidThreeTen;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import pro.oncreate.easynet.EasyNet;
import ua.com.cydeto.data.LocalAccountRepository;
import ua.com.cydeto.data.PaymentMethodRepository;
import ua.com.cydeto.data.room.IcwDatabase;

/**
 * Holds the process-wide singletons: the database, the account and payment method repositories,
 * the IO executor and the HTTP setup.
 */
public class IcwApp extends Application {

    /**
     * Built once when the class loads and sent as the User-Agent header on every request.
     */
    public static final String USER_AGENT = "IcwApp (Android " + Build.VERSION.RELEASE + ")";

    /**
     * Base URL of the Portmone API (setting icw.portmoneUrl), without a trailing "/".
     */
    public static String PORTMONE_URL;

    /**
     * Static, so this flag and the next reset only when the process starts again; nothing in this
     * class sets either of them.
     */
    public static boolean updateCheckedInThisSession;
    public static boolean didRequestNotificationPermission;

    /**
     * One thread only: a long task delays every task queued after it.
     */
    private static final Executor IO_EXECUTOR = Executors.newSingleThreadExecutor();

    private static IcwApp instance;

    private IcwDatabase database;
    private LocalAccountRepository accountRepository;
    private PaymentMethodRepository paymentMethodRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else because the static accessors dereference it; calling them
        // before onCreate throws a NullPointerException.
        instance = this;
        AndroidThreeTen.init(this);
        database = Room.databaseBuilder(this, IcwDatabase.class, "icw.db").build();
        // Created on the main thread: its constructor sets a LiveData value.
        accountRepository = new LocalAccountRepository(this);
        paymentMethodRepository = new PaymentMethodRepository(database.paymentMethodDao(),
                database.paymentMethodSelectionDao(), database.localUserDao());

        // Both URLs fall back to a local default when the system property is unset. The backend
        // default ends in "/", so relative paths such as "cars" append directly; PORTMONE_URL
        // keeps no trailing slash.
        PORTMONE_URL = System.getProperty("icw.portmoneUrl", "http://localhost:8085");
        // The headers are read each time a request starts, so a new token applies at once.
        EasyNet.init(System.getProperty("icw.backendUrl", "http://localhost:8085/api/"), () -> {
            Map<String, String> headers = new HashMap<>();
            // An empty token leaves out the Authorization header instead of sending "Bearer " with
            // nothing after it.
            String token = accountRepository.getAuthToken();
            if (!token.isEmpty()) {
                headers.put("Authorization", "Bearer " + token);
            }
            // Only the language code of the first preferred locale is sent, for example "uk" for a
            // Ukrainian locale.
            headers.put("Accept-Language", LocaleListCompat.getDefault().get(0).getLanguage());
            headers.put("User-Agent", USER_AGENT);
            return headers;
        });
    }

    public LocalAccountRepository getAccountRepository() {
        return accountRepository;
    }

    public static LocalAccountRepository accountRepository() {
        return instance.accountRepository;
    }

    public static PaymentMethodRepository getPaymentMethodRepository() {
        return instance.paymentMethodRepository;
    }

    public static IcwDatabase database() {
        return instance.database;
    }

    /**
     * Runs tasks one after another on a single background thread.
     */
    public static void ioThread(Runnable runnable) {
        IO_EXECUTOR.execute(runnable);
    }

    public static void dbTransaction(Runnable runnable) {
        // The transaction itself runs on the IO thread, so the caller returns at once and the work
        // waits behind earlier queued tasks.
        ioThread(() -> database().runInTransaction(runnable));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }
}
