package com.jaltevio.tutorial.ui

import androidx.fragment.app.Fragment
import com.jaltevio.news.R

/** The tutorial's three pages. */
class TutorialPageOneFragment : Fragment(R.layout.tutorial_page_one)

class TutorialPageTwoFragment : Fragment(R.layout.tutorial_page_two)

class TutorialPageThreeFragment : Fragment(R.layout.tutorial_page_three)
