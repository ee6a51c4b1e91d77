/*
 * Acts as a Comparator whose compare always delegates to MethodUtils.compareImageFileNames,
 * whatever value kind holds. Both arguments must be java.io.File instances, or the cast throws
 * ClassCastException.
 */
package app.compat;

import com.dalvenix.mojoo.utils.MethodUtils;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;

import java.util.Comparator;

public final class FileSpanComparator implements Comparator {

    public final int kind;

    public FileSpanComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
            default:
                // Every kind compares File objects.
                return MethodUtils.compareImageFileNames((java.io.File) o1, (java.io.File) o2);
        }
    }
}
