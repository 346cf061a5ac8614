/*
 * Single-method callback asking its implementer to request contact-reading permission.
 */
package com.weldetro.smartset.mvp.phone;

public interface AskReadContactsPermisionListener {
    void askReadContactPermission();
}
