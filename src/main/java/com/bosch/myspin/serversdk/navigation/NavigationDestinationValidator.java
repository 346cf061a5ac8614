package com.bosch.myspin.serversdk.navigation;

import android.location.Location;
import android.os.Bundle;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Validator class for a destination in a navigation process.
 **/

public class NavigationDestinationValidator {
    /** Log tag for this class */
    private static final Logger.LogComponent logComponent = Logger.LogComponent.NavigateTo;

    /** Input keys for a destination bundle extras*/
    private final String[] extraKeys = {"com.bosch.myspin.EXTRA_NAVIGATION_DESTINATION_COUNTRY",
                "com.bosch.myspin.EXTRA_NAVIGATION_DESTINATION_CITY", "com.bosch.myspin.EXTRA_NAVIGATION_DESTINATION_CROSSSTREET",
                "com.bosch.myspin.EXTRA_NAVIGATION_DESTINATION_HOUSENO", "com.bosch.myspin.EXTRA_NAVIGATION_DESTINATION_POSTCODE",
             "com.bosch.myspin.EXTRA_NAVIGATION_DESTINATION_STREET", "com.bosch.myspin.EXTRA_NAVIGATION_DESTINATION_REGION" };
   
    /**
     * Method to check if the incoming destination location is valid
     * 
     * @param location destination location to be checked
     * @return true if the destination is valid, else false
     */

    public boolean isValidLocation(final Location location) {
        Logger.logDebug(logComponent, "NavigationDestinationValidator/isValidLocation");
        // Only null is rejected. Any non-null Location passes, and its coordinates are not
        // checked.
        if (location != null) {
            return true;
        }
        return false;
    }

    /**
     * Method to check if the incoming destination bundle is valid or not
     * 
     * @param placeMarkBundle the destination bundle to be checked
     * @return true if the incoming destination is valid, else false
     * */
    public boolean isValidPlaceMark(Bundle placeMarkBundle) {
        Logger.logDebug(logComponent, "NavigationDestinationValidator/isValidPlaceMark");
        if (placeMarkBundle != null) {
            for (String key : extraKeys) {
                // A missing key reads as "", so an absent field counts as empty. One non-empty
                // address field out of the seven is enough.
                String value = placeMarkBundle.getString(key, "");
                if (value.isEmpty() == false) {
                    return true;
                }
            }
            // A bundle with only a description and no address field is rejected, because the
            // description key is not in extraKeys.
            return false;
        }
        return false;
    }

    /**
     * Method to normalize the incoming destination structure
     * 
     * @param bundle to be normalized
     * */
    public void normalizePlaceMark(Bundle bundle) {
        Logger.logDebug(logComponent, "NavigationDestinationValidator/normalizePlaceMark");
        // The bundle must be non-null. This fills every absent description or address key with ""
        // so that readers always get a non-null string. Existing values, including empty ones, are
        // left as they are.
        String description = bundle.getString("com.bosch.myspin.EXTRA_NAVIGATION_DESTINATION_DESCRIPTION");
        if (description == null) {
            bundle.putString("com.bosch.myspin.EXTRA_NAVIGATION_DESTINATION_DESCRIPTION", "");
        }
        for(String key: extraKeys){
            String data = bundle.getString(key);
            if (data == null) {
                bundle.putString(key, "");
            }

        }
    }

}
