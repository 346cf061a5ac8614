/*
 * Callbacks a connection animation uses to report when its result stage starts and how it ended.
 */
package com.weldetro.smartset.listener;

public interface AnimationConnectingListener {
    void onAnimationConnectedFinished();
    void onAnimationDisconnectedFinished();
    void onAnimationStarted(boolean connected);
    void onAnimationTimeOutDisconnected();
}
