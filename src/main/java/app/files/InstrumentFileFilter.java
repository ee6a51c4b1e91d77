/*
 * A stateless FilenameFilter that passes each directory and name to InstrumentUtility.a and
 * returns its answer.
 */
package app.files;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.io.FilenameFilter;

public final class InstrumentFileFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        return InstrumentUtility.a(file, name);
    }
}
