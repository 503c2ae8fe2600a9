package dev.galdaro.nairdust.model;

/**
 * One region lookup result: the region names of a point, from the broadest to the narrowest.
 */
public class Address { // 주소 (지역 이름)

    private String region_1depth_name;
    private String region_2depth_name;
    private String region_3depth_name;

    public String getRegion_1depth_name() {
        return region_1depth_name;
    }

    public void setRegion_1depth_name(String region_1depth_name) {
        this.region_1depth_name = region_1depth_name;
    }

    public String getRegion_2depth_name() {
        return region_2depth_name;
    }

    public void setRegion_2depth_name(String region_2depth_name) {
        this.region_2depth_name = region_2depth_name;
    }

    public String getRegion_3depth_name() {
        return region_3depth_name;
    }

    public void setRegion_3depth_name(String region_3depth_name) {
        this.region_3depth_name = region_3depth_name;
    }
}
