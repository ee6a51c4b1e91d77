/*
 * Sends an error handed to accept to one of two static handlers chosen by kind: 0 goes to
 * FeaturesRepository.ignoreError, any other value to DetailTemplateViewModel.logEffectError.
 */
package com.dalvenix.mojoo.data.repository;

import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateViewModel;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object error) {
        switch (this.kind) {
            case 0:
                // The argument is cast to Throwable in both branches, so a non-Throwable value
                // throws ClassCastException.
                FeaturesRepository.ignoreError((Throwable) error);
                return;
            default:
                DetailTemplateViewModel.logEffectError((Throwable) error);
                return;
        }
    }
}
