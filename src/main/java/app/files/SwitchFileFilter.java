/*
 * A FilenameFilter that delegates each directory and name to one of three static predicates,
 * chosen by the mode given at construction.
 */
package app.files;

import com.facebook.internal.Utility;
import com.facebook.internal.instrument.InstrumentUtility;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class SwitchFileFilter implements FilenameFilter {
    public final int mode;

    public SwitchFileFilter(int mode) {
        this.mode = mode;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        // Modes 0 and 1 select fixed predicates; any other value, such as 2 or -1, uses
        // CrashlyticsReportPersistence.b.
        switch (this.mode) {
            case 0:
                return InstrumentUtility.c(file, name);
            case 1:
                return Utility.b(file, name);
            default:
                return CrashlyticsReportPersistence.b(file, name);
        }
    }
}
