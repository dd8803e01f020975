package ua.com.cydeto.ui.screen.signin;

import android.content.Context;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pro.oncreate.easynet.data.NError;
import pro.oncreate.easynet.models.NRequestModel;
import pro.oncreate.easynet.models.NResponseModel;
import pro.oncreate.easynet.processing.NCallbackGson;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.api.CarRequests;
import ua.com.cydeto.api.UserRequests;
import ua.com.cydeto.data.AuthResponse;
import ua.com.cydeto.data.Car;
import ua.com.cydeto.data.CarBrand;
import ua.com.cydeto.data.ErrorResponse;
import ua.com.cydeto.data.LocalUser;
import ua.com.cydeto.data.RegisterResponse;
import ua.com.cydeto.util.SingleLiveEvent;

/**
 * Runs the sign-in steps (phone, SMS code, name and referral code, car) shared by the sign-in
 * screens; GuestActivity shows its progress, errors and navigation events. Creating it has no
 * side effects, as UserActivity creates one too.
 */
public class SignInViewModel extends ViewModel {

    private static final Pattern SMS_CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");

    /**
     * Every way to finish sign-in fires this event, so the user is marked as signed up here.
     */
    public final SingleLiveEvent<Void> userSignInComplete = new SingleLiveEvent<Void>() {
        @Override
        public void setValue(Void value) {
            IcwApp.accountRepository().addSignedUpUser(IcwApp.accountRepository().getUserId());
            IcwApp.accountRepository().updateUserSignedUpIds();
            super.setValue(value);
        }
    };

    private final SingleLiveEvent<Void> showPhoneAlreadySignedUpAlertEvent = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> requestRunningState = new MutableLiveData<>(false);
    private final SingleLiveEvent<Integer> errorMessage = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> stringErrorMessage = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> navigateEvent = new SingleLiveEvent<>();
    private final MutableLiveData<Pair<Boolean, Integer>> keyboardShowingState = new MutableLiveData<>();
    private final MutableLiveData<List<CarBrand>> carBrandList = new MutableLiveData<>();
    private final SingleLiveEvent<String> smsCodeEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> wrongCodeEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> codeResentEvent = new SingleLiveEvent<>();

    private final Gson gson = new Gson();

    /**
     * The number the code was sent to, "+" and digits.
     */
    private String phone;

    public LiveData<Void> getShowPhoneAlreadySignedUpAlertEvent() {
        return showPhoneAlreadySignedUpAlertEvent;
    }

    public LiveData<Boolean> getRequestRunningState() {
        return requestRunningState;
    }

    public LiveData<Integer> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<String> getStringErrorMessage() {
        return stringErrorMessage;
    }

    /**
     * Action ids for GuestActivity to navigate with.
     */
    public LiveData<Integer> getNavigateEvent() {
        return navigateEvent;
    }

    /**
     * Repeated insets with the same state are dropped, so the layout is switched only on a change.
     */
    public void dispatchKeyboardShowingState(boolean isShowing, int bottomInset) {
        Pair<Boolean, Integer> state = Pair.create(isShowing, bottomInset);
        if (!state.equals(keyboardShowingState.getValue())) {
            keyboardShowingState.setValue(state);
        }
    }

    public LiveData<Pair<Boolean, Integer>> getKeyboardShowingState() {
        return keyboardShowingState;
    }

    /**
     * The code from the SMS the user let the app read, for the code screen to fill in.
     */
    public LiveData<String> getSmsCodeEvent() {
        return smsCodeEvent;
    }

    public LiveData<Void> getWrongCodeEvent() {
        return wrongCodeEvent;
    }

    public LiveData<Void> getCodeResentEvent() {
        return codeResentEvent;
    }

    /**
     * Returns the first standalone 4-digit number of the message, or null, and hands it to the
     * code screen.
     */
    public String parseVerificationSms(String message) {
        Matcher matcher = SMS_CODE_PATTERN.matcher(message);
        if (!matcher.find()) {
            return null;
        }
        smsCodeEvent.setValue(matcher.group());
        return matcher.group();
    }

    /**
     * Only the digits count; a full number has 12 (+380 XX XXX XX XX).
     */
    public void sendPhoneNumber(Context context, String phoneInput) {
        String digits = phoneInput.replaceAll("\\D", "");
        if (digits.length() != 12) {
            errorMessage.setValue(R.string.sign_in_phone_incomplete);
            return;
        }
        phone = "+" + digits;
        sendCode(context, () -> navigateEvent.setValue(R.id.actionNumberToCode));
    }

    public void resendCode(Context context) {
        sendCode(context, () -> codeResentEvent.call());
    }

    /**
     * On success the SMS user consent starts listening for the code; its prompt is launched by
     * GuestActivity's receiver.
     */
    private void sendCode(Context context, Runnable onSent) {
        Context appContext = context.getApplicationContext();
        UserRequests.sendCode(phone).start(new SignInCallback<RegisterResponse>(RegisterResponse.class) {
            @Override
            public void onSuccess(RegisterResponse model, NResponseModel response) {
                SmsRetriever.getClient(appContext).startSmsUserConsent(null);
                onSent.run();
            }
        });
    }

    /**
     * The account and the user are stored before moving on, as later steps need both.
     */
    public void verifyCode(String code) {
        UserRequests.verifyCode(phone, code).start(new SignInCallback<AuthResponse>(AuthResponse.class) {
            @Override
            public void onSuccess(AuthResponse model, NResponseModel response) {
                IcwApp.accountRepository().saveAccountData(model);
                IcwApp.ioThread(() -> IcwApp.database().localUserDao().saveUser(model.getUser()));
                navigateEvent.setValue(R.id.actionCodeToName);
            }

            @Override
            void onErrorReply(NResponseModel response) {
                if (response.getStatusCode() == 422) {
                    wrongCodeEvent.call();
                } else {
                    super.onErrorReply(response);
                }
            }
        });
    }

    /**
     * A referral code is applied before the name is saved. A user who already has a referrer is
     * told the phone is signed up and goes on; any other refusal keeps the screen.
     */
    public void submitName(String name, String referralCode) {
        if (name.isEmpty()) {
            errorMessage.setValue(R.string.sign_in_name_empty_message);
            return;
        }
        if (referralCode.isEmpty()) {
            updateName(name);
            return;
        }
        UserRequests.applyReferralCode(referralCode).start(new SignInCallback<JsonObject>(JsonObject.class) {
            @Override
            public void onSuccess(JsonObject model, NResponseModel response) {
                updateName(name);
            }

            @Override
            void onErrorReply(NResponseModel response) {
                if (response.getStatusCode() == 409) {
                    showPhoneAlreadySignedUpAlertEvent.call();
                    updateName(name);
                } else {
                    super.onErrorReply(response);
                }
            }
        });
    }

    private void updateName(String name) {
        UserRequests.update(name, null, null, null).start(new SignInCallback<LocalUser>(LocalUser.class) {
            @Override
            public void onSuccess(LocalUser model, NResponseModel response) {
                IcwApp.ioThread(() -> IcwApp.database().localUserDao().saveUser(model));
                navigateEvent.setValue(R.id.actionNameToCar);
            }
        });
    }

    /**
     * Brands for the car model suggestions; a failure leaves the list empty.
     */
    public void fetchCarBrands() {
        CarRequests.getBrands().start(new NCallbackGson<CarBrand>(CarBrand.class) {
            @Override
            public void onSuccess(List<CarBrand> models, NResponseModel response) {
                carBrandList.setValue(models);
            }
        });
    }

    public LiveData<List<CarBrand>> getCarBrandList() {
        return carBrandList;
    }

    public void saveCar(String model, String number) {
        CarRequests.addCar(model, number).start(new SignInCallback<Car>(Car.class) {
            @Override
            public void onSuccess(Car car, NResponseModel response) {
                IcwApp.ioThread(() -> IcwApp.database().carDao().insert(car));
                navigateEvent.setValue(R.id.action_carRegistrationFragment_to_paymentMethodsFragment);
            }
        });
    }

    /**
     * Shows the progress while the request runs. An error reply shows its first server message,
     * no reply the connection error.
     */
    private abstract class SignInCallback<T> extends NCallbackGson<T> {

        SignInCallback(Class<T> tClass) {
            super(tClass);
        }

        @Override
        public void onStart(NRequestModel request) {
            requestRunningState.setValue(true);
        }

        @Override
        public void onSuccess(NResponseModel response) {
            requestRunningState.setValue(false);
            super.onSuccess(response);
        }

        @Override
        public void onError(NResponseModel response) {
            requestRunningState.setValue(false);
            onErrorReply(response);
        }

        @Override
        public void onFailed(NRequestModel request, NError error) {
            requestRunningState.setValue(false);
            errorMessage.setValue(R.string.no_internet_connection);
        }

        void onErrorReply(NResponseModel response) {
            ErrorResponse errorResponse = null;
            try {
                errorResponse = gson.fromJson(response.getBody(), ErrorResponse.class);
            } catch (JsonParseException ignore) {
            }
            if (errorResponse != null && errorResponse.getMessages() != null && !errorResponse.getMessages().isEmpty()) {
                stringErrorMessage.setValue(errorResponse.getMessages().values().iterator().next());
            } else {
                errorMessage.setValue(R.string.error_tech_problems);
            }
        }
    }
}
