/*
 * Shows one slide picked by an integer position passed in the fragment's arguments. onCreatedView
 * reads the position, chooses which of two image views is visible and what the container
 * background is, then uses the same index to take an image from listImage and a title from
 * listTitle. newInstance is how a caller attaches the position.
 */
package com.dalvenix.mojoo.ui.main.slider

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.databinding.FragmentSliderBinding
import com.dalvenix.mojoo.ui.base.BaseBindingFragment
import com.dalvenix.mojoo.ui.main.MainViewModel

class SliderFragment : BaseBindingFragment<FragmentSliderBinding, MainViewModel>() {
    /**
     * Stays 0 when arguments are null or lack the key, so such a fragment shows the first slide.
     */
    private var position = 0
    /**
     * Lines up with listTitle by index: position 1 gives splash_2 and the second title.
     */
    private val listImage = arrayListOf(R.drawable.splash_1, R.drawable.splash_2, R.drawable.splash_3)

    private fun listTitle(context: Context): ArrayList<String> {
        val arr = arrayOf(
            context.getString(R.string.slide_welcome),
            context.getString(R.string.slide_edit),
            context.getString(R.string.slide_share)
        )
        return arrayListOf(*arr)
    }

    override fun getLayoutId() = R.layout.fragment_slider

    override fun getViewModel() = MainViewModel::class.java

    override fun onPermissionGranted() {

    }

    /**
     * Called on an existing instance but returns a new fragment. Only the SLIDER_POSITION entry
     * links it to onCreatedView.
     */
    fun newInstance(position: Int): SliderFragment {
        val sliderFragment = SliderFragment()
        val bundle = Bundle()
        bundle.putInt("SLIDER_POSITION", position)
        sliderFragment.arguments = bundle
        return sliderFragment
    }

    override fun onCreatedView(view: View?, savedInstanceState: Bundle?) {
        arguments?.let { position = it.getInt("SLIDER_POSITION") }
        if (position == 0) {
            binding.imageView2.visibility = View.VISIBLE
            binding.imageView.visibility = View.GONE
        } else {
            binding.imageView2.visibility = View.GONE
            binding.imageView.visibility = View.VISIBLE
        }
        // Only position 0 gets the splash_1 drawable as background. Position 1 and any higher
        // value get the same color_2 fill.
        when (position) {
            0 -> {
                binding.container.setBackgroundResource(R.drawable.splash_1)
            }
            1 -> {
                binding.container.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_2
                    )
                )
            }
            else -> {
                binding.container.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_2
                    )
                )
            }
        }

        // Both lists hold three entries, so only positions 0 to 2 have an image and title. At
        // position 0 imageView still gets its image, though it is hidden.
        binding.imageView.setImageResource(listImage[position])
        binding.tvTitle.text = listTitle(requireActivity())[position]
    }

    override fun observerData() {
    }
}
