package app.compat;

import com.dalvenix.mojoo.utils.MethodUtils;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.util.Comparator;

public final class FileSpanComparator implements Comparator {

    /**
     * Selects the ordering in compare(); 0 to 2 are explicit cases and any other value takes the
     * crash report file ordering.
     */
    public final int kind;

    public FileSpanComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                // Case 0 and the default compare File objects; case 1 compares slow motion
                // segments and case 2 cache spans.
                return MethodUtils.compareImageFileNames((java.io.File) o1, (java.io.File) o2);
            case 1:
                return SlowMotionData.Segment.a((SlowMotionData.Segment) o1, (SlowMotionData.Segment) o2);
            case 2:
                return LeastRecentlyUsedCacheEvictor.a((CacheSpan) o1, (CacheSpan) o2);
            default:
                return CrashlyticsReportPersistence.c((java.io.File) o1, (java.io.File) o2);
        }
    }
}
