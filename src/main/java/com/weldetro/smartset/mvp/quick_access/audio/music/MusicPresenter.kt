package com.weldetro.smartset.mvp.quick_access.audio.music
