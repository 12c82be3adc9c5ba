package com.jaltevio.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.article.ui.wrapper.ArticleDirections
import com.jaltevio.domain.model.content.GalleryContent
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.news.R
import common.ImageLoader
import ui.binding.GalleryBinding
import ui.binding.GalleryItemBinding

/**
 * An article's gallery ([ArticleDirections.actionGallery]): its images with their captions and
 * credits; choosing one opens it alone.
 */
class GalleryFragment : Fragment(R.layout.fragment_gallery) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val gallery = requireArguments().getSerializable("content") as GalleryContent
        requireActivity().title = gallery.title ?: requireArguments().getString("topicName")
        GalleryBinding.bind(view).photoList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = PhotoAdapter(gallery.images)
        }
    }

    private inner class PhotoAdapter(private val images: List<ImageContent>) : RecyclerView.Adapter<PhotoHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PhotoHolder(GalleryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
            val image = images[position]
            holder.binding.descriptionView.text = image.caption
            holder.binding.credits.text = image.credit
            ImageLoader.with(holder.itemView.context).load(image.url).into(holder.binding.image)
            holder.itemView.setOnClickListener { findNavController().navigate(ArticleDirections.actionOpenSinglePhoto(image)) }
        }

        override fun getItemCount() = images.size
    }

    private class PhotoHolder(val binding: GalleryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
