/*
 * Drives the car wash payment screen. It looks up a wash box from scanned QR code text and works
 * out how much of the entered amount bonuses may cover and what is left to pay. It then runs the
 * wash init request, wash activation after payment, retry and refund. Changes to the amount, bonus
 * share or bonus switch each rerun processAmountInput, which recomputes paymentAmount and may
 * rewrite bonusShare. Request results go into LiveData fields, and the init and activation states
 * are merged into compoundPaymentStatus. The shop order number and payment figures are shared
 * through the CarwashPaymentDetailsHolder singleton, which is cleared in onCleared.
 */
package ua.com.cydeto.ui.screen.payment;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.portmone.ecomsdk.data.Bill;

import org.json.JSONObject;

import pro.oncreate.easynet.data.NError;
import pro.oncreate.easynet.models.NRequestModel;
import pro.oncreate.easynet.models.NResponseModel;
import pro.oncreate.easynet.processing.NCallback;

import ua.com.cydeto.api.CarWashRequests;
import ua.com.cydeto.data.ApiData;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.data.CarwashPaymentDetailsHolder;
import ua.com.cydeto.data.GetWashBoxResponse;
import ua.com.cydeto.data.WashInitResponse;
import ua.com.cydeto.util.SingleLiveEvent;

public class PaymentViewModel extends ViewModel {
    private final MutableLiveData<ApiData<GetWashBoxResponse>> apiWashBoxData = new MutableLiveData<>();
    private final MutableLiveData<ApiStatus> apiActivateWashStatus = new MutableLiveData<>();
    private final MutableLiveData<ApiStatus> apiRefundStatus = new MutableLiveData<>();
    private final MutableLiveData<ApiData<WashInitResponse>> apiInitWashData = new MutableLiveData<>();

    /**
     * Null means no amount has been entered yet, and activateWash returns early while it stays
     * null.
     */
    private MutableLiveData<Integer> amount = new MutableLiveData<>(null);
    private MutableLiveData<Integer> bonusShare = new MutableLiveData<>(null);
    private MutableLiveData<Boolean> payWithBonusState = new MutableLiveData<>(false);
    private MutableLiveData<Integer> bonusAvailable = new MutableLiveData<>();
    /**
     * Amount left to pay after bonuses, written only by processAmountInput.
     */
    private MutableLiveData<Integer> paymentAmount = new MutableLiveData<>(0);

    /**
     * Percent of the amount that bonuses may cover, taken from the loaded box item. When it is 0,
     * togglePayWithBonus refuses to turn bonus payment on.
     */
    private int maxBonusPercent = 0;

    /**
     * Fires once per call, when a bonus share above the limit is entered or bonus payment cannot
     * be enabled.
     */
    private SingleLiveEvent<Void> bonusRestrictedEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> readyToProcessPaymentEvent = new SingleLiveEvent<>();
    private MutableLiveData<ApiStatus> paymentStatus = new MutableLiveData<>();

    private final MediatorLiveData<Pair<ApiStatus, ApiStatus>> compoundPaymentStatus = new MediatorLiveData<>();

    private final Gson gson = new Gson();
    private final IcwQrCodeParserRegistry qrCodeParserRegistry = IcwQrCodeParserRegistry.create();

    /**
     * Set by onPortmoneBillReceived together with currentShopOrderNumber. Both are cleared only
     * when activation with that bill succeeds, so the refund result screen can still read the
     * bill.
     */
    private Bill currentBill;
    private int currentRefundType;

    /**
     * Reset on every fetch and set by didProcessWashBoxData, so the screen can tell whether the
     * current box result was already handled.
     */
    private boolean washBoxDataProcessed;
    private String currentShopOrderNumber;

    private final SavedStateHandle savedState;


    public PaymentViewModel(SavedStateHandle savedStateHandle) {
        this.savedState = savedStateHandle;

        // Observers registered with observeForever live as long as this model. A bonus share
        // change passes true so the entered share is kept; the other two reset the share to the
        // largest allowed value.
        amount.observeForever(integer -> processAmountInput());
        bonusShare.observeForever(integer -> processAmountInput(true));
        payWithBonusState.observeForever(b -> processAmountInput());

        // Reports LOADING while either the init request or the payment is in progress, and
        // otherwise the payment status. It is paired with the activation status so the screen can
        // react to both in one place. Before any init request there is no init data.
        Observer<Object> observer = o -> {
            ApiStatus apiInitPaymentStatus;
            if ((apiInitWashData.getValue() != null && apiInitWashData.getValue().getStatus() == ApiStatus.LOADING)
                    || (paymentStatus.getValue() == ApiStatus.LOADING)) {
                apiInitPaymentStatus = ApiStatus.LOADING;
            } else {
                apiInitPaymentStatus = paymentStatus.getValue();
            }

            compoundPaymentStatus.setValue(Pair.create(apiInitPaymentStatus, apiActivateWashStatus.getValue()));
        };
        compoundPaymentStatus.addSource(paymentStatus, observer);
        compoundPaymentStatus.addSource(apiActivateWashStatus, observer);
        compoundPaymentStatus.addSource(apiInitWashData, observer);

        // The box is restored from the JSON saved under "washBox" by the observer below.
        // maxBonusPercent is a plain field, so it is rebuilt from the restored item. A parse error
        // is ignored and leaves no box data.
        final String restoredWashBoxData = savedStateHandle.get("washBox");
        if (restoredWashBoxData != null) {
            try {
                GetWashBoxResponse washBoxResponse = new Gson().fromJson(restoredWashBoxData, GetWashBoxResponse.class);
                apiWashBoxData.setValue(ApiData.success(washBoxResponse));
                maxBonusPercent =
                        washBoxResponse.getItem().getPercent() != null
                                ? washBoxResponse.getItem().getPercent() : 0;
            } catch (Exception e) {
                // noop
            }
        }

        // A success without an item is turned into a 404 error. That nested setValue is not
        // SUCCESS, so it does not loop. Each valid box updates maxBonusPercent and is saved as
        // JSON for restoration.
        apiWashBoxData.observeForever(washBoxResponseApiData -> {
            if (washBoxResponseApiData.getStatus() == ApiStatus.SUCCESS && washBoxResponseApiData.getData() != null) {
                if (washBoxResponseApiData.getData().getItem() == null) {
                    apiWashBoxData.setValue(ApiData.error(404, null));
                    return;
                }
                maxBonusPercent = washBoxResponseApiData.getData().getItem().getPercent() != null
                        ? washBoxResponseApiData.getData().getItem().getPercent() : 0;

                savedStateHandle.set("washBox", gson.toJson(washBoxResponseApiData.getData()));
            }
        });

        // A successful init stores the shop order number in the holder and signals that payment
        // can start. Any other finished result resets the status param to 0. For a 422 error with
        // a body, it then stores the body's JSON "code" field, if present. Finally the status is
        // reported as the payment status, via postValue, so observers get it on a later
        // main-thread pass.
        apiInitWashData.observeForever(apiData -> {
            if (apiData.getStatus() == ApiStatus.SUCCESS && apiData.getData() != null) {
                CarwashPaymentDetailsHolder.INSTANCE.setShopOrderNumber(apiData.getData().getShopOrderNumber());

                readyToProcessPaymentEvent.call();
            } else if (apiData.getStatus() != ApiStatus.LOADING) {
                CarwashPaymentDetailsHolder.INSTANCE.setStatusParam(0);
                if (apiData.getStatus() == ApiStatus.ERROR && apiData.getStatus().getStatusCode() == 422 && !TextUtils.isEmpty(apiData.getMessage())) {
                    CarwashPaymentDetailsHolder.INSTANCE.setStatusParam(0);

                    try {
                        JSONObject respObject = new JSONObject(apiData.getMessage());
                        if (respObject.has("code")) {
                            CarwashPaymentDetailsHolder.INSTANCE.setStatusParam(respObject.getInt("code"));
                        }
                    } catch (Exception e) {
                        // noop
                    }
                }
                postPaymentStatus(apiData.getStatus());
            }
        });
    }

    private void processAmountInput() {
        processAmountInput(false);
    }

    /**
     * Example: amount 200, maxBonusPercent 15, bonusAvailable 20 gives a limit of 30 and an
     * effective limit of min(30, 20) = 20. A share of 25 is clamped to 20 and posted. Without
     * bonusChanged, the share is replaced by min(200, 20) = 20. paymentAmount becomes 180 with the
     * switch on, else 200. Each posted share later reruns this method with true.
     */
    private void processAmountInput(boolean bonusChanged) {
        int totalAmount = amount.getValue() == null ? 0 : amount.getValue();
        int bonusShareValue = bonusShare.getValue() == null ? 0 : bonusShare.getValue();

        // Adding 0.5 before truncating rounds half up for non-negative amounts, e.g. amount 95 at
        // 10 percent gives 9.5 + 0.5, so 10.
        int bonusLimitation = (int) ((float) totalAmount / 100 * maxBonusPercent + 0.5f);
        // With no known bonus balance, no bonus can be used.
        int effectiveBonusLimitation = bonusAvailable.getValue() == null ? 0 : Math.min(bonusLimitation, bonusAvailable.getValue());

        if (bonusShareValue > effectiveBonusLimitation) {
            bonusShareValue = effectiveBonusLimitation;
            bonusShare.postValue(bonusShareValue);
        }

        // Capping at totalAmount keeps paymentAmount from going below zero when bonuses exceed the
        // amount.
        int usedBonus = Math.min(totalAmount, bonusChanged ? bonusShareValue : effectiveBonusLimitation);
        if (!bonusChanged) {
            bonusShare.postValue(usedBonus);
        }
        paymentAmount.setValue(totalAmount - (payWithBonusState.getValue() ? usedBonus : 0));
    }

    public void setAmount(Integer value) {
        amount.setValue(value);
    }

    /**
     * The limit checked here is percent-based only and ignores the available balance. The event
     * fires, but the value is still stored, and the bonusShare observer then clamps it. When no
     * amount is entered, no check is made.
     */
    public void setBonusShare(Integer value) {
        int totalAmount = amount.getValue() == null ? 0 : amount.getValue();

        if (totalAmount != 0) {
            int bonusLimitation = (int) ((float) totalAmount / 100 * maxBonusPercent + 0.5f);

            if (value > bonusLimitation) {
                bonusRestrictedEvent.call();
            }
        }

        bonusShare.setValue(value);
    }

    public LiveData<Integer> getBonusShare() {
        return bonusShare;
    }

    /**
     * Passes true so an existing share is clamped to the new balance instead of being reset to the
     * maximum.
     */
    public void setBonusAvailable(Integer value) {
        bonusAvailable.setValue(value);
        processAmountInput(true);
    }

    public LiveData<Integer> getAmount() {
        return amount;
    }

    /**
     * Turning bonus payment off is always allowed. Turning it on when the box allows 0 percent
     * fires the restriction event instead.
     */
    public void togglePayWithBonus() {
        if (!payWithBonusState.getValue() && maxBonusPercent == 0) {
            bonusRestrictedEvent.call();
        } else {
            payWithBonusState.setValue(!payWithBonusState.getValue());
        }
    }

    public LiveData<Boolean> getPayWithBonusState() {
        return payWithBonusState;
    }

    public LiveData<Integer> getBonusAvailable() {
        return bonusAvailable;
    }

    public LiveData<Integer> getPaymentAmount() {
        return paymentAmount;
    }

    /**
     * Empty text, or text the parser registry cannot read (it returns -1), gives a 404 error
     * without any request. The box id is set as a Crashlytics custom key before the lookup, and
     * its result is delivered into apiWashBoxData.
     */
    public void fetchWashBoxData(String qrCodeContent) {
        washBoxDataProcessed = false;
        if (TextUtils.isEmpty(qrCodeContent)) {
            apiWashBoxData.setValue(ApiData.error(404, null));
            return;
        }

        int boxId = qrCodeParserRegistry.tryParseBoxId(qrCodeContent);

        if (boxId == -1) {
            apiWashBoxData.setValue(ApiData.error(404, null));
            return;
        }

        FirebaseCrashlytics.getInstance().setCustomKey("boxId", String.valueOf(boxId));

        ApiData.startRequest(CarWashRequests.getCarWashBoxById(boxId), GetWashBoxResponse.class, apiWashBoxData);
    }

    public MutableLiveData<ApiData<GetWashBoxResponse>> getApiWashBoxData() {
        return apiWashBoxData;
    }

    /**
     * Requires apiWashBoxData to hold a loaded box with an item, since its id is read without null
     * checks.
     */
    public void onPortmoneBillReceived(Bill bill, String shopOrderNumber) {
        currentBill = bill;
        currentShopOrderNumber = shopOrderNumber;

        activateWash(
                apiWashBoxData.getValue().getData().getItem().getId(),
                bill
        );
    }

    /**
     * Does nothing while no amount is set. With a bill, the receipt details are sent with the
     * order number from the bill callback. Without one, only the holder's shop order number is
     * sent. Both branches stamp the retry time with elapsedRealtime, which is not affected by wall
     * clock changes.
     */
    public void activateWash(int boxId, Bill bill) {
        if (getAmount().getValue() == null) {
            return;
        }

        if (bill != null) {
            CarwashPaymentDetailsHolder.INSTANCE.setLastRetryTime(SystemClock.elapsedRealtime());

            CarWashRequests.washComplete(
                    bill.getReceiptUrl(),
                    bill.getCardMask(),
                    bill.getPayeeName(),
                    currentShopOrderNumber,
                    String.valueOf(bill.getPayDate())
            ).start(new NCallback() {
                @Override
                public void onStart(NRequestModel request) {
                    apiActivateWashStatus.setValue(ApiStatus.LOADING);
                }

                @Override
                public void onSuccess(NResponseModel response) {
                    // Only a success clears the bill and its order number; after errors they stay
                    // available.
                    currentBill = null;
                    currentShopOrderNumber = null;
                    apiActivateWashStatus.setValue(ApiStatus.SUCCESS);
                }

                @Override
                public void onError(NResponseModel response) {
                    // The status param falls back to 0. Only a 422 response with a JSON body
                    // carrying "code" sets it to that code, and a body that fails to parse leaves
                    // 0.
                    CarwashPaymentDetailsHolder.INSTANCE.setStatusParam(0);
                    if (response.getStatusCode() == 422 && !TextUtils.isEmpty(response.getBody())) {
                        CarwashPaymentDetailsHolder.INSTANCE.setStatusParam(0);
                        try {
                            JSONObject respObject = new JSONObject(response.getBody());
                            if (respObject.has("code")) {
                                CarwashPaymentDetailsHolder.INSTANCE.setStatusParam(respObject.getInt("code"));
                            }
                        } catch (Exception e) {
                            // noop
                        }
                    }
                    // ERROR carries the HTTP status code of the response. FAILED below means the
                    // request produced no response at all.
                    apiActivateWashStatus.setValue(ApiStatus.ERROR.withStatusCode(response.getStatusCode()));
                }

                @Override
                public void onFailed(NRequestModel request, NError error) {
                    apiActivateWashStatus.setValue(ApiStatus.FAILED);
                }
            });
        } else {
            // Without a bill, activation relies on the shop order number that a successful init
            // stored in the holder.
            final CarwashPaymentDetailsHolder holder = CarwashPaymentDetailsHolder.INSTANCE;
            holder.setLastRetryTime(SystemClock.elapsedRealtime());
            CarWashRequests.washComplete(
                    null,
                    null,
                    null,
                    holder.getShopOrderNumber(),
                    null
            ).start(new NCallback() {
                @Override
                public void onStart(NRequestModel request) {
                    apiActivateWashStatus.setValue(ApiStatus.LOADING);
                }

                @Override
                public void onSuccess(NResponseModel response) {
                    apiActivateWashStatus.setValue(ApiStatus.SUCCESS);
                }

                @Override
                public void onError(NResponseModel response) {
                    CarwashPaymentDetailsHolder.INSTANCE.setStatusParam(0);

                    if (response.getStatusCode() == 422 && !TextUtils.isEmpty(response.getBody())) {
                        CarwashPaymentDetailsHolder.INSTANCE.setStatusParam(0);

                        try {
                            JSONObject respObject = new JSONObject(response.getBody());
                            if (respObject.has("code")) {
                                CarwashPaymentDetailsHolder.INSTANCE.setStatusParam(respObject.getInt("code"));
                            }
                        } catch (Exception e) {
                            // noop
                        }
                    }

                    apiActivateWashStatus.setValue(ApiStatus.ERROR.withStatusCode(response.getStatusCode()));
                }

                @Override
                public void onFailed(NRequestModel request, NError error) {
                    apiActivateWashStatus.setValue(ApiStatus.FAILED);
                }
            });
        }

    }

    public LiveData<ApiStatus> getApiActivateWashStatus() {
        return apiActivateWashStatus;
    }

    /**
     * The type is kept for RefundResultFragment, which shows the card or cashless message for type
     * 1 and the bonus message otherwise. The refund targets the holder's shop order number.
     */
    public void refund(int type) {
        this.currentRefundType = type;

        CarWashRequests.washRefund(
                CarwashPaymentDetailsHolder.INSTANCE.getShopOrderNumber(),
                type
        ).start(new NCallback() {
            @Override
            public void onStart(NRequestModel request) {
                apiRefundStatus.setValue(ApiStatus.LOADING);
            }

            @Override
            public void onSuccess(NResponseModel response) {
                apiRefundStatus.setValue(ApiStatus.SUCCESS);
            }

            @Override
            public void onError(NResponseModel response) {
                apiRefundStatus.setValue(ApiStatus.ERROR.withStatusCode(response.getStatusCode()));
            }

            @Override
            public void onFailed(NRequestModel request, NError error) {
                apiRefundStatus.setValue(ApiStatus.FAILED);
            }
        });
    }

    public Bill getCurrentBill() {
        return currentBill;
    }

    public int getCurrentRefundType() {
        return currentRefundType;
    }

    public LiveData<ApiStatus> getApiRefundStatus() {
        return apiRefundStatus;
    }

    public void didProcessWashBoxData() {
        washBoxDataProcessed = true;
    }

    public boolean isWashBoxDataProcessed() {
        return washBoxDataProcessed;
    }

    /**
     * Sets LOADING rather than clearing, and this also changes the second half of
     * compoundPaymentStatus.
     */
    public void resetBoxActivationStatus() {
        apiActivateWashStatus.setValue(ApiStatus.LOADING);
    }

    public LiveData<ApiStatus> getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * setValue must run on the main thread. postPaymentStatus below can be called from any thread
     * and delivers later.
     */
    public void setPaymentStatus(ApiStatus status) {
        this.paymentStatus.setValue(status);
    }

    public void postPaymentStatus(ApiStatus status) {
        this.paymentStatus.postValue(status);
    }

    public LiveData<Pair<ApiStatus, ApiStatus>> getCompoundPaymentStatus() {
        return compoundPaymentStatus;
    }

    /**
     * The pair is rebuilt as soon as any of its three sources changes again.
     */
    public void resetCompoundPaymentStatus() {
        compoundPaymentStatus.setValue(null);
    }

    public String getCurrentShopOrderNumber() {
        return currentShopOrderNumber;
    }

    public int getMaxBonusPercent() {
        return maxBonusPercent;
    }

    public LiveData<Void> getBonusRestrictedEvent() {
        return bonusRestrictedEvent;
    }

    /**
     * Bonus is counted only while the switch is on. A new init request is sent when the holder's
     * update returns true or no shop order number exists yet. Otherwise an earlier successful init
     * is reused by firing readyToProcessPaymentEvent again. With nonCash, the whole paymentAmount
     * goes in the last argument with 0 bonus; otherwise bonus and paymentAmount go in the middle
     * pair.
     */
    public void initWash(int boxId, boolean nonCash) {
        int bonusAmount = (Boolean.TRUE.equals(payWithBonusState.getValue())
                ? getBonusShare().getValue()
                : 0);

        if (CarwashPaymentDetailsHolder.INSTANCE.update(boxId, paymentAmount.getValue(), bonusAmount)
                || CarwashPaymentDetailsHolder.INSTANCE.getShopOrderNumber() == null) {
            if (nonCash) {
                ApiData.startRequest(CarWashRequests.washInit(
                        boxId,
                        0, 0,
                        paymentAmount.getValue()
                ), WashInitResponse.class, apiInitWashData);
            } else {
                ApiData.startRequest(CarWashRequests.washInit(
                        boxId,
                        bonusAmount, paymentAmount.getValue(),
                        0
                ), WashInitResponse.class, apiInitWashData);
            }
        } else {
            if (apiInitWashData.getValue() != null && apiInitWashData.getValue().getStatus() == ApiStatus.SUCCESS) {
                readyToProcessPaymentEvent.call();
            }
        }
    }

    public LiveData<Void> getReadyToProcessPaymentEvent() {
        return readyToProcessPaymentEvent;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // The holder is a process-wide singleton, so its payment details are wiped when this
        // model's scope ends.
        CarwashPaymentDetailsHolder.INSTANCE.clear();
    }

    /**
     * Calls payCarwash for the holder's shop order number and reports through the activation
     * status, like activateWash. Unlike there, no 422 "code" is read on error.
     */
    public void retry() {
        final CarwashPaymentDetailsHolder holder = CarwashPaymentDetailsHolder.INSTANCE;
        holder.setLastRetryTime(SystemClock.elapsedRealtime());
        CarWashRequests.payCarwash(
                holder.getShopOrderNumber()
        ).start(new NCallback() {
            @Override
            public void onStart(NRequestModel request) {
                apiActivateWashStatus.setValue(ApiStatus.LOADING);
            }

            @Override
            public void onSuccess(NResponseModel response) {
                apiActivateWashStatus.setValue(ApiStatus.SUCCESS);
            }

            @Override
            public void onError(NResponseModel response) {
                apiActivateWashStatus.setValue(ApiStatus.ERROR.withStatusCode(response.getStatusCode()));
            }

            @Override
            public void onFailed(NRequestModel request, NError error) {
                apiActivateWashStatus.setValue(ApiStatus.FAILED);
            }
        });
    }
}
