/*
 * newInstance stores the callback in a field, and onCreateView wires the two buttons to call it
 * with PLAY_ALL or SELECT_FILES.
 */
package com.weldetro.smartset.mvp.music.unreachable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.weldetro.smartset.databinding.FragmentMusicNoMediaBinding

/**
 * Shown while the player has no tracks: asks for storage access to play every track or to pick
 * files, and hands the chosen action to onPermissionAction.
 */
class MusicNoMediaFragment : Fragment() {
    private var binding: FragmentMusicNoMediaBinding? = null
    /**
     * Only newInstance sets this. While it is null, the buttons' ?.invoke calls do nothing.
     */
    private var onPermissionAction: ((PlayerPermissionAction) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The buttons are wired through a non-null local, which is then stored so onDestroyView
        // can release it.
        val binding = FragmentMusicNoMediaBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.btnNoPermissionPlayAll.setOnClickListener { onPermissionAction?.invoke(PlayerPermissionAction.PLAY_ALL) }
        binding.btnNoPermissionSelectFiles.setOnClickListener { onPermissionAction?.invoke(PlayerPermissionAction.SELECT_FILES) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view.
        binding = null
    }

    companion object {
        fun newInstance(onPermissionAction: (PlayerPermissionAction) -> Unit) = MusicNoMediaFragment().apply {
            this.onPermissionAction = onPermissionAction
        }
    }
}
