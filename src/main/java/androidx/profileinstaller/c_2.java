package androidx.profileinstaller;

import android.content.Context;

import com.adjust.sdk.AdjustInstance;
import com.dalvenix.mojoo.data.repository.TemplateRepository;

// Runs one of several Context-based tasks, selected by b.
public final class c_2 implements Runnable {
    public final int b;
    public final Context c;

    /**
     * Context comes first and kind second. Kinds 0 and 1 pick fixed tasks, and any other value
     * clears template cache files.
     */
    public c_2(Context context, int kind) {
        this.b = kind;
        this.c = context;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ProfileInstallerInitializer.b(c);
                return;
            case 1:
                AdjustInstance.a(c);
                return;
            default:
                TemplateRepository.clearCacheFiles(c);
                return;
        }
    }
}
