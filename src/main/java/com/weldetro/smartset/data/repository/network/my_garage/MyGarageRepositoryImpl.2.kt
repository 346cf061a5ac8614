package com.weldetro.smartset.data.repository.network.my_garage

/**
 * File-private, so these tags can be seen only inside this file.
 */
private const val TAG = "MyGarageRepository"
private const val REQUEST_FILE_SIZE_TAG = "RequestFileSize"
