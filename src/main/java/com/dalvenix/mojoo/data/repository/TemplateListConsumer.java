/*
 * Receives one TemplateList per emission and passes it, with the captured repository and list, to
 * FeaturesRepository.appendPageData, so every emission is given the same list instance.
 */
package com.dalvenix.mojoo.data.repository;

import com.dalvenix.mojoo.data.model.TemplateList;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class TemplateListConsumer implements Consumer {
    public final FeaturesRepository repository;
    public final List items;

    public TemplateListConsumer(FeaturesRepository repository, ArrayList items) {
        this.repository = repository;
        this.items = items;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object value) {
        // The field is typed List but is cast back to ArrayList; this holds because the
        // constructor accepts only an ArrayList and the field is final.
        FeaturesRepository.appendPageData(this.repository, (ArrayList) this.items, (TemplateList) value);
    }
}
