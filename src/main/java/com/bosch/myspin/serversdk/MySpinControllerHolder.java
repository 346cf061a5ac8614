/*
 * Wraps a ConnectionManager2 as a FeatureController, and DialogManager casts its controller back
 * to this type.
 */
package com.bosch.myspin.serversdk;

public final class MySpinControllerHolder implements FeatureController {
    public final ConnectionManager2 controller;

    public MySpinControllerHolder(final ConnectionManager2 controller) {
        this.controller = controller;
    }
}
