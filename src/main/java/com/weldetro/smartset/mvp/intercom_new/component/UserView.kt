/*
 * A LinearLayout that inflates a voice-call control panel, passes each user interaction to an
 * optional UserViewDelegate, and redraws itself from a LiveKit ConnectionState. Every listener
 * calls the delegate through a null-safe call, so events are dropped while no delegate is set,
 * including any fired during construction. Assigning connectionState runs updateViewsForState,
 * which sets the status text and the StatefulButton state, locks or unlocks the name fields, and
 * starts or stops a one-second call-duration Timer. That timer ticks on its own thread and posts
 * label text back to the view. Window attach and detach stop the timer and, for a call that is
 * still connected, restart it.
 */
package com.weldetro.smartset.mvp.intercom_new.component

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import com.weldetro.smartset.R
import com.weldetro.smartset.utils.extensions.hideKeyboard
import io.livekit.android.room.ConnectionState
import java.util.Timer
import java.util.TimerTask

class UserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    // Delegate
    var delegate: UserViewDelegate? = null

    /**
     * The setter runs on every assignment, even of the same value. Assigning CONNECTED twice
     * therefore restarts the timer and resets the displayed duration to 0:00.
     */
    var connectionState: ConnectionState = ConnectionState.DISCONNECTED
        set(value) {
            field = value
            updateViewsForState()
        }

    /**
     * A blank or whitespace-only title is shown as "Undefined". Until this is first assigned, the
     * label keeps whatever text the layout gives it.
     */
    var roomTitle: String = ""
        set(value) {
            field = value
            roomName.text = if (value.isBlank()) "Undefined" else value
        }

    // Core views
    private val userNameEditText: EditText
    private val roomNameEditText: EditText
    private val statusLabel: TextView
    private val callDurationLabel: TextView
    private val actionButton: StatefulButton

    // Audio controls
    private val seekbarVolume: SeekBar
    private val audioFocusSwitch: Switch
    private val volumeLabel: TextView
    private val roomName: TextView

    // Room buttons
    private val buttonRoom1: Button
    private val buttonRoom2: Button
    private val buttonRoom3: Button
    private val buttonRoom4: Button
    private val buttonSwitchRoom: Button

    // Settings switches
    private val publicModeSwitch: Switch
    private val echoCancelationSwitch: Switch
    private val noiseSuppressionSwitch: Switch
    private val autoGainControlSwitch: Switch
    private val typingNoiseDetectionSwitch: Switch
    private val highpassFilterSwitch: Switch

    private val publicModeUrlOverride: EditText
    private val switchMute: Switch

    // Timer
    private var callDurationTimer: Timer? = null
    /**
     * Wall-clock start of the current call, in milliseconds. It is written on the UI thread and
     * read by the timer thread on each tick.
     */
    private var callStartTime: Long = 0L

    // Constructor
    init {
        // Inflate layout
        LayoutInflater.from(context).inflate(R.layout.voip_view_user, this, true)

        // Set orientation
        orientation = VERTICAL

        // Initialize views
        userNameEditText = findViewById(R.id.view_user_user_name_edit_text)
        roomNameEditText = findViewById(R.id.view_user_room_name_edit_text)
        statusLabel = findViewById(R.id.view_user_status)
        callDurationLabel = findViewById(R.id.view_user_call_duration)
        actionButton = findViewById(R.id.view_user_action_button)
        seekbarVolume = findViewById(R.id.seekbar_volume)
        audioFocusSwitch = findViewById(R.id.audio_focus_switch)
        volumeLabel = findViewById(R.id.volume_text)
        roomName = findViewById(R.id.room_name)
        buttonRoom1 = findViewById(R.id.room_1)
        buttonRoom2 = findViewById(R.id.room_2)
        buttonRoom3 = findViewById(R.id.room_3)
        buttonRoom4 = findViewById(R.id.room_4)
        buttonSwitchRoom = findViewById(R.id.switch_room)
        publicModeSwitch = findViewById(R.id.public_mode_switch)
        echoCancelationSwitch = findViewById(R.id.echo_cancellation_switch)
        noiseSuppressionSwitch = findViewById(R.id.noise_supression_switch)
        autoGainControlSwitch = findViewById(R.id.auto_gain_control_switch)
        typingNoiseDetectionSwitch = findViewById(R.id.typing_noise_detection_switch)
        highpassFilterSwitch = findViewById(R.id.highpass_filter_switch)
        publicModeUrlOverride = findViewById(R.id.public_mode_url_override)
        switchMute = findViewById(R.id.mute)

        setupViews()
        // The initial state is DISCONNECTED, so this enables both text fields and sets the
        // duration label to "Call Duration: 0:00".
        updateViewsForState()
    }

    /**
     * Only DISCONNECTED re-enables the text fields and only CONNECTING disables them. The other
     * states leave them as they are, so the fields stay locked from CONNECTING until DISCONNECTED.
     * RECONNECTING and RESUMING leave the timer running. A later CONNECTED restarts it from zero.
     */
    private fun updateViewsForState() {
        when (connectionState) {
            ConnectionState.DISCONNECTED -> {
                statusLabel.text = "Disconnected"
                actionButton.state = StatefulButton.ButtonState.CONNECT
                stopCallDurationTimer()
                setInputEnabled(true)
            }
            ConnectionState.CONNECTING -> {
                setInputEnabled(false)
                statusLabel.text = "Connecting"
                actionButton.state = StatefulButton.ButtonState.LOADING
            }
            ConnectionState.CONNECTED -> {
                statusLabel.text = "Connected"
                actionButton.state = StatefulButton.ButtonState.DISCONNECT
                startCallDurationTimer()
            }
            ConnectionState.RECONNECTING -> {
                statusLabel.text = "Reconnecting"
                actionButton.state = StatefulButton.ButtonState.LOADING
            }
            ConnectionState.RESUMING -> {
                statusLabel.text = "Resuming"
                actionButton.state = StatefulButton.ButtonState.LOADING
            }
        }
    }

    private fun setupViews() {
        // Button click
        actionButton.setOnClickListener {
            // While the button shows LOADING (CONNECTING, RECONNECTING or RESUMING), a tap matches
            // neither branch and does nothing.
            if (connectionState == ConnectionState.CONNECTED) {
                delegate?.didTapDisconnect()
            } else if (connectionState == ConnectionState.DISCONNECTED) {
                delegate?.didTapConnect()
            }
        }

        // Audio focus switch
        audioFocusSwitch.setOnCheckedChangeListener { _, isChecked ->
            delegate?.didChangeAudioFocus(isChecked)
        }

        // Room buttons
        buttonRoom1.setOnClickListener { delegate?.didTapAutoConnectRoom(buttonRoom1.text.toString()) }
        // Each room button passes its own visible label as the room name.
        buttonRoom2.setOnClickListener { delegate?.didTapAutoConnectRoom(buttonRoom2.text.toString()) }
        buttonRoom3.setOnClickListener { delegate?.didTapAutoConnectRoom(buttonRoom3.text.toString()) }
        buttonRoom4.setOnClickListener { delegate?.didTapAutoConnectRoom(buttonRoom4.text.toString()) }
        buttonSwitchRoom.setOnClickListener { delegate?.didTapSwitchRoom() }

        // Mute Switch
        switchMute.setOnCheckedChangeListener { _, isChecked ->
            delegate?.didTapMuteButton(isChecked)
        }

        // Settings switches
        publicModeSwitch.setOnCheckedChangeListener { _, isChecked ->
            val url = publicModeUrlOverride.text.toString().takeIf { it.isNotBlank() }
            // A blank override field is sent as null rather than as an empty string.
            delegate?.didChangePublicMode(isChecked, url)
            // The switch-room button works only in public mode. The URL override is locked while
            // public mode is on, so the value sent above is the one frozen when the mode was
            // enabled.
            buttonSwitchRoom.isEnabled = isChecked
            publicModeUrlOverride.isEnabled = !isChecked
        }

        echoCancelationSwitch.setOnCheckedChangeListener { _, isChecked ->
            delegate?.didChangeEchoCancellation(isChecked)
        }

        noiseSuppressionSwitch.setOnCheckedChangeListener { _, isChecked ->
            delegate?.didChangeNoiseSuppression(isChecked)
        }

        autoGainControlSwitch.setOnCheckedChangeListener { _, isChecked ->
            delegate?.didChangeAutoGainControl(isChecked)
        }

        typingNoiseDetectionSwitch.setOnCheckedChangeListener { _, isChecked ->
            delegate?.didChangeTypingNoiseDetection(isChecked)
        }

        highpassFilterSwitch.setOnCheckedChangeListener { _, isChecked ->
            delegate?.didChangeHighpassFilter(isChecked)
        }

        // Text watchers
        userNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The public-mode switch can only be toggled while the user name holds
                // non-whitespace text. Clearing the name disables the switch but does not change
                // whether it is checked.
                publicModeSwitch.isEnabled = s.toString().isNotBlank()
                delegate?.didUsernameChanged(s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        roomNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                delegate?.didRoomNameChanged(s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Seekbar
        seekbarVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Progress is forwarded whether or not the change came from the user, so setting the
            // seekbar in code also reaches the delegate.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label always shows a denominator of 10, whatever the seekbar's maximum is.
                volumeLabel.text = "Volume: $progress/10"
                delegate?.didVolumeChanged(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * Disabling hides the soft keyboard for each field first, so no keyboard stays open over
     * fields that cannot take input.
     */
    private fun setInputEnabled(enabled: Boolean) {
        if (enabled) {
            userNameEditText.isEnabled = enabled
            roomNameEditText.isEnabled = true
        } else {
            hideKeyboard(userNameEditText)
            hideKeyboard(roomNameEditText)
            userNameEditText.isEnabled = false
            roomNameEditText.isEnabled = false
        }
    }

    private fun startCallDurationTimer() {
        // Cancelling any earlier timer keeps a single ticking thread per view.
        stopCallDurationTimer()
        callStartTime = System.currentTimeMillis()

        callDurationTimer = Timer()
        // The first tick runs at once (delay 0), then one runs every 1000 ms.
        callDurationTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Elapsed time comes from the clock, not from a tick count, so late ticks do not
                // accumulate error. Example: 125,400 ms since the start gives 125 s, shown as
                // "2:05".
                val elapsed = ((System.currentTimeMillis() - callStartTime) / 1000).toInt()
                // TimerTask runs off the main thread, and Android views may only be changed on the
                // UI thread, so the update is posted to the label.
                callDurationLabel.post {
                    callDurationLabel.text = "Call Duration: ${formatCallDuration(elapsed)}"
                }
            }
        }, 0, 1000)
    }

    /**
     * A cancelled Timer cannot be reused, so the reference is cleared and startCallDurationTimer
     * builds a new one.
     */
    private fun stopCallDurationTimer() {
        callDurationTimer?.cancel()
        callDurationTimer = null
        callDurationLabel.text = "Call Duration: 0:00"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A call still in progress resumes its count from the original start time.
        if (connectionState == ConnectionState.CONNECTED && callDurationTimer == null) {
            // startCallDurationTimer overwrites callStartTime with the current time, so the
            // earlier start is saved here and restored afterwards.
            val startTime = callStartTime
            startCallDurationTimer()
            callStartTime = startTime
        }
    }

    override fun onDetachedFromWindow() {
        // This stops the timer thread, which holds a reference to the view's label, once the view
        // leaves the window.
        stopCallDurationTimer()
        super.onDetachedFromWindow()
    }

    /**
     * Minutes are not carried into hours. Example: 3725 s gives 62 minutes and 5 seconds, shown as
     * "62:05". Seconds are zero-padded to two digits. String.format uses the default locale.
     */
    private fun formatCallDuration(duration: Int): String {
        val minutes = duration / 60
        val seconds = duration % 60
        return String.format("%d:%02d", minutes, seconds)
    }

    /**
     * In this view every callback is invoked from a UI listener on the main thread. didTapConnect
     * and didTapDisconnect come only from the action button, and only in the DISCONNECTED or
     * CONNECTED state respectively.
     */
    interface UserViewDelegate {
        // Connection
        fun didTapConnect()
        fun didTapDisconnect()
        fun didTapAutoConnectRoom(roomName: String)

        // Room navigation
        fun didTapSwitchRoom()

        // Input changes
        fun didUsernameChanged(participantName: String)
        fun didRoomNameChanged(roomName: String)

        // Audio controls
        fun didVolumeChanged(volume: Int)
        fun didChangeAudioFocus(enabled: Boolean)
        fun didTapMuteButton(isChecked: Boolean)

        // Settings
        fun didChangePublicMode(enabled: Boolean, urlOverride: String?)
        fun didChangeEchoCancellation(enabled: Boolean)
        fun didChangeNoiseSuppression(enabled: Boolean)
        fun didChangeAutoGainControl(enabled: Boolean)
        fun didChangeTypingNoiseDetection(enabled: Boolean)
        fun didChangeHighpassFilter(enabled: Boolean)
    }
}
