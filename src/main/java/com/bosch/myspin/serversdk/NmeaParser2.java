package com.bosch.myspin.serversdk;

import java.text.ParseException;

public final class NmeaParser2 {

    public static volatile NmeaParser2 instance = null;

    /**
     * Parsing of a String with NMEA sentence into a NmeaSentence structure.
     *
     * @param sentence a NMEA sentence as raw String
     * @return the Nmea sentence
     */
    public static NmeaSentence parse(String sentence) throws ParseException {
        // Only the part before '*' is parsed. The comma split with limit -1 keeps trailing empty
        // fields, so empty sections still count toward the 12.
        NmeaSentence nmeaSentence = null;

        // check for a valid text sentence
        if (sentence != null && !sentence.isEmpty()) {
            // Split the sentence on the checksum
            String checksumSplit[] = sentence.split("\\*");
            // Split the sentence on the commas
            String sectionSplit[] = checksumSplit[0].split(",", -1);

            /*
             * The NMEA RMC sentence is accepted if it has at least 12 sections separated by
             * commas, a valid status and well-formed latitude and longitude:
             *
             *$GPRMC,(012345.666),(A),(1234.5678),(N),(12345.67890),(W),77.6,85.4,100325,3.3,E*A9
             *
             * 1    UTC time HHMMSS.MMM
             * 2    status A - data valid, V - data not valid
             * 3    Latitude representation ddmm.mmmm
             * 4    Latitude direction N - north, S - south
             * 5    Longitude representation dddmm.mmmm
             * 6    Longitude direction E - east, W - west
             * 7    Speed over ground in knots
             * 8    Track angle in degrees
             * 9    Date in DDMMYY format
             * 10   Magnetic variation in degrees (unused)
             * 11   Magnetic variation direction E - east, W - west (unused)
             */
            if (sectionSplit.length >= 12
                && sectionSplit[2].equalsIgnoreCase("A")
                && sectionSplit[3].split("\\.")[0].length() == 4
                && sectionSplit[5].split("\\.")[0].length() == 5) {
                // The 4-digit latitude and 5-digit longitude checks above keep the fixed substring
                // offsets below in range.
                nmeaSentence = new NmeaSentence();
                // Split the sentence on the checksum
                checksumSplit = sentence.split("\\*");
                // Split the sentence on the commas
                sectionSplit = checksumSplit[0].split(",", -1);

                // 1 - UTC time HHMMSS.MMM
                String sentenceUtcTime = sectionSplit[1];
                nmeaSentence.setUtcTime(sentenceUtcTime);

                // 2 - status
                String sentenceStatus = sectionSplit[2];

                // 3 - Latitude representation ddmm.mmmm - Latitude
                String sentenceLatitude = sectionSplit[3];
                // 4 - Latitude direction N - north, S - south
                String sentenceLatitudeDirection = sectionSplit[4];
                nmeaSentence.setLatitudeDirection(sentenceLatitudeDirection);

                if (!sentenceLatitude.equals("") && !sectionSplit[4].equals("")) {
                    // Latitude direction
                    String direction = nmeaSentence.getLatitudeDirection();

                    // Decimal degrees latitude
                    double latitude;

                    // Decimal degrees = degrees + (minutes / 60)
                    String degrees = sentenceLatitude.substring(0, 2);
                    String minutes = sentenceLatitude.substring(2);

                    // Example: 1234.5678 gives 12 + 34.5678 / 60 = 12.57613 degrees.
                    latitude = Double.parseDouble(degrees) + (Double.parseDouble(minutes) / 60);

                    // Negate the latitude unless direction is N - north
                    if (direction.equals("N")) {
                        nmeaSentence.setLatitude(latitude);
                    } else {
                        // Any direction other than N gives a negative latitude.
                        nmeaSentence.setLatitude(-1 * latitude);
                    }
                }

                // 5 - Longitude representation dddmm.mmmm - Longitude
                String sentenceLongitude = sectionSplit[5];
                // 6 - Longitude direction E - east, W - west
                String sentenceLongitudeDirection = sectionSplit[6];
                nmeaSentence.setLongitudeDirection(sentenceLongitudeDirection);

                if (!sentenceLongitude.equals("") && !sectionSplit[6].equals("")) {
                    // Longitude direction
                    String direction = nmeaSentence.getLongitudeDirection();

                    // Decimal degrees longitude
                    float longitude;

                    // Decimal degrees = degrees + (minutes / 60)
                    String degrees = sentenceLongitude.substring(0, 3);
                    String minutes = sentenceLongitude.substring(3);

                    // Longitude is parsed as float, so it is less precise than latitude. Example:
                    // 12345.67890 gives 123 + 45.6789 / 60, about 123.76131 degrees.
                    longitude = Float.parseFloat(degrees) + (Float.parseFloat(minutes) / 60);

                    // Negate the longitude unless direction is E - east
                    if (direction.equals("E")) {
                        nmeaSentence.setLongitude(longitude);
                    } else {
                        // Any direction other than E gives a negative longitude, as with W in the
                        // example sentence.
                        nmeaSentence.setLongitude(-1 * longitude);
                    }
                }

                // 7 - Speed over ground in knots
                if (!(sectionSplit[7].equals(""))) {
                    // A non-numeric speed or course throws NumberFormatException, not
                    // ParseException.
                    double speed = Double.parseDouble(sectionSplit[7]);
                    nmeaSentence.setSpeed(speed);
                }

                // 8 - Track angle in degrees
                if (!(sectionSplit[8].equals(""))) {
                    double course = Double.parseDouble(sectionSplit[8]);
                    nmeaSentence.setCourse(course);
                }

                // 9 - Date in DDMMYY format, kept as the sentence status
                nmeaSentence.setStatus(sectionSplit[9]);

                // 10 - Magnetic variation in degrees (unused)
                // 11 - Magnetic variation direction E - east, W - west (unused)
                if (!(sectionSplit[10].equals("") || sectionSplit[11].equals(""))) {
                    // The values are parsed but not stored; a non-numeric variation still aborts
                    // with NumberFormatException.
                    double magneticVariation = Double.parseDouble(sectionSplit[10]);
                    String magneticVariationDirection = sectionSplit[11];
                }
            }
            else {
                // An offset of -1 means no error position is given.
                throw new ParseException("failed to parse NMEA: " + sentence, -1);
            }
        } else {
            throw new ParseException("failed to parse NMEA: " + sentence, -1);
        }

        return nmeaSentence;
    }
}
