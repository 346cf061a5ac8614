package com.weldetro.crash_detect.domain.utils.timer
