/*
 * Lists font files stored under the assets fonts folder, drawing each name in its own typeface and
 * marking the row whose file name equals fontSelected. A tap reports the file name to the
 * listener, then marks that row and rebinds the list. setFontSelected marks a row from outside
 * without a callback.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {

    private final ArrayList<String> listFonts;
    private final Context context;
    private final FontClickListener onFontAdapterListener;
    /**
     * Selection is matched by file name, not by position.
     */
    private String fontSelected = "";


    public FontAdapter(Context context, ArrayList<String> listFonts, FontClickListener onFontAdapterListener) {
        this.context = context;
        this.listFonts = listFonts;
        this.onFontAdapterListener = onFontAdapterListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final String fontFile = listFonts.get(position);
        // A font that cannot be loaded throws a RuntimeException, which is swallowed. The row
        // still shows its name, in whatever typeface the view already had.
        try {
            Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
            holder.tvFont.setTypeface(fontTypeface);
        } catch (RuntimeException ignored) {
        }
        // Each file name needs a dot. The extension is cut and hyphens become spaces, so
        // Open-Sans-Bold.ttf shows as Open Sans Bold.
        String fontName = fontFile.substring(0, fontFile.lastIndexOf(".")).replaceAll("-", " ");
        holder.tvFont.setText(fontName);
        if (fontSelected.equals(fontFile)) {
            holder.viewSelected.setVisibility(View.VISIBLE);
        } else {
            holder.viewSelected.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, a tap neither reports the font nor changes the marked row.
                if (onFontAdapterListener != null) {
                    onFontAdapterListener.onFontClick(fontFile);
                    fontSelected = fontFile;
                    // A full rebind is needed because the position of the previously marked row is
                    // not stored.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listFonts.size();
    }

    public void setFontSelected(String fontSelected) {
        this.fontSelected = fontSelected;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvFont;
        public View viewSelected;
        public ViewHolder(View itemView) {
            super(itemView);
            tvFont = itemView.findViewById(R.id.tvFont);
            viewSelected = itemView.findViewById(R.id.viewSelected);
        }
    }

    public interface FontClickListener {
        void onFontClick(String font);
    }

}
