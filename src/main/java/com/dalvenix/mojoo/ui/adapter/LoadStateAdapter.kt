/*
 * Header or footer row for a paged list that shows a progress indicator while a page is loading.
 */
package com.dalvenix.mojoo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.databinding.LoadStateBinding

class LoadStateAdapter :
    androidx.paging.LoadStateAdapter<LoadStateAdapter.LoadStateViewHolder>() {

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        // Paging's LoadStateAdapter shows this row by default for both Loading and Error, so
        // during Error the row stays but the progress indicator is hidden.
        holder.binding.progress.visibility =
            if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        val binding =
            LoadStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return LoadStateViewHolder(binding)
    }

    inner class LoadStateViewHolder(val binding: LoadStateBinding) :
        RecyclerView.ViewHolder(binding.root)
}
