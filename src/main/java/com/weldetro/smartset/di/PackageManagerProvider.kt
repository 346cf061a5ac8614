/*
 * Holds a Context and declares no members of its own.
 */
package com.weldetro.smartset.di

import android.content.Context

class PackageManagerProvider(private val context: Context)
