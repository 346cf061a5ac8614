/*
 * Bundles the data and network VoIP modules into one loadable list.
 */
package com.pelrorel.voip.infrastructure.di.modules

val voipModule = listOf(
    dataVoipModule,
    networkVoipModule
)
