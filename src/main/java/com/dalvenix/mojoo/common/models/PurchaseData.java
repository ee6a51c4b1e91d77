/*
 * Records one purchase by its sku, two timestamps and an auto-renew flag.
 */
package com.dalvenix.mojoo.common.models;

public class PurchaseData {
    /**
     * These fields have no access modifier, so code in the same package can read and change them
     * without going through the setters.
     */
    String sku;
    long lastTimeActive;
    long purchaseTime;
    boolean autoRenew;


    /**
     * Stores the values without checks. The two long times are not compared or validated here.
     */
    public PurchaseData(String sku, long lastTimeActive, long purchaseTime, boolean autoRenew) {
        this.sku = sku;
        this.lastTimeActive = lastTimeActive;
        this.purchaseTime = purchaseTime;
        this.autoRenew = autoRenew;
    }

    public long getLastTimeActive() {
        return lastTimeActive;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getSku() {
        return sku;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public void setLastTimeActive(long lastTimeActive) {
        this.lastTimeActive = lastTimeActive;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
