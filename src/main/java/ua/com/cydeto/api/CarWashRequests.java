/*
 * Builds EasyNet requests for car washes, their reviews and history, and wash payment. Each method
 * only assembles a request from a path relative to the backend base URL and named parameters;
 * nothing is sent here. payCarwash, washComplete and washRefund identify a payment by the same
 * shop order number.
 */
package ua.com.cydeto.api;

import pro.oncreate.easynet.Request;

/**
 * Car washes, their reviews, history and the wash payment steps.
 */
public class CarWashRequests {

    public static Request getCarWashes() {
        return Request.get("carwashes");
    }

    public static Request getCarWash(int id) {
        // The wash id goes into the path; the same pattern is used for reviews and boxes.
        return Request.get("carwashes/" + id);
    }

    public static Request getReviewsByWash(int washId) {
        return Request.get("carwashes/" + washId + "/reviews");
    }

    public static Request submitReview(int washId, int quality, int cleanness, int staffService,
                                       int equipmentPerformance, int easyPayment, String comment) {
        // The five scores are sent as integers under snake_case names, with no range check here.
        return Request.post("carwashes/" + washId + "/reviews")
                .param("quality", quality)
                .param("cleanness", cleanness)
                .param("staff_service", staffService)
                .param("equipment_performance", equipmentPerformance)
                .param("easy_payment", easyPayment)
                .param("comment", comment);
    }

    /**
     * Bonus history when bonus is true, wash history otherwise; both bounds are epoch seconds,
     * inclusive.
     */
    public static Request getHistory(boolean bonus, long fromSec, long toSec) {
        return Request.get("history")
                .param("type", bonus ? "bonus" : "washes")
                .param("from", fromSec)
                .param("to", toSec);
    }

    public static Request getCarWashBoxById(int boxId) {
        return Request.get("boxes/" + boxId);
    }

    public static Request washInit(int boxId, int bonus, int card, int nonCash) {
        // The three amounts are sent exactly as given; nothing here checks that they add up to
        // anything or are non-negative.
        return Request.post("wash/init")
                .param("box_id", boxId)
                .param("bonus", bonus)
                .param("card", card)
                .param("non_cash", nonCash);
    }

    /**
     * Null arguments are not sent.
     */
    public static Request washComplete(String receiptUrl, String cardMask, String payeeName,
                                       String shopOrderNumber, String payDate) {
        return Request.post("wash/complete")
                .param("receipt_url", receiptUrl)
                .param("card_mask", cardMask)
                .param("payee_name", payeeName)
                .param("shop_order_number", shopOrderNumber)
                .param("pay_date", payDate);
    }

    /**
     * Type 1 refunds to the card, 2 to the bonus balance.
     */
    public static Request washRefund(String shopOrderNumber, int type) {
        // type is sent as a plain integer and is not checked against the two documented values.
        return Request.post("wash/refund").param("shop_order_number", shopOrderNumber).param("type", type);
    }

    public static Request payCarwash(String shopOrderNumber) {
        // Only the shop order number is sent.
        return Request.post("wash/pay").param("shop_order_number", shopOrderNumber);
    }
}
