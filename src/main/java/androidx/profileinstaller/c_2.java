package androidx.profileinstaller;

import android.content.Context;

import com.dalvenix.mojoo.data.repository.TemplateRepository;

// Runs a Context-based task.
public final class c_2 implements Runnable {
    public final int b;
    public final Context c;

    /**
     * Context comes first and kind second. Every kind clears template cache files.
     */
    public c_2(Context context, int kind) {
        this.b = kind;
        this.c = context;
    }

    @Override
    public final void run() {
        TemplateRepository.clearCacheFiles(c);
    }
}
