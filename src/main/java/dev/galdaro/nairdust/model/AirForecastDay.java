/*
 * Holds one region's dust forecast as plain strings: the region and province names, plus one value
 * each for the morning and afternoon of today, tomorrow and the day after. AirForecastDayTask
 * creates one per region element. It fills the names and the tomorrow and day-after slots, and
 * never sets the two today fields. Values are kept exactly as read from the XML, with no parsing
 * or checks.
 */
package dev.galdaro.nairdust.model;

public class AirForecastDay { // 오늘 예보 정보

    private String city_ko; // 지역이름
    private String state_ko; // 시,도 이름
    /**
     * Today's pair stays null unless other code sets it, because the forecast task skips those
     * readings.
     */
    private String todayAM;
    private String todayPM;
    /**
     * Filled from forecast readings whose ampm code is 3 and 4; the next-tomorrow pair comes from
     * codes 5 and 6.
     */
    private String tomorrowAM;
    private String tomorrowPM;
    private String nextTomorrowAM;
    private String nextTomorrowPM;

    public String getCity_ko() {
        return city_ko;
    }

    public void setCity_ko(String city_ko) {
        this.city_ko = city_ko;
    }

    public String getState_ko() {
        return state_ko;
    }

    public void setState_ko(String state_ko) {
        this.state_ko = state_ko;
    }

    public String getTodayAM() {
        return todayAM;
    }

    public void setTodayAM(String todayAM) {
        this.todayAM = todayAM;
    }

    public String getTodayPM() {
        return todayPM;
    }

    public void setTodayPM(String todayPM) {
        this.todayPM = todayPM;
    }

    public String getTomorrowAM() {
        return tomorrowAM;
    }

    public void setTomorrowAM(String tomorrowAM) {
        this.tomorrowAM = tomorrowAM;
    }

    public String getTomorrowPM() {
        return tomorrowPM;
    }

    public void setTomorrowPM(String tomorrowPM) {
        this.tomorrowPM = tomorrowPM;
    }

    public String getNextTomorrowAM() {
        return nextTomorrowAM;
    }

    public void setNextTomorrowAM(String nextTomorrowAM) {
        this.nextTomorrowAM = nextTomorrowAM;
    }

    public String getNextTomorrowPM() {
        return nextTomorrowPM;
    }

    public void setNextTomorrowPM(String nextTomorrowPM) {
        this.nextTomorrowPM = nextTomorrowPM;
    }
}
