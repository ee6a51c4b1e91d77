/*
 * Adapts three callback interfaces (native-ad decoration, language-list clicks and FFmpeg session
 * completion) onto static handler methods. It carries a receiver object and an extra payload
 * captured at construction. Each callback casts target and payload to the types its handler
 * expects and passes its own arguments after them. A wrapper therefore only works as the callback
 * whose handler matches the objects it was built with; any other use throws ClassCastException.
 */
package com.dalvenix.mojoo.ui.base;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.dalvenix.mojoo.common.models.Language;
import com.dalvenix.mojoo.ui.adapter.LanguageAdapter;
import com.dalvenix.mojoo.ui.main.languages.LanguagesFragment;
import com.google.android.ads.nativetemplates.OnDecorationAds;
import com.google.android.ads.nativetemplates.TemplateViewMultiAds;
import com.js.mojoanimate.image.view.OnLoadMediaListener;
import com.js.mojoanimate.utils.DecodeFrameVideoFfmpeg;

import java.io.File;

public final class CallbackWrapper
    implements OnDecorationAds,
        LanguageAdapter.LanguageListener,
        FFmpegSessionCompleteCallback {
  public final int kind;
  public final Object target;
  public final Object payload;

  public CallbackWrapper(Object target, Object payload, int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public void apply(FFmpegSession p0) {
    DecodeFrameVideoFfmpeg.onSessionComplete(((OnLoadMediaListener) target), ((File) payload), p0);
  }

  @Override
  public void onClick(int p0, Language p1) {
    LanguagesFragment.onLanguageSelected(((LanguagesFragment) target), ((Language) payload), p0, p1);
  }

  @Override
  public void onDecoration(String p0) {
    BaseBindingFragment.forwardCustomNative(((BaseBindingFragment) target), ((TemplateViewMultiAds) payload), p0);
  }
}
