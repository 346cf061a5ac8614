/*
 * Runnable that calls showKeyboard on the given handler, so showing the keyboard can be posted to
 * a queue.
 */
package com.bosch.myspin.serversdk;

public final class KeyboardShowTask implements Runnable {
    public final KeyboardHandler keyboardHandler;

    public KeyboardShowTask(KeyboardHandler keyboardHandler) {
        this.keyboardHandler = keyboardHandler;
    }

    @Override
    public void run() {
        keyboardHandler.showKeyboard();
    }
}
