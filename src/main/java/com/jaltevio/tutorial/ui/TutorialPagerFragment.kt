/*
 * Runs a three-page tutorial in a ViewPager2 with a tab indicator that follows the pager. The Next
 * button moves forward one page at a time and, on the last page, navigates to the register screen.
 * Skip simply pops the pager. When a fragment result arrives under "tutorial_request", which
 * TutorialRegisterFragment sends when it closes, the pager pops itself too, so the user leaves the
 * whole tutorial.
 */
package com.jaltevio.tutorial.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.auth.SessionManager2
import app.ui.helpers.viewBinding
import clickflow.clicks
import com.google.android.material.tabs.TabLayoutMediator
import com.jaltevio.navigation.safeNavigate
import com.jaltevio.news.R
import com.jaltevio.tutorial.databinding.TutorialPagerFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TutorialPagerFragment : BaseTutorialPagerFragment(R.layout.tutorial_pager_fragment) {

    @Inject
    internal lateinit var loginRepository: SessionManager2
    private val binding by viewBinding(TutorialPagerFragmentBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered in onCreate so it exists before the register screen can post
        // its result. The result bundle is ignored, so any result under this key pops the pager.
        setFragmentResultListener(
            requestKey = "tutorial_request"
        ) { _, _ ->
            findNavController().popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter uses childFragmentManager and this fragment's lifecycle, so the page
        // fragments are owned by this fragment.
        binding.pager.adapter = PagerAdapter(childFragmentManager, lifecycle)
        // Nothing to configure per tab
        TabLayoutMediator(binding.indicator, binding.pager) { _, _ -> }.attach()

        binding.btnTutorialNext.clicks().onEach {
            val currentItem = binding.pager.currentItem
            // The bound 2 is the last index of the three pages in getItemCount. For example, 0
            // goes to 1 and 1 goes to 2, while Next on page 2 opens the register screen. Change
            // this bound together with getItemCount.
            when {
                currentItem < 2 -> {
                    binding.pager.currentItem = currentItem + 1
                }
                else -> {
                    navigateTo(TutorialPagerFragmentDirections.actionTutorialPagerToTutorialRegister())
                }
            }
        }.launchIn(lifecycleScope)

        // Skip pops without setting a result, so the register screen is not reached.
        binding.btnTutorialSkip.clicks().onEach {
            findNavController().popBackStack()
        }.launchIn(lifecycleScope)

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Next is hidden only for a logged-in user on the last page. A logged-out user on
                // page 2 still sees Next and can reach the register screen.
                binding.btnTutorialNext.visibility = if (loginRepository.isLoggedIn() && position == 2) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        })
    }

    private fun navigateTo(directions: NavDirections) {
        findNavController().safeNavigate(directions)
    }

    private inner class PagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * Each item id equals its position, so each page keeps a fixed identity across rebinds.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getItemCount(): Int = 3

        /**
         * Any position other than 0 or 1 gives page three. With a count of 3, that means only
         * position 2.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> TutorialPageOneFragment()
            1 -> TutorialPageTwoFragment()
            else -> TutorialPageThreeFragment()
        }
    }
}
