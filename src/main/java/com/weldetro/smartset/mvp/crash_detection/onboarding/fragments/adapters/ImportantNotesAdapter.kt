/*
 * RecyclerView adapter that lists notes, each pairing an icon with a text resource, and by default
 * shows four notes in the listed order. onCreateViewHolder inflates a row binding and wraps it in
 * ImportantNotesViewHolder. onBindViewHolder then hands the note at that position to the holder's
 * bind.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding.fragments.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ItemCdImportantNotesBinding

class ImportantNotesAdapter(
    private val notesList: List<Note> =
        mutableListOf(
            Note(R.drawable.ic_wifi_32dp, R.string.crashDetOnboardingFirstScreenFirstNote),
            Note(R.drawable.ic_road_32dp, R.string.crashDetOnboardingFirstScreenSecondNote),
            Note(R.drawable.ic_bluetooth_32dp, R.string.crashDetOnboardingFirstScreenThirdNote),
            Note(R.drawable.ic_battery_32dp, R.string.crashDetOnboardingFirstScreenFourthNote),
        ),
) : RecyclerView.Adapter<ImportantNotesViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ImportantNotesViewHolder {
        // Inflated with attachToParent false, since RecyclerView attaches the row itself.
        val binding =
            ItemCdImportantNotesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return ImportantNotesViewHolder(binding)
    }

    /**
     * The count follows the list given, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = notesList.size

    override fun onBindViewHolder(
        holder: ImportantNotesViewHolder,
        position: Int,
    ) = holder.bind(notesList[position])
}
