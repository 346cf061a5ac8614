package com.weldetro.smartset.utils
