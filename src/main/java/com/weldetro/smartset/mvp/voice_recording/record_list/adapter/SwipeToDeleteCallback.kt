package com.weldetro.smartset.mvp.voice_recording.record_list.adapter
