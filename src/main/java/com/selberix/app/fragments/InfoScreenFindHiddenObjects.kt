/*
 * The closing onboarding page, whose Next button plays the click sound with vibration and then
 * leaves onboarding for the main menu.
 */
package com.selberix.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selberix.app.databinding.FragmentInfoScreenFindHiddenObjectsBinding
import com.selberix.app.helpers.AppUtils

/**
 * Last onboarding screen (finding hidden objects); Next opens the main menu.
 */
class InfoScreenFindHiddenObjects : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentInfoScreenFindHiddenObjectsBinding.inflate(inflater, container, false)
        binding.ibNext.setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            // Renaming or removing this action in the navigation graph removes the generated
            // method, and this call stops compiling.
            navigate(InfoScreenFindHiddenObjectsDirections
                .actionInfoScreenFindHiddenObjectsToMainMenuFragment())
        }
        return binding.root
    }
}
