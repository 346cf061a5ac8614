package com.bosch.myspin.serversdk.service.common;

/**
 * Class to provide the number of layout rows for a given value.
 */
public class RowCountProvider {
    /**
     * Function to return the number of layout rows for the given screen height
     * @param screenHeight The screen height
     * @return Number of layout rows
     */
    public int getLayoutRowCount(int screenHeight) {

        /** Default number of rows */
        int layoutRowCount = 6;
        // Heights of zero or below, and 76 to 100, keep the default of 6 rows; 75 gives 5, 110
        // gives 7, 130 gives 8.
        if (screenHeight > 0) {
            if(screenHeight <= 75) {
                layoutRowCount = 5;
            } else if(screenHeight > 100 && screenHeight <= 125) {
                layoutRowCount = 7;
            } else if(screenHeight > 125) {
                layoutRowCount = 8;
            }
        }
        return layoutRowCount;
    }
}
