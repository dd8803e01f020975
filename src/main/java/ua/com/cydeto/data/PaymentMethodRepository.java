/*
 * Keeps a user's saved cards and chosen payment method, running every write and blocking read
 * through IcwApp.ioThread. getPaymentMethodItems follows the card table and, on each change,
 * rebuilds a display list. That list puts fixed Google Pay, non-cash and add-card entries around
 * the stored cards and marks the selected one. A selection is one stored id per user, with -1 and
 * -2 standing for the two non-card entries, and getSelectedPaymentMethod maps it back to a
 * PaymentMethod.
 */
package ua.com.cydeto.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.List;


import ua.com.cydeto.IcwApp;
import ua.com.cydeto.data.room.LocalUserDao;
import ua.com.cydeto.data.room.PaymentMethodDao;
import ua.com.cydeto.data.room.PaymentMethodSelectionDao;

public class PaymentMethodRepository {
    private PaymentMethodDao paymentMethodDao;
    private PaymentMethodSelectionDao paymentMethodSelectionDao;
    private LocalUserDao localUserDao;
    /**
     * Every getPaymentMethodItems call returns this same instance, whatever the user id, so
     * observers see the newest list posted by updatePaymentMethodItems.
     */
    private MutableLiveData<List<PaymentMethodItem>> paymentMethodItems = new MutableLiveData<>();

    public PaymentMethodRepository(PaymentMethodDao paymentMethodDao,
                                   PaymentMethodSelectionDao paymentMethodSelectionDao,
                                   LocalUserDao localUserDao) {
        this.paymentMethodDao = paymentMethodDao;
        this.paymentMethodSelectionDao = paymentMethodSelectionDao;
        this.localUserDao = localUserDao;
    }

    public void addPaymentMethod(int userId, String maskedNumber, String metadata) {
        IcwApp.ioThread(() -> {
            // The id is passed as null, and CardNetwork.fromCardNumber works out the card network
            // from the masked number.
            paymentMethodDao.insert(new PaymentMethod(null, userId,
                    PaymentMethod.CardNetwork.Companion.fromCardNumber(maskedNumber), maskedNumber, metadata));
        });
    }

    public LiveData<List<PaymentMethodItem>> getPaymentMethodItems(int userId) {
        // Each time the user's card list changes, switchMap runs the lambda, which starts an
        // asynchronous rebuild and returns the shared paymentMethodItems; the new list arrives
        // later through postValue.
        return Transformations.switchMap(paymentMethodDao.getPaymentMethodsForUser(userId),
                list -> {
            updatePaymentMethodItems(userId, list);
            return paymentMethodItems;
        });
    }

    // Selection id -1 marks Google Pay, -2 marks non-cash payment
    private void updatePaymentMethodItems(int userId, List<PaymentMethod> paymentMethods) {
        IcwApp.ioThread(() -> {
            PaymentMethodSelection selection = paymentMethodSelectionDao.getPaymentMethodSelectionBlocking(userId);
            // With no stored selection the id is 0, so neither special entry is marked and only a
            // card whose id is 0 could be.
            int selectionId = selection != null ? selection.getSelectionId() : 0;
            List<PaymentMethodItem> items = new ArrayList<>();
            // The order is fixed: Google Pay first, then non-cash only when the local user has an
            // agent id, then the cards in DAO order, then the add entry. For example, selection -2
            // with an agent id and two cards gives five items, with only the non-cash one marked.
            items.add(new PaymentMethodItem(PaymentMethodItem.Type.GOOGLE_PLAY_ITEM, null, selectionId == -1));
            if (localUserDao.getLocalUserNow().getAgentId() != null) {
                items.add(new PaymentMethodItem(PaymentMethodItem.Type.NONCASH, null, selectionId == -2));
            }
            for (PaymentMethod paymentMethod:paymentMethods) {
                items.add(new PaymentMethodItem(PaymentMethodItem.Type.ITEM, paymentMethod, selectionId == paymentMethod.getId()));
            }
            items.add(new PaymentMethodItem(PaymentMethodItem.Type.ADD_ITEM));
            paymentMethodItems.postValue(items);
        });
    }

    public void removePaymentMethod(PaymentMethodItem paymentMethodItem) {
        IcwApp.ioThread(() -> {
            paymentMethodDao.deletePaymentMethod(paymentMethodItem.getPaymentMethod());
        });
    }

    public void persistSelection(int userId, int paymentMethodId) {
        IcwApp.ioThread(() -> {
            paymentMethodSelectionDao.insert(new PaymentMethodSelection(userId, paymentMethodId));
        });
    }

    public LiveData<PaymentMethodSelection> getSelection(int userId) {
        return paymentMethodSelectionDao.getPaymentMethodSelection(userId);
    }

    public LiveData<PaymentMethod> getSelectedPaymentMethod(int userId) {
        // Each call makes a new LiveData that is filled once; it does not follow later changes to
        // the selection.
        MutableLiveData<PaymentMethod> liveData = new MutableLiveData<>();
        IcwApp.ioThread(() -> {
            PaymentMethodSelection selection = paymentMethodSelectionDao.getPaymentMethodSelectionBlocking(userId);
            if (selection == null) {
                liveData.postValue(null);
            } else if (selection.getSelectionId() == -1) {
                // No row exists for the special entries, so a placeholder PaymentMethod carries
                // the marker id -1 or -2 with an UNKNOWN network and empty strings.
                liveData.postValue(new PaymentMethod(-1, userId, PaymentMethod.CardNetwork.UNKNOWN, "", ""));
            } else if (selection.getSelectionId() == -2) {
                liveData.postValue(new PaymentMethod(-2, userId, PaymentMethod.CardNetwork.UNKNOWN, "", ""));
            } else {
                liveData.postValue(paymentMethodDao.getPaymentMethodByIdBlocking(userId, selection.getSelectionId()));
            }
        });
        return liveData;
    }
}
