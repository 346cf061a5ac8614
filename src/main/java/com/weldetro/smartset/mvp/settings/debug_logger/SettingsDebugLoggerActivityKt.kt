package com.weldetro.smartset.mvp.settings.debug_logger
