package dev.galdaro.nairdust.model;

/**
 * A point in both forms of MainActivity.convertGRID_GPS: latitude and longitude, and the weather
 * grid cell x and y.
 */
public class LatXLngY { // 위경도와 격자 좌표

    public double lat;
    public double lng;
    public double x;
    public double y;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
