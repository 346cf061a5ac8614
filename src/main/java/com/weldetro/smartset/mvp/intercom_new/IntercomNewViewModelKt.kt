package com.weldetro.smartset.mvp.intercom_new
