/*
 * Dispatches a click by type to one of five static handlers, passing an untyped receiver and
 * argument that onClick casts to what that handler expects, plus the clicked view. Types 0 to 3
 * cover audio selection, a media resource, edit preview close and the color sheet add action; any
 * other value goes to the native ad container handler.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.content.Context;
import android.view.View;

import com.dalvenix.mojoo.common.models.Media;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.databinding.BottomSheetColorBinding;
import com.dalvenix.mojoo.interfaces.OnEditPreviewListener;
import com.dalvenix.mojoo.ui.custom.edit.EditPreviewView;
import com.dalvenix.mojoo.ui.dialog.BottomSheetColor;
import com.torvovex.trueads.applovin.nativead.NativeApplovinContainer;

public final class AudioMediaClickListener implements android.view.View.OnClickListener {
    // Selects which handler onClick dispatches to.
    public final int type;
    public final Object receiver;
    public final Object argument;

    public AudioMediaClickListener(Object receiver, Object argument, int type) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AudioAdapter.onAudioSelectClick((AudioAdapter) this.receiver, (Audio) this.argument, view);
                return;
            case 1:
                MediaAdapter$ViewHolder$bindData$1.onResourceReadyClick((MediaAdapter) this.receiver, (Media) this.argument, view);
                return;
            case 2:
                EditPreviewView.handleCloseClick((EditPreviewView) this.receiver, (OnEditPreviewListener) this.argument, view);
                return;
            case 3:
                BottomSheetColor.onAddClick((BottomSheetColor) this.receiver, (BottomSheetColorBinding) this.argument, view);
                return;
            // Type 4 and any unexpected type fall through here, so the receiver must be a Context
            // and the argument a String or the casts throw.
            default:
                NativeApplovinContainer.b((Context) this.receiver, (String) this.argument, view);
                return;
        }
    }
}
