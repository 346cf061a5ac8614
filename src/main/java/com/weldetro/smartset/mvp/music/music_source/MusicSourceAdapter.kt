/*
 * Shows a fixed list of music sources as rows, each with an icon, a label and a check mark on the
 * one that is selected. Only the third-party row shows an info button. Tapping a row reports the
 * source to the listener and then moves the check mark to it. `setEnabled` and
 * `updateSelectedMusicSource` both change adapter state and rebind every row, so the whole list
 * always reflects the current selection and enabled flag.
 */
package com.weldetro.smartset.mvp.music.music_source

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.databinding.ItemMusicSourceBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show

class MusicSourceAdapter(
    private val musicSourceList: List<MusicSource>,
    private val listener: MusicSourceClickListener,
    private var selectedMusicSource: MusicSource?
) : BaseAdapter<MusicSourceAdapter.MusicSourceViewHolder>() {

    /**
     * Applies to every row at once; it is read during each bind, so a change only shows after a
     * rebind.
     */
    private var isEnabled: Boolean = true

    /**
     * Returns the raw `MusicSource` typed as `Any`, so callers must cast it.
     */
    override fun getItemAtPosition(position: Int): Any = musicSourceList[position]

    /**
     * Every row uses the same layout, so the second argument is not used.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int) = MusicSourceViewHolder(
        ItemMusicSourceBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
    )

    override fun onBindViewHolder(holder: MusicSourceViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Rebinds all rows because the greyed-out look is applied only inside `bind`.
     */
    fun setEnabled(value: Boolean) {
        isEnabled = value
        notifyDataSetChanged()
    }

    override fun getItemCount() = musicSourceList.size

    /**
     * Holders are recycled between positions, so `bind` must reset every view it might have
     * changed for another source.
     */
    inner class MusicSourceViewHolder(private val binding: ItemMusicSourceBinding) :
        BaseViewHolder(binding.root) {

        /**
         * One click listener instance per holder serves every position it is bound to; it finds
         * the source through the view tag, not through a captured position.
         */
        private val onItemClickListener = OnItemClickListener()

        private val onInfoClickListener = OnInfoClickListener()

        override fun bind(position: Int) {
            val musicSource = musicSourceList[position]
            binding.applyBinding {
                // Hidden first so that a holder reused from the third-party row does not keep its
                // info button on other sources.
                itemMusicSourceInfo.hide()
                when (musicSource) {
                    MusicSource.SPOTIFY -> {
                        itemMusicSourceImage.setImageResource(R.drawable.ic_spotify)
                        itemMusicSourceName.setText(R.string.musicMusicSourceSpotify)
                    }
                    MusicSource.MUSIC_PLAYER -> {
                        itemMusicSourceImage.setImageResource(R.drawable.ic_cardo_player)
                        itemMusicSourceName.setText(R.string.musicMusicSourceConnectPlayer)
                    }
                    MusicSource.THIRD_PART -> {
                        itemMusicSourceImage.setImageResource(R.drawable.ic_other_player)
                        itemMusicSourceName.setText(R.string.musicMusicSourceOtherMusicApplication)
                        itemMusicSourceInfo.show()
                        itemMusicSourceInfo.setOnClickListener(onInfoClickListener)
                    }
                }
                if (musicSource == selectedMusicSource) {
                    itemCheckIcon.show()
                } else {
                    itemCheckIcon.hide()
                }

                // The shared click listener reads the source from here, so the tag must be
                // refreshed on every bind.
                itemView.tag = musicSource
                itemView.setOnClickListener(onItemClickListener)

                itemView.isEnabled = isEnabled
                itemView.isClickable = isEnabled
                // The info button is only made non-clickable, not disabled, so its appearance does
                // not change with the enabled flag.
                itemMusicSourceInfo.isClickable = isEnabled

                // Reads back the flag set just above, so the colours always match the row's
                // enabled state. For example, when disabled, the label turns to the lighter grey,
                // the icon drops to half opacity and the check mark is tinted.
                if (itemView.isEnabled) {
                    itemMusicSourceName.setTextColor(
                        ContextCompat.getColor(
                            itemView.context, R.color.deprecated_grey_900
                        )
                    )
                    itemMusicSourceImage.alpha = 1f
                    itemCheckIcon.clearColorFilter()
                } else {
                    itemMusicSourceName.setTextColor(
                        ContextCompat.getColor(
                            itemView.context, R.color.deprecated_grey_600
                        )
                    )
                    itemMusicSourceImage.alpha = 0.5f
                    itemCheckIcon.setColorFilter(
                        ContextCompat.getColor(
                            itemView.context, R.color.deprecated_grey_600
                        )
                    )
                }
            }
        }

        inner class OnItemClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                // The cast relies on the tag set in `bind`; a view without a `MusicSource` tag
                // would throw here.
                val musicSource = v?.tag as MusicSource
                // The listener is told about the new source before the check mark moves.
                listener.onMusicSourceChangeListener(musicSource)
                updateSelectedMusicSource(musicSource)
            }
        }

        inner class OnInfoClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onOtherPlayerInfoClickListener()
            }
        }
    }

    /**
     * A null value clears the check mark from every row, since no source equals null.
     */
    fun updateSelectedMusicSource(musicSource: MusicSource?) {
        this.selectedMusicSource = musicSource
        notifyDataSetChanged()
    }
}
