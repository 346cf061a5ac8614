package com.bosch.myspin.serversdk;

/**
 * Internal class for maintaining Screen type names. 
 */
public abstract class ScreenTypeNames {

    /** 
     * @param type the screen type
     * @return the name of the given screen type
     */
    public static String typeName(int type) {
        // Unknown types yield the literal text "null", never a null reference.
        switch (type) {
        case 1:
            return "ACTIVITY";
        case 2:
            return "PRESENTATION";
        default:
            return "null";
        }
    }
}
