/*
 * Mutable holder for one position fix; string fields start empty rather than null, and the has
 * flags mark which optional numbers were filled.
 */
package com.bosch.myspin.serversdk;

public final class NmeaSentence {
    public double altitude;
    public double course;
    public boolean hasSpeed;
    public double latitude;
    public boolean hasAltitude;
    public boolean hasCourse;
    public String utcTime = "";
    public String latitudeDirection = "";
    public double longitude;
    public String longitudeDirection = "";
    public double speed;
    public String status = "";

    /**
     * Instantiates a new nmea sentence.
     */
    public NmeaSentence() {
    }
}
