// A stand-in for the TalkingData ad-tracking SDK: records nothing.
package com.tendcloud.appcpa;

public class TalkingDataAppCpa {
    public static void onPlaceOrder(String accountId, Order order) {
    }

    public static void onOrderPaySucc(String accountId, String orderId, int amount, String currencyType, String payType) {
    }

    public static void onAddItemToShoppingCart(String category, String itemId, String name, int unitPrice, int amount) {
    }
}
