/*
 * Runnable that captures every argument for one text item's layout and, when run, passes them
 * unchanged to TemplateView.setupItemText2, so the text setup can be done later. All fields are
 * final, so the values used are the ones given at construction.
 */
package com.dalvenix.mojoo.feature.template;

import android.widget.RelativeLayout;

import com.dalvenix.mojoo.common.models.ItemCalculatedSize;
import com.dalvenix.mojoo.data.model.Item;
import com.js.mojoanimate.text.view.MojooTextView;

public final class TextLayoutTask implements Runnable {
    public final ItemCalculatedSize $calculatedSize;
    public final int $fontSize;
    public final int $gravity;
    public final Item $item;
    public final RelativeLayout.LayoutParams $layoutParams;
    public final boolean $locked;
    public final int $maxLines;
    public final float $scale;
    public final float $spacing;
    public final String $text;
    public final MojooTextView $textView;
    public final float $x;
    public final float $y;
    public final float alpha;
    public final TemplateView templateView;

    /**
     * Parameters are stored one to one and must follow setupItemText2's order. Swapping two of the
     * same type, such as x and y or scale and spacing, still compiles but lays the text out wrong.
     */
    public TextLayoutTask(TemplateView templateView, ItemCalculatedSize calculatedSize, int fontSize, float spacing, int gravity, float scale, String text, MojooTextView textView, float x, float y, float alpha, int maxLines, Item item, boolean locked, RelativeLayout.LayoutParams layoutParams) {
        this.templateView = templateView;
        this.$calculatedSize = calculatedSize;
        this.$fontSize = fontSize;
        this.$spacing = spacing;
        this.$gravity = gravity;
        this.$scale = scale;
        this.$text = text;
        this.$textView = textView;
        this.$x = x;
        this.$y = y;
        this.alpha = alpha;
        this.$maxLines = maxLines;
        this.$item = item;
        this.$locked = locked;
        this.$layoutParams = layoutParams;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The template view is passed explicitly because setupItemText2 is static.
        TemplateView.setupItemText2(this.templateView, this.$calculatedSize, this.$fontSize, this.$spacing, this.$gravity, this.$scale, this.$text, this.$textView, this.$x, this.$y, this.alpha, this.$maxLines, this.$item, this.$locked, this.$layoutParams);
    }
}
