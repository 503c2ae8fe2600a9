package dev.galdaro.nairdust.model;

/**
 * A point in the TM coordinates that the station search takes.
 */
public class MapPoint { // TM 좌표

    private String tmX;
    private String tmY;

    public String getTmX() {
        return tmX;
    }

    public void setTmX(String tmX) {
        this.tmX = tmX;
    }

    public String getTmY() {
        return tmY;
    }

    public void setTmY(String tmY) {
        this.tmY = tmY;
    }
}
