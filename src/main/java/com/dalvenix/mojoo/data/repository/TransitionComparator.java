package com.dalvenix.mojoo.data.repository;

import com.dalvenix.mojoo.data.model.Transition;

import java.util.Comparator;

/**
 * Raw Comparator of Transition objects; every kind compares them the same way. Sorting the wrong
 * element type throws ClassCastException mid-sort.
 */
public final class TransitionComparator implements Comparator {
    public final int kind;

    public TransitionComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return EffectTransitionRepository.compareTransitions((Transition) left, (Transition) right);
    }
}
