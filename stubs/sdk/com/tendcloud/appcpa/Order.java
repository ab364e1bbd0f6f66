// A stand-in for the TalkingData ad-tracking SDK: an order as handed to TalkingDataAppCpa.
package com.tendcloud.appcpa;

public class Order {
    private Order() {
    }

    public static Order createOrder(String orderId, int total, String currencyType) {
        return new Order();
    }

    public void addItem(String category, String name, String itemId, int unitPrice, int amount) {
    }
}
