/*
 * RecyclerView adapter that lists tracks with title, artist and formatted duration, marks the
 * selected track with a play or pause icon, and forwards taps and removals to a
 * PlaylistItemClickListener. The list, the selected track, the playing flag and the enabled flag
 * are mutable fields. Each setter replaces one field and calls notifyDataSetChanged, so every
 * visible row rebinds from the current state. When disabled, rows are greyed, swipes are locked
 * and the row container and item view are disabled.
 */
package com.weldetro.smartset.mvp.music

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.databinding.ItemSongInfoPlaylistBinding
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.music.utils.MusicUtils
import com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners.SwipeListener

class MusicPlayerSongsListAdapter(
    private var musicSongsList: List<AudioTrack>,
    private val listener: PlaylistItemClickListener,
    private var selectedMusicSong: AudioTrack?,
    private var isPlaying: Boolean
) : BaseAdapter<MusicPlayerSongsListAdapter.MusicSourceViewHolder>() {
    /**
     * Applies to all rows at once and is changed only through setEnabled.
     */
    private var isEnabled = true


    /**
     * Throws for a position outside the current list.
     */
    override fun getItemAtPosition(position: Int) = musicSongsList[position]

    inner class MusicSourceViewHolder(private val binding: ItemSongInfoPlaylistBinding) :
        BaseViewHolder(binding.root) {

        /**
         * Each holder keeps one SwipeListener and reuses it on every rebind.
         */
        private val swipeListener = SwipeListener()

        override fun bind(position: Int) {
            val song = musicSongsList[position]
            this.binding.applyBinding {
                this.itemSongInfoName.text = song.title
                this.itemSongInfoArtist.text = song.artist
                this.itemSongInfoDuration.text = MusicUtils.getFormatTimeMillis(song.duration)
                // Selection is decided with ==, that is equals, so an equal copy of the selected
                // track also counts as selected.
                if (selectedMusicSong == song) {
                    this.itemSongStateIcon.show()
                } else {
                    this.itemSongStateIcon.hide()
                }

                // The play or pause image follows the single playing flag in every row, but the
                // icon is visible only on the selected row.
                if (isPlaying) {
                    this.itemSongStateIcon.setImageResource(R.drawable.ic_pause)
                } else {
                    this.itemSongStateIcon.setImageResource(R.drawable.ic_play)
                }

                this.itemSongInfoContainer.setOnClickListener {
                    listener.onItemClicked(song)
                }

                this.itemSongInfoRemoveBtn.setOnClickListener {
                    // Closes the revealed row with animation before reporting the removal.
                    this.itemSongInfoSwipeRevealLayout.close(true)
                    listener.onItemRemoved(song)
                }

                this.itemSongInfoSwipeRevealLayout.setSwipeListener(swipeListener)
                // When the adapter is disabled, dragging is locked, so the remove button cannot be
                // revealed by swiping.
                this.itemSongInfoSwipeRevealLayout.setLockDrag(!isEnabled)
                this.itemSongInfoContainer?.isEnabled = isEnabled
                this@MusicSourceViewHolder.itemView.isEnabled = isEnabled
                this@MusicSourceViewHolder.itemView.isClickable = isEnabled
                // Reads back the flag set just above, so this branches on isEnabled.
                if (!this@MusicSourceViewHolder.itemView.isEnabled) {
                    this.itemSongInfoName.setTextColor(
                        ContextCompat.getColor(this@MusicSourceViewHolder.itemView.context, R.color.deprecated_grey_600)
                    )
                    this.itemSongStateIcon.setColorFilter(
                        ContextCompat.getColor(this@MusicSourceViewHolder.itemView.context, R.color.deprecated_grey_600)
                    )

                } else {
                    this.itemSongInfoName.setTextColor(
                        ContextCompat.getColor(this@MusicSourceViewHolder.itemView.context, R.color.deprecated_grey_900)
                    )
                    // Clearing the filter matters because views are recycled: a row bound while
                    // disabled would otherwise keep the grey tint.
                    this.itemSongStateIcon.clearColorFilter()
                }
            }
        }

    }

    /**
     * The second parameter is the view type, not a position, and it is not used here.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): MusicSourceViewHolder {
        val binding = ItemSongInfoPlaylistBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return MusicSourceViewHolder(binding)
    }



    override fun onBindViewHolder(holder: MusicSourceViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return musicSongsList.size
    }

    fun setEnabled(value: Boolean) {
        isEnabled = value
        // Like the other setters, this rebinds every row rather than a single item.
        notifyDataSetChanged()
    }

    fun updateSelectedSong(song: AudioTrack?) {
        selectedMusicSong = song
        this.notifyDataSetChanged()
    }

    fun indexOfSelectedSong(): Int? {
        // Null when no song is selected; -1 when the selected song is not in the current list.
        return selectedMusicSong?.let { musicSongsList.indexOf(it) }
    }

    fun updateSongsPlayList(musicSongsList: List<AudioTrack>) {
        // The list is stored by reference, so later changes to the caller's list show up on the
        // next bind.
        this.musicSongsList = musicSongsList
        this.notifyDataSetChanged()
    }

    fun updatePlayingState(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        this.notifyDataSetChanged()
    }
}
