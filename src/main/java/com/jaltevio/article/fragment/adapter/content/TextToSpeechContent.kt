/*
 * Defines a content item whose only data is the fixed string passed to Content.
 */
package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.content.Content

class TextToSpeechContent : Content("article-testtospeech-element")
