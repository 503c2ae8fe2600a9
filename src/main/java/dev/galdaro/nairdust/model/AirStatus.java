/*
 * A plain holder with no logic of its own: a parser or caller fills it through the setters, and
 * readers get the same strings back, with nothing checked, trimmed or converted on the way and any
 * field never set left null. PM10 and PM2.5 carry only a value, while the khai, O3, NO2, CO and
 * SO2 fields each pair a value with a grade.
 */
package dev.galdaro.nairdust.model;

/**
 * One station's readings at one time, with every value and grade kept as the raw feed text.
 */
public class AirStatus { // 측정 정보

    /**
     * Unlike the pollutants from khai on, PM10 and PM2.5 have no grade field here, only a value.
     */
    private String pm10Value;
    private String pm25Value;
    private String khaiValue;
    private String khaiGrade;
    private String o3Value;
    private String o3Grade;
    private String no2Value;
    private String no2Grade;
    private String coValue;
    private String coGrade;
    private String so2Value;
    private String so2Grade;
    /**
     * mangName has a setter but no getter, so what is stored here cannot be read back through this
     * class.
     */
    private String mangName;
    /**
     * dataTime keeps the feed's text as it came; nothing here parses it into a date.
     */
    private String dataTime;

    public String getPm10Value() {
        return pm10Value;
    }

    public void setPm10Value(String pm10Value) {
        this.pm10Value = pm10Value;
    }

    public String getPm25Value() {
        return pm25Value;
    }

    public void setPm25Value(String pm25Value) {
        this.pm25Value = pm25Value;
    }

    public String getKhaiValue() {
        return khaiValue;
    }

    public void setKhaiValue(String khaiValue) {
        this.khaiValue = khaiValue;
    }

    public String getKhaiGrade() {
        return khaiGrade;
    }

    public void setKhaiGrade(String khaiGrade) {
        this.khaiGrade = khaiGrade;
    }

    public String getO3Value() {
        return o3Value;
    }

    public void setO3Value(String o3Value) {
        this.o3Value = o3Value;
    }

    public String getO3Grade() {
        return o3Grade;
    }

    public void setO3Grade(String o3Grade) {
        this.o3Grade = o3Grade;
    }

    public String getNo2Value() {
        return no2Value;
    }

    public void setNo2Value(String no2Value) {
        this.no2Value = no2Value;
    }

    public String getNo2Grade() {
        return no2Grade;
    }

    public void setNo2Grade(String no2Grade) {
        this.no2Grade = no2Grade;
    }

    public String getCoValue() {
        return coValue;
    }

    public void setCoValue(String coValue) {
        this.coValue = coValue;
    }

    public String getCoGrade() {
        return coGrade;
    }

    public void setCoGrade(String coGrade) {
        this.coGrade = coGrade;
    }

    public String getSo2Value() {
        return so2Value;
    }

    public void setSo2Value(String so2Value) {
        this.so2Value = so2Value;
    }

    public String getSo2Grade() {
        return so2Grade;
    }

    public void setSo2Grade(String so2Grade) {
        this.so2Grade = so2Grade;
    }

    public void setMangName(String mangName) {
        this.mangName = mangName;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }
}
