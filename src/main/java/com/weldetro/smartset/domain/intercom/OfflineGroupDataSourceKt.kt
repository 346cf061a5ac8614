package com.weldetro.smartset.domain.intercom
