package dev.galdaro.nairdust.model;

/**
 * One measuring station near a point; tm is its distance in km.
 */
public class NearbyMsrstn { // 근처 측정소

    private String stationName;
    private String addr;
    private String tm;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }
}
