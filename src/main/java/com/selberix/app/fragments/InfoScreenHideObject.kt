/*
 * The opening onboarding page, whose Next button plays the click sound with vibration and then
 * moves on to the challenge-friends page.
 */
package com.selberix.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selberix.app.databinding.FragmentInfoScreenHideObjectBinding
import com.selberix.app.helpers.AppUtils

/**
 * First onboarding screen (hiding objects); Next opens InfoScreenChallengeFriends.
 */
class InfoScreenHideObject : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentInfoScreenHideObjectBinding.inflate(inflater, container, false)
        binding.ibNext.setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            // The page order lives in the navigation graph's actions, and each page names only its
            // successor.
            navigate(InfoScreenHideObjectDirections
                .actionInfoScreenHideObjectToInfoScreenChallengeFriends())
        }
        return binding.root
    }
}
