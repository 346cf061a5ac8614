package com.pelrorel.voip.ui.screen.group.settings.remove_members

/**
 * Span count for the members-to-remove layout, kept as one shared constant.
 */
const val MEMBERS_TO_REMOVE_SPAN_COUNT = 3
