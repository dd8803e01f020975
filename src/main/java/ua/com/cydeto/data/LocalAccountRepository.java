/*
 * Keeps the signed-in account in a private SharedPreferences file and exposes the auth token and
 * the invite referrer id as LiveData. The repository registers itself as a change listener, so
 * writes to those keys push the new value to observers. Signing out removes the account keys and,
 * on the IO thread, empties the local database tables. A cached set of user ids that have signed
 * up before is loaded at construction and refreshed only by updateUserSignedUpIds.
 */
package ua.com.cydeto.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.api.UserRequests;
import ua.com.cydeto.util.CollectionUtils;

public class LocalAccountRepository implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String KEY_AUTH_TOKEN = "authToken";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_SIGNED_UP_USER_IDS = "signedUpUserIds";
    private static final String KEY_INVITE_LINK_REFERRER_ID = "inviteLinkReferrerId";

    private final MutableLiveData<String> authTokenLiveData = new MutableLiveData<>();
    /**
     * Re-reads the stored id each time an observer becomes active, so it is current even when the
     * value was written before anyone observed.
     */
    private final MutableLiveData<String> inviteLinkReferrerIdLiveData = new MutableLiveData<String>() {
        @Override
        protected void onActive() {
            setValue(getInviteLinkReferrerId());
        }
    };
    private SharedPreferences keyValueStore;

    /**
     * Cache read by hasCurrentUserSignedUpBefore; addSignedUpUser writes to the store but leaves
     * this set as it was.
     */
    private Set<Integer> signedUpUserIds;

    public LocalAccountRepository(Context context) {
        keyValueStore = context.getSharedPreferences("icw_account", Context.MODE_PRIVATE);
        // Seeds the token LiveData with the stored value, so observers get it at once rather than
        // only after the next change.
        authTokenLiveData.setValue(getAuthToken());

        keyValueStore.registerOnSharedPreferenceChangeListener(this);

        updateUserSignedUpIds();
    }

    /**
     * apply writes in the background; the token LiveData is updated through
     * onSharedPreferenceChanged, not here.
     */
    public void saveAccountData(@NonNull AuthResponse userAuth) {
        keyValueStore.edit()
                .putString(KEY_AUTH_TOKEN, userAuth.getToken())
                .putInt(KEY_USER_ID, userAuth.getUser().getId())
                .apply();
    }

    public void clearAccountData() {
        clearAccountData(true);
    }

    /**
     * Passing false clears local data without sending the logout request.
     */
    public void clearAccountData(boolean signOut) {
        if (signOut) {
            UserRequests.logout().start();
        }
        // The wipe runs on the IO thread, so it may still be running after the preference keys are
        // removed and this method returns.
        IcwApp.ioThread(() -> {
            SupportSQLiteDatabase database = IcwApp.database().getOpenHelper().getWritableDatabase();
            // All deletes share one transaction: if any throws, setTransactionSuccessful is
            // skipped and the whole transaction rolls back.
            try {
                IcwApp.database().beginTransaction();
                database.execSQL("DELETE FROM `LocalUser`");
                database.execSQL("DELETE FROM `ReferrerUser`");
                database.execSQL("DELETE FROM `Car`");
                database.execSQL("DELETE FROM `CarBrand`");
                database.execSQL("DELETE FROM `Offer`");
                database.execSQL("DELETE FROM `CityModel`");
                database.execSQL("DELETE FROM `CarWashModel`");
                database.execSQL("DELETE FROM `CarWashReview`");
                database.execSQL("DELETE FROM `BonusValues`");
                IcwApp.database().setTransactionSuccessful();
            } catch (Exception ignore) {
            } finally {
                IcwApp.database().endTransaction();
                // The checkpoint and VACUUM run whether or not the deletes committed; VACUUM is
                // skipped while a transaction is open because SQLite does not allow it inside one.
                database.query("PRAGMA wal_checkpoint(FULL)").close();
                if (!database.inTransaction()) {
                    database.execSQL("VACUUM");
                }
            }
        });
        // Removing the token fires onSharedPreferenceChanged, which pushes the default token value
        // to observers.
        keyValueStore.edit()
                .remove(KEY_AUTH_TOKEN)
                .remove(KEY_USER_ID)
                .apply();
    }

    public String getAuthToken() {
        return keyValueStore.getString(KEY_AUTH_TOKEN, "");
    }

    public int getUserId() {
        return keyValueStore.getInt(KEY_USER_ID, -1);
    }

    public LiveData<String> getAuthTokenLiveData() {
        return authTokenLiveData;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (KEY_AUTH_TOKEN.equals(key)) {
            // This key is also reported when the token is removed, so observers then receive
            // getAuthToken's default.
            authTokenLiveData.setValue(getAuthToken());
        } else if (KEY_INVITE_LINK_REFERRER_ID.equals(key)) {
            inviteLinkReferrerIdLiveData.setValue(getInviteLinkReferrerId());
        }
    }

    /**
     * Checks the cached set, so an id added after the last updateUserSignedUpIds call is not
     * found.
     */
    public boolean hasCurrentUserSignedUpBefore() {
        return signedUpUserIds.contains(getUserId());
    }

    public void addSignedUpUser(int userId) {
        // Copied into a HashSet so that the add works on a set this method owns.
        Set<Integer> signedUpUsers = new HashSet<>(
                CollectionUtils.numericStringSetToIntSet(
                        keyValueStore.getStringSet(KEY_SIGNED_UP_USER_IDS, Collections.emptySet())
                )
        );
        signedUpUsers.add(userId);
        // commit writes synchronously, so the id is stored when this method returns.
        keyValueStore.edit().putStringSet(
                KEY_SIGNED_UP_USER_IDS,
                CollectionUtils.intSetToStringSet(signedUpUsers)
        ).commit();
    }

    public void updateUserSignedUpIds() {
        signedUpUserIds = CollectionUtils.numericStringSetToIntSet(
                keyValueStore.getStringSet(KEY_SIGNED_UP_USER_IDS, Collections.emptySet())
        );
    }

    public void persistInviteLinkReferrerId(String referrerId) {
        keyValueStore.edit().putString(KEY_INVITE_LINK_REFERRER_ID, referrerId).apply();
    }

    public String getInviteLinkReferrerId() {
        return keyValueStore.getString(KEY_INVITE_LINK_REFERRER_ID, "");
    }

    public LiveData<String> getInviteLinkReferrerIdLiveData() {
        return inviteLinkReferrerIdLiveData;
    }
}
