package androidx.profileinstaller;

import android.content.Context;

import com.dalvenix.mojoo.data.repository.TemplateRepository;

// Runs a Context-based task.
public final class TemplateCacheClearTask implements Runnable {
    public final int kind;
    public final Context context;

    /**
     * Context comes first and kind second. Every kind clears template cache files.
     */
    public TemplateCacheClearTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        TemplateRepository.clearCacheFiles(context);
    }
}
