/*
 * Declares the calls the game core makes into the host platform, covering network checks, login,
 * analytics, phone calls and SMS, device queries, payments, a date picker and exit.
 */
package com.game.s600l;

/**
 * Interact with platform ex: android, pc
 */
public interface UI {

    boolean onCheckNetwork();

    void loginFaceBook();

    void sendEvent(String category, String action);

    void trackScreen(String name);

    void onCallPhone(String phone);

    void onSendSMS(String phone, String body);

    String getImei();

    void onPayment(String tid);

    String getUserCountry();

    void onShowInAppPurchase();
    void onShowDatePicker(String str);
    String onHideDatePicker();
    void initGCM();
    void purchaseItem(String sku);
    void exitGame();
}
