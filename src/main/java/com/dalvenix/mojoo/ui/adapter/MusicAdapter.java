/*
 * Shows one dot per entry of a string list and highlights the dot at the select index; only the
 * list size is used, never the strings themselves. next and pre move the highlight one step with
 * wrap-around, setSelect jumps to any index, and each change rebinds all dots.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

import java.util.ArrayList;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {
    private final Context context;
    private ArrayList<String> listMusic;
    /**
     * Starts at 0, so the first dot is highlighted; setListMusic also resets it to 0.
     */
    private int select = 0;

    public MusicAdapter(Context context, ArrayList<String> listMusic) {
        this.context = context;
        this.listMusic = listMusic;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (select == position) {
            holder.dotMusic.setImageResource(R.drawable.dot_music_select);
        } else {
            holder.dotMusic.setImageResource(R.drawable.dot_music);
        }
    }

    @Override
    public int getItemCount() {
        return listMusic == null ? 0 : listMusic.size();
    }

    public void next() {
        select++;
        // Wraps past the end: with 3 entries, select 2 becomes 3, which is reset to 0.
        if (select >= listMusic.size()) {
            select = 0;
        }
        notifyDataSetChanged();
    }

    public void pre() {
        select--;
        // Wraps before the start: with 3 entries, select 0 becomes -1, then 2. On an empty list
        // the result is -1, which matches no dot.
        if (select < 0) {
            select = listMusic.size() - 1;
        }
        notifyDataSetChanged();
    }

    public void setSelect(int select) {
        // No range check is made: a value that matches no position leaves every dot unhighlighted.
        this.select = select;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    public void setListMusic(ArrayList<String> listMusic) {
        this.listMusic = listMusic;
        this.select = 0;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView dotMusic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dotMusic = itemView.findViewById(R.id.dotMusic);
        }
    }
}
