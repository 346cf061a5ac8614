package com.weldetro.smartset.data.repository.network.fetch_file

/**
 * File-private so it does not clash with the TAG constants of other files in this package.
 */
private const val TAG = "FetchFileRepositoryImpl"
