package com.pelrorel.voip.ui.screen.group.view

/**
 * Span count for the members list, so each row holds up to three members.
 */
private const val MEMBERS_SPAN_COUNT = 3
