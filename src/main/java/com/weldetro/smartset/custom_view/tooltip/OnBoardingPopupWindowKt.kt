package com.weldetro.smartset.custom_view.tooltip
