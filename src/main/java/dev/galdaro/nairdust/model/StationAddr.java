package dev.galdaro.nairdust.model;

/**
 * A station's position: dmX is its latitude and dmY its longitude.
 */
public class StationAddr { // 측정소 위치

    private String stationName;
    private String dmX;
    private String dmY;

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getDmX() {
        return dmX;
    }

    public void setDmX(String dmX) {
        this.dmX = dmX;
    }

    public String getDmY() {
        return dmY;
    }

    public void setDmY(String dmY) {
        this.dmY = dmY;
    }
}
