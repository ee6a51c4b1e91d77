/*
 * Holds a value as a list of keyframes, used to decide whether it is static and to build a debug
 * string; a single fixed value becomes a one-keyframe list.
 */
package com.airbnb.lottie.model.animatable;

import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class KeyframesAnimatableValue<K, A> implements AnimatableValue<K, A> {
    final List<Keyframe<K>> keyframes;

    public KeyframesAnimatableValue(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override // com.airbnb.lottie.model.animatable.AnimatableValue
    public List<Keyframe<K>> getKeyframes() {
        return this.keyframes;
    }

    @Override // com.airbnb.lottie.model.animatable.AnimatableValue
    public boolean isStatic() {
        // An empty list counts as static, as does one static keyframe; two or more always count as
        // animated.
        return this.keyframes.isEmpty() || (this.keyframes.size() == 1 && this.keyframes.get(0).isStatic());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // An empty list gives an empty string, not "values=[]".
        if (!this.keyframes.isEmpty()) {
            sb.append("values=");
            sb.append(Arrays.toString(this.keyframes.toArray()));
        }
        return sb.toString();
    }

    public KeyframesAnimatableValue(K value) {
        // Collections.singletonList is immutable, so this keyframe list cannot be changed.
        this(Collections.singletonList(new Keyframe<>(value)));
    }
}
