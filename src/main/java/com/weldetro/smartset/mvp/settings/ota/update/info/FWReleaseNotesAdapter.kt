/*
 * Shows firmware release notes as a list of rows, one per string in the constructor list. The item
 * count, getItemAtPosition and each holder's bind all index that same list, so a row at position n
 * always shows the nth note.
 */
package com.weldetro.smartset.mvp.settings.ota.update.info

import android.view.LayoutInflater
import android.view.ViewGroup
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.databinding.ItemReleaseNoteBinding

class FWReleaseNotesAdapter(
    private val releaseNotesList: List<String>
) : BaseAdapter<FWReleaseNotesAdapter.ReleaseNoteViewHolder>() {

    override fun getItemAtPosition(position: Int): Any = releaseNotesList[position]

    /**
     * The parent is passed only so the row's layout parameters can be resolved; false leaves
     * attaching the row to the adapter's host.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ReleaseNoteViewHolder =
        ReleaseNoteViewHolder(
            ItemReleaseNoteBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )

    override fun getItemCount() = releaseNotesList.size

    inner class ReleaseNoteViewHolder(val binding: ItemReleaseNoteBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(position: Int) {
            // A position outside the list's bounds throws IndexOutOfBoundsException.
            val releaseNote = releaseNotesList[position]
            binding.releaseNoteDescription.text = releaseNote
        }
    }
}
