/*
 * Parses a GGA-style NMEA sentence into an NmeaSentence. The string is cut at '*' and split on
 * commas. Only if at least 15 fields exist, the fix-quality field is not "0" and the whole-number
 * parts of latitude and longitude have 4 and 5 digits does a point get built. Latitude and
 * longitude become signed decimal degrees, and altitude is stored when present. A rejected input
 * throws ParseException, while a malformed number in any parsed field throws NumberFormatException
 * instead.
 */
package com.bosch.myspin.serversdk;

import java.text.ParseException;

public final class NmeaParser {
    public static volatile NmeaParser instance;

    /**
     * Parses NMEA string to NmeaSentence
     *
     * @param nmeaStr NMEA string
     */
    public static NmeaSentence parse(String nmeaStr) throws ParseException {
        NmeaSentence point = null;
        String[] matches;

        boolean parsing = true;

        if (nmeaStr == null || nmeaStr.isEmpty()) {
            parsing = false;
        } else {
            // The -1 limit keeps trailing empty fields:
            // "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47" yields 15
            // fields, the last two empty, and would yield only 13 and be rejected without it.
            String data = nmeaStr.split("\\*")[0];
            matches = data.split(",", -1);
            // An empty latitude or longitude field splits to a single empty string and fails the
            // length test, so both must be present; an empty fix-quality field passes.
            if (matches.length < 15 || matches[6].equals("0") || matches[2].split("\\.")[0].length() != 4
                    || matches[4].split("\\.")[0].length() != 5) {
                parsing = false;
            }
        }

        if (parsing) {
            point = new NmeaSentence();

            matches = nmeaStr.split("\\*")[0].split(",", -1);

            // - 1- GGA - Global Positioning System Fix Data
            //    1, 2,      3, 4,      5, 6, 7,  8, 9,     10, 11, 12,  13, >14>
            point.utcTime = matches[1];

            // latitude
            String latitudeStr = matches[2];
            point.latitudeDirection = matches[3];
            if (!latitudeStr.equals("") && !matches[3].equals("")) {
                String latDirection = point.latitudeDirection;
                // Degrees are the first two digits and the rest is minutes: "4807.038" gives 48 +
                // 7.038 / 60 = 48.1173. Any direction other than "N", not only "S", makes the
                // value negative.
                String latestr1 = latitudeStr.substring(0, 2);
                String latestr2 = latitudeStr.substring(2);
                double latFirst = Double.parseDouble(latestr1);
                double latSecond = Double.parseDouble(latestr2);
                latSecond /= 60;
                double latitude = latFirst + latSecond;
                if (!latDirection.equals("N")) {
                    latitude *= -1;
                }
                point.latitude = latitude;
            }

            // longitude
            String longitudeStr = matches[4];
            point.longitudeDirection = matches[5];
            if (!longitudeStr.equals("") && !matches[5].equals("")) {
                String longDirection = point.longitudeDirection;
                // "01131.000" gives 11 + 31.000 / 60 = 11.5167. This is computed in float, so it
                // keeps fewer digits than latitude before being widened to double. Any direction
                // other than "E" negates it.
                String longstr1 = longitudeStr.substring(0, 3);
                String longstr2 = longitudeStr.substring(3);
                float longFirst = Float.parseFloat(longstr1);
                float longSecond = Float.parseFloat(longstr2);
                longSecond /= 60;
                float longitude = longFirst + longSecond;
                if (!longDirection.equals("E")) {
                    longitude *= -1;
                }
                point.longitude = longitude;
            }

            // fix quality
            if (!matches[6].equals("")) {
                int fixQuality = Integer.parseInt(matches[6]);
            }

            // num sats
            if (!matches[7].equals("")) {
                int numSats = Integer.parseInt(matches[7]);
            }

            // hdop
            if (!matches[8].equals("")) {
                double hdop = Double.parseDouble(matches[8]);
            }

            // altitude
            if (!matches[9].equals("") && !matches[10].equals("")) {
                // Altitude is stored as given, and hasAltitude is set only when both the value and
                // unit fields are non-empty.
                double altitude = Double.parseDouble(matches[9]);
                String altitudeUnit = matches[10];
                point.altitude = altitude;
                point.hasAltitude = true;
            }

            // geoid
            if (!matches[11].equals("") && !matches[12].equals("")) {
                double geoid = Double.parseDouble(matches[11]);
                String geoidUnit = matches[12];
            }

            // age of differential
            if (!matches[13].equals("")) {
                double ageOfDifferential = Double.parseDouble(matches[13]);
            }

            // Station ID
            String stationId = matches[14];
        }

        // point is null exactly when validation rejected the input; the error offset is -1.
        if (point == null) {
            throw new ParseException("failed to parse NMEA: " + nmeaStr, -1);
        }

        return point;
    }

}
