package com.dalvenix.mojoo.data.repository;

import com.dalvenix.mojoo.data.model.Transition;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.Comparator;

/**
 * Raw Comparator holding two unrelated orderings: kind 0 compares Transition objects, any other
 * kind compares Crashlytics custom attributes. Sorting the wrong element type throws
 * ClassCastException mid-sort.
 */
public final class TransitionComparator implements Comparator {
    public final int kind;

    public TransitionComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                return EffectTransitionRepository.compareTransitions((Transition) left, (Transition) right);
            default:
                return SessionReportingCoordinator.a((CrashlyticsReport.CustomAttribute) left, (CrashlyticsReport.CustomAttribute) right);
        }
    }
}
