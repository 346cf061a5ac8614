package com.weldetro.smartset.mvp.dialog
