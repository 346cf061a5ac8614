package com.weldetro.smartset.mvp.onboarding.perFeature

/**
 * View type ids for the two onboarding pages; they must stay distinct.
 */
private const val FIRST_PAGE_VIEW_TYPE = 0
private const val SECOND_PAGE_VIEW_TYPE = 1
