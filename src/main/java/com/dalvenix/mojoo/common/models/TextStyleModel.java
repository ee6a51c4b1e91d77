/*
 * Wraps a TextStyle with reward, pro and purchase flags and a reward time, all readable and
 * replaceable.
 */
package com.dalvenix.mojoo.common.models;

import com.js.mojoanimate.utils.TextStyle;

public class TextStyleModel {
    private TextStyle textStyle;
    private boolean reward = false;
    private boolean pro = false;
    private boolean purchase = false;
    /**
     * Not set by the constructor. It stays 0 until setTimeShowReward is called, so 0 means it was
     * never set.
     */
    private long timeShowReward = 0;

    /**
     * The three flags are independent. Nothing stops reward, pro and purchase from all being true
     * at once, so callers decide which one takes priority.
     */
    public TextStyleModel(TextStyle textStyle, boolean reward, boolean pro, boolean purchase) {
        this.textStyle = textStyle;
        this.reward = reward;
        this.pro = pro;
        this.purchase = purchase;
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }

    public long getTimeShowReward() {
        return timeShowReward;
    }

    public boolean isPro() {
        return pro;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public boolean isReward() {
        return reward;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public void setTimeShowReward(long timeShowReward) {
        this.timeShowReward = timeShowReward;
    }
}
