/*
 * Inflates a fixed layout and returns its root, with no state, arguments or listeners of its own.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import com.weldetro.smartset.databinding.FragmentEmptyRecordListBinding

class EmptyRecordsListFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayoutCompat {
        // Passing false leaves attaching the view to the fragment framework, so it is not added to
        // the container twice.
        val binding = FragmentEmptyRecordListBinding.inflate(layoutInflater,container,false)
        return binding.root
    }
}
