package com.weldetro.smartset.listener;

/**
 * Choices of the pair-more-riders sheet.
 */
public interface OnPairRidersInteractionListener {
    void onPairMoreRidersClick();
    void onPairNewPassangerClick();
}
