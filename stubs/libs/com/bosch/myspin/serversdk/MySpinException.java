// Stand-in for the in-car projection SDK (mySPIN server SDK, not served by any registry): the
// exception its calls throw when the head unit cannot do what was asked.
package com.bosch.myspin.serversdk;

public class MySpinException extends Exception {

    public MySpinException(String message) {
        super(message);
    }
}
