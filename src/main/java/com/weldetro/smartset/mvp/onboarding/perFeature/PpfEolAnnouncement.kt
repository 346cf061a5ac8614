package com.weldetro.smartset.mvp.onboarding.perFeature

import androidx.fragment.app.DialogFragment

/**
 * The pay-per-feature end-of-life announcement. AnnouncementDialogsHandler only keeps and
 * dismisses an instance; nothing shows it yet.
 */
class PpfEolAnnouncement : DialogFragment()
