/*
 * Backs a screen that edits one profile field, either email or city depending on the mode given at
 * construction. The stored user is mapped down to that single field; whenever the field is empty,
 * a bonus hint is looked up on the io thread and published, otherwise the hint is cleared. Saving
 * sends an update request whose response lands in apiUserUpdateResponse, where a forever-observer
 * stores the returned user and fires a completion event, or raises an error message. The view
 * reads the field, hint, error and completion streams through the getters.
 */
package ua.com.cydeto.ui.screen.profile;

import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.core.util.PatternsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;


import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.api.UserRequests;
import ua.com.cydeto.data.ApiData;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.data.BonusValues;
import ua.com.cydeto.data.LocalUser;
import ua.com.cydeto.data.room.BonusValuesDao;
import ua.com.cydeto.data.room.LocalUserDao;
import ua.com.cydeto.util.SingleLiveEvent;

public class EditFieldViewModel extends ViewModel {
    public EditFieldViewModel(Mode mode) {
        this.mode = mode;

        // localUserDao is declared further down, but Java runs field initializers before the
        // constructor body, so it is already set here.
        localUser = localUserDao.getLocalUser();
        // Yields null while no user is stored, so the observer below treats a missing user the
        // same as an empty field.
        fieldData = Transformations.map(localUser, user -> {
            if (user == null) return null;
            return mode == Mode.EMAIL ? user.getEmail() : user.getCity();
        });
        fieldData.observeForever(fieldObserver = field -> {
            // isEmpty covers both null and a zero-length value, so a missing user also triggers
            // the bonus lookup.
            if (TextUtils.isEmpty(field)) {
                // The blocking "Now" reads run on the io thread, so results come back through
                // postValue, which may be called off the main thread.
                IcwApp.ioThread(() -> {
                    LocalUser localUser = localUserDao.getLocalUserNow();
                    if (localUser == null) return;

                    boolean bonusAdded = mode == Mode.EMAIL ? localUser.isEmailBonusAdded() : localUser.isCityBonusAdded();
                    BonusValues bonuses = bonusValuesDao.getBonusValuesNow();
                    // No hint is offered once the bonus for this field was granted, or when no
                    // bonus values are stored.
                    if (bonusAdded || bonuses == null) {
                        bonusData.postValue(null);
                    } else {
                        int titleResId = (mode == Mode.EMAIL ? R.string.profile_bonus_incentive_email : R.string.profile_bonus_incentive_city);
                        Integer bonusAmount = mode == Mode.EMAIL ? bonuses.getEmailBonus() : bonuses.getCityBonus();
                        // The pair holds the string resource for the hint title first and the
                        // bonus amount second.
                        bonusData.postValue(Pair.create(titleResId, bonusAmount));
                    }
                });
            } else {
                // LiveData observers are called on the main thread, so setValue is allowed here.
                bonusData.setValue(null);
            }
        });

        apiUserUpdateResponse.observeForever(updateObserver = response -> {
            // A LOADING status matches neither branch and is ignored.
            if (response.getStatus() == ApiStatus.SUCCESS) {
                IcwApp.ioThread(() -> {
                    // The user is saved before the event is posted, so whoever reacts to
                    // completion finds the new data already stored.
                    localUserDao.saveUser(response.getData());
                    updateCompleteEvent.postValue(null);
                });
            } else if (response.getStatus() == ApiStatus.FAILED) {
                errorMessage.setValue(R.string.no_internet_connection);
            }
        });
    }

    enum Mode { EMAIL, CITY }

    private LocalUserDao localUserDao = IcwApp.database().localUserDao();
    private BonusValuesDao bonusValuesDao = IcwApp.database().bonusValuesDao();

    private final LiveData<LocalUser> localUser;
    private final LiveData<CharSequence> fieldData;
    private final MutableLiveData<Pair<Integer, Integer>> bonusData = new MutableLiveData<>();
    private final MutableLiveData<ApiData<LocalUser>> apiUserUpdateResponse = new MutableLiveData<>();
    private final SingleLiveEvent<Integer> errorMessage = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> updateCompleteEvent = new SingleLiveEvent<>();
    private Mode mode;
    /** Kept so onCleared can remove the two forever-observers. */
    private final Observer<CharSequence> fieldObserver;
    private final Observer<ApiData<LocalUser>> updateObserver;

    @Override
    protected void onCleared() {
        fieldData.removeObserver(fieldObserver);
        apiUserUpdateResponse.removeObserver(updateObserver);
    }

    public LiveData<CharSequence> getFieldData() {
        return fieldData;
    }

    /**
     * Only the argument for the current mode carries the value; every other field of the update is
     * null.
     */
    public void saveFieldData(String fieldData) {
        ApiData.startRequest(UserRequests.update(null,
                mode == Mode.EMAIL ? fieldData : null,
                mode == Mode.CITY ? fieldData : null, null),
                LocalUser.class, apiUserUpdateResponse);
    }

    public LiveData<Pair<Integer, Integer>> getBonusData() {
        return bonusData;
    }

    public LiveData<Integer> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Void> getUpdateCompleteEvent() {
        return updateCompleteEvent;
    }

    /**
     * Email must match the platform email pattern and sets an error message when it does not; a
     * city only has to be non-empty and fails without any message.
     */
    public boolean validateInput(String fieldData) {
        if (mode == Mode.EMAIL) {
            if (PatternsCompat.EMAIL_ADDRESS.matcher(fieldData).matches()) {
                return true;
            } else {
                errorMessage.setValue(R.string.profile_invalid_email);
                return false;
            }
        }
        return !fieldData.isEmpty();
    }

    public Mode getMode() {
        return mode;
    }
}
