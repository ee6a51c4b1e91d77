package com.zalribex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalribex.helper.MagicFilterType;

/**
 * A transition, effect or filter of an effect template. An effect or filter runs from timeDelay
 * for timeAnimation ms; a transition lasts timeTransition ms at the end of its scene. A
 * valueFilter of -1 marks an effect; a filter keeps its strength there, from 0 to 1.
 */
public class AnimationType {

    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("name")
    private String name = "";
    @Expose
    @SerializedName("type")
    private String type = "";
    @Expose
    @SerializedName("effect")
    private MagicFilterType effect = MagicFilterType.NONE;
    @Expose
    @SerializedName("time_delay")
    private int timeDelay;
    @Expose
    @SerializedName("time_animation")
    private int timeAnimation;
    @Expose
    @SerializedName("time_transition")
    private int timeTransition;
    @Expose
    @SerializedName("value_filter")
    private float valueFilter = -1f;
    @Expose
    @SerializedName("text")
    private String text = "";

    public AnimationType() {
    }

    public AnimationType(MagicFilterType effect) {
        this.effect = effect;
        this.name = effect.name();
    }

    /**
     * A copy with the same id, so a duplicated scene's transition can change on its own.
     */
    public AnimationType duplicate() {
        AnimationType copy = new AnimationType(getEffect());
        copy.id = id;
        copy.name = name;
        copy.type = type;
        copy.timeDelay = timeDelay;
        copy.timeAnimation = timeAnimation;
        copy.timeTransition = timeTransition;
        copy.valueFilter = valueFilter;
        copy.text = text;
        return copy;
    }

    /**
     * How far the effect has run at time, from 0 to 1; for example timeDelay 1000 and
     * timeAnimation 2000 give 0.25 at 1500.
     */
    public float progressAt(int time) {
        if (timeAnimation <= 0) {
            return 0f;
        }
        float progress = (time - timeDelay) / (float) timeAnimation;
        return Math.max(0f, Math.min(1f, progress));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Never null: a template that names an unknown effect reads as NONE.
     */
    public MagicFilterType getEffect() {
        return effect == null ? MagicFilterType.NONE : effect;
    }

    public void setEffect(MagicFilterType effect) {
        this.effect = effect;
    }

    public int getTimeDelay() {
        return timeDelay;
    }

    public void setTimeDelay(int timeDelay) {
        this.timeDelay = timeDelay;
    }

    public int getTimeAnimation() {
        return timeAnimation;
    }

    public void setTimeAnimation(int timeAnimation) {
        this.timeAnimation = timeAnimation;
    }

    public int getTimeTransition() {
        return timeTransition;
    }

    public void setTimeTransition(int timeTransition) {
        this.timeTransition = timeTransition;
    }

    public float getValueFilter() {
        return valueFilter;
    }

    public void setValueFilter(float valueFilter) {
        this.valueFilter = valueFilter;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
