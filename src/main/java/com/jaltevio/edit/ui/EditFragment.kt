package com.jaltevio.edit.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.topic.binding.EditRootBinding
import com.jaltevio.edit.ui.add.AddTopicsFragment
import com.jaltevio.edit.ui.manage.ManageTopicsFragment
import com.jaltevio.news.R

/**
 * Editing the followed topics: the toggle switches between adding topics and managing the
 * followed ones.
 */
class EditFragment : Fragment(R.layout.edit_root) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = EditRootBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                val page = if (checkedId == binding.manageTopicsButton.id) ManageTopicsFragment() else AddTopicsFragment()
                childFragmentManager.beginTransaction().replace(binding.editRootFragment.id, page).commit()
            }
        }
        if (savedInstanceState == null) binding.toggleGroup.check(binding.addTopicsButton.id)
    }
}
