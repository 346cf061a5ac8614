package com.weldetro.smartset.mvp.voice_recording.recording
