/*
 * Value object fixed in its constructor; six of its fifteen fields have getters.
 */
package com.portmone.ecomsdk.data;

import java.io.Serializable;

/**
 * Stand-in for the Portmone SDK's Bill (the SDK is not served by any registry): a paid bill, or a
 * saved card's token. The app builds it from Portmone's gateway replies; the SDK screens here
 * never return one.
 */
public class Bill implements Serializable {

    private final String shopBillId;
    private final String shopOrderNumber;
    private final double billAmount;
    private final String cardMask;
    private final double commission;
    private final String receiptUrl;
    private final String token;
    private final long payDate;
    private final String payeeName;
    private final String description;
    private final String attribute1;
    private final String attribute2;
    private final String attribute3;
    private final String attribute4;
    private final String attribute5;

    public Bill(String shopBillId, String shopOrderNumber, double billAmount, String cardMask,
                double commission, String receiptUrl, String token, long payDate, String payeeName,
                String description, String attribute1, String attribute2, String attribute3,
                String attribute4, String attribute5) {
        this.shopBillId = shopBillId;
        this.shopOrderNumber = shopOrderNumber;
        this.billAmount = billAmount;
        this.cardMask = cardMask;
        this.commission = commission;
        this.receiptUrl = receiptUrl;
        this.token = token;
        this.payDate = payDate;
        this.payeeName = payeeName;
        this.description = description;
        this.attribute1 = attribute1;
        this.attribute2 = attribute2;
        this.attribute3 = attribute3;
        this.attribute4 = attribute4;
        this.attribute5 = attribute5;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public String getCardMask() {
        return cardMask;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public String getToken() {
        return token;
    }

    public long getPayDate() {
        return payDate;
    }

    public String getPayeeName() {
        return payeeName;
    }
}
