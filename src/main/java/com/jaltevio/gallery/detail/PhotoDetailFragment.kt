package com.jaltevio.gallery.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.news.R
import common.ImageLoader
import ui.binding.PhotoDetailBinding

/** One photo ([ArticleDirections.actionOpenSinglePhoto]) with its caption; close goes back. */
class PhotoDetailFragment : Fragment(R.layout.fragment_photo_detail) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val photo = requireArguments().getSerializable("photo") as ImageContent
        val binding = PhotoDetailBinding.bind(view)
        binding.description.text = photo.caption
        ImageLoader.with(requireContext()).load(photo.url).into(binding.image)
        binding.closeButton.setOnClickListener { findNavController().popBackStack() }
    }
}
