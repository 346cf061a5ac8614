package com.weldetro.crash_detect.data.managers.wake
