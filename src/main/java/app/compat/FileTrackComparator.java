/*
 * Acts as a Comparator that picks its ordering from kind. Kind 0 goes to
 * MethodUtils.compareMistoryVideoPaths and kind 1 to DesignRepository.compareByLastModified. Every
 * other kind, including 3, compares boxed Doubles.
 */
package app.compat;

import com.dalvenix.mojoo.data.repository.DesignRepository;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.Comparator;

public final class FileTrackComparator implements Comparator {

    /**
     * Selects the ordering in compare(); 0 and 1 compare files and any other value compares
     * Doubles.
     */
    public final int kind;

    public FileTrackComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                return MethodUtils.compareMistoryVideoPaths((java.io.File) o1, (java.io.File) o2);
            case 1:
                return DesignRepository.compareByLastModified((java.io.File) o1, (java.io.File) o2);
            case 3:
            default:
                // Double.compareTo puts -0.0 before 0.0 and NaN after every other value, including
                // positive infinity. A null element throws NullPointerException.
                return ((Double) o1).compareTo((Double) o2);
        }
    }
}
