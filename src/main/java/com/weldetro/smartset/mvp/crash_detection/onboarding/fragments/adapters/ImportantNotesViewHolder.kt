/*
 * Row holder that fills one important-notes row from a Note, resolving its drawable and string
 * through the row's own context.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding.fragments.adapters

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.databinding.ItemCdImportantNotesBinding

class ImportantNotesViewHolder(
    val item: ItemCdImportantNotesBinding,
) : RecyclerView.ViewHolder(item.root) {
    fun bind(note: Note) {
        item.icon.setImageDrawable(
            ContextCompat.getDrawable(
                item.root.context,
                note.icon,
            ),
        )
        // An id that is not a real resource makes these lookups throw.
        item.description.text = item.root.context.getString(note.description)
    }
}
