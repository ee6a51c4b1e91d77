/*
 * Lists local audio entries as rows showing a name and a formatted duration, with one row marked
 * as selected. A tap on a row goes through selectAudio, which stores the index, rebinds every row
 * so the mark moves, and then reports the index to the listener. updateAudios swaps the list but
 * leaves the selection index as it is.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.model.LocalAudioModel;

import java.util.ArrayList;

public class LocalAudioAdapter extends RecyclerView.Adapter<LocalAudioAdapter.ViewHolder> {
    private final Context context;
    private ArrayList<LocalAudioModel> audios;
    private final LocalAudioSelectListener onLocalAudioSelectListener;
    /**
     * Index of the marked row; -1 means no row is marked, since no bound position is negative.
     */
    private int positionSelect = -1;

    public LocalAudioAdapter(Context context, ArrayList<LocalAudioModel> audios, LocalAudioSelectListener onLocalAudioSelectListener) {
        this.context = context;
        this.audios = audios;
        this.onLocalAudioSelectListener = onLocalAudioSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_local_audio, parent, false));
    }

    public void selectAudio(int pos, View view) {
        // A full rebind is needed because the row that was marked before, wherever it is, must
        // also lose its mark.
        positionSelect = pos;
        notifyDataSetChanged();
        // callback
        if (onLocalAudioSelectListener != null) {
            onLocalAudioSelectListener.onSelect(pos);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LocalAudioAdapter.ViewHolder holder, int position) {
        LocalAudioModel audio = audios.get(position);
        holder.tvName.setText(audio.name);
        holder.tvDuration.setText(audio.durationConvert);
        // The marked row shows the check image in place of the duration; INVISIBLE rather than
        // GONE keeps the duration's space, so the row layout does not shift.
        if (positionSelect == position) {
            holder.imgSelected.setVisibility(View.VISIBLE);
            holder.tvDuration.setVisibility(View.INVISIBLE);
        } else {
            holder.imgSelected.setVisibility(View.INVISIBLE);
            holder.tvDuration.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(v -> {
            selectAudio(position, v);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return audios == null ? 0 : audios.size();
    }

    public void updateAudios(ArrayList<LocalAudioModel> audios) {
        // positionSelect is not reset, so the same index stays marked in the new list if that
        // index exists there.
        this.audios = audios;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvDuration;
        public ImageView imgSelected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            imgSelected = itemView.findViewById(R.id.imgSelected);
        }
    }

    public interface LocalAudioSelectListener {
        // Receives the index of the audio that was tapped in the list
        void onSelect(int audioIndex);
    }
}
