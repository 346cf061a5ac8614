package com.bosch.myspin.serversdk.navigation;

import android.os.IInterface;

/*
 * Binder interface of the navigation.
 */
public interface INavigation extends IInterface {

    /**
     * Method to get the navigation status
     *
     * @return the status of the navigation
     */
    public int getStatus();

    /**
     * Method to check if the navigation is active.
     *
     * @return true if the navigation is active, else false
     */
    public boolean isNavigating();

    /**
     * Method to check if the navigation has a route.
     *
     * @return true if a route is set, else false
     */
    public boolean hasRoute();

}
