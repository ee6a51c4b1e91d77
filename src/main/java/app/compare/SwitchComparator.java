/*
 * Picks one of two comparisons by the mode fixed at construction: mode 0 compares InstrumentData
 * through ANRHandler.a, any other mode compares Format objects through BaseTrackSelection.a.
 */
package app.compare;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;

import java.util.Comparator;

public final class SwitchComparator implements Comparator {
    public final int mode;

    public SwitchComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        // Any mode but 0, such as 1 or -5, uses the Format comparison; elements of the wrong type
        // throw ClassCastException.
        switch (this.mode) {
            case 0:
                return ANRHandler.a((InstrumentData) o1, (InstrumentData) o2);
            default:
                return BaseTrackSelection.a((Format) o1, (Format) o2);
        }
    }
}
