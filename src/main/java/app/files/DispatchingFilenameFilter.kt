/*
 * Chooses a filename rule by the integer kind fixed at construction: kind 0 defers to
 * InstrumentUtility.b, kind 1 accepts names beginning with "buffer", and every other value,
 * including negatives, defers to CrashlyticsReportPersistence.a.
 */
package app.files

import com.facebook.internal.instrument.InstrumentUtility
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import java.io.File
import java.io.FilenameFilter

// Picks one of several filename filters by kind.
class DispatchingFilenameFilter(@JvmField val kind: Int) : FilenameFilter {
    override fun accept(file: File, name: String): Boolean {
        return when (kind) {
            0 -> InstrumentUtility.b(file, name)
            // Case-sensitive prefix check, so "buffer_01" passes and "Buffer_01" does not; the
            // directory argument is ignored in this branch.
            1 -> name.startsWith("buffer")
            else -> CrashlyticsReportPersistence.a(file, name)
        }
    }
}
