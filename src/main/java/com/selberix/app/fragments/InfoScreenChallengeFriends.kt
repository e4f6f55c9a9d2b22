/*
 * An onboarding page whose one Next button plays the click sound with vibration and then moves to
 * the following page through the generated navigation action.
 */
package com.selberix.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selberix.app.databinding.FragmentInfoScreenChallengeFriendsBinding
import com.selberix.app.helpers.AppUtils

/**
 * Second onboarding screen (challenging friends); Next opens InfoScreenFindHiddenObjects.
 */
class InfoScreenChallengeFriends : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentInfoScreenChallengeFriendsBinding.inflate(inflater, container, false)
        binding.ibNext.setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            // navigate comes from BaseFragment. The Directions method exists only while the
            // navigation graph defines this action for this destination.
            navigate(InfoScreenChallengeFriendsDirections
                .actionInfoScreenChallengeFriendsToInfoScreenFindHiddenObjects())
        }
        return binding.root
    }
}
