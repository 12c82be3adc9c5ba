package com.jaltevio.texttospeech.databinding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.jaltevio.news.R

/** The views of the text-to-speech player (layout fragment_texttospeech_player). */
class FragmentTexttospeechPlayerBinding private constructor(private val rootView: View) : ViewBinding {
    val grpPlayeableState: View = rootView.findViewById(R.id.grpPlayeableState)
    val grpLoadingState: View = rootView.findViewById(R.id.grpLoadingState)
    val grpErrorState: View = rootView.findViewById(R.id.grpErrorState)
    val artImage: ImageView = rootView.findViewById(R.id.artImage)
    val titleText: TextView = rootView.findViewById(R.id.titleText)
    val playPauseButton: ImageButton = rootView.findViewById(R.id.playPauseButton)
    val articleButton: View = rootView.findViewById(R.id.articleButton)

    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = FragmentTexttospeechPlayerBinding(view)
    }
}
