/*
 * Mutable bean holding one location fix: coordinates as doubles, and the address split into parts
 * from country down to street number. Coordinates default to 0.0 and strings to null until they
 * are set.
 */
package net.dravator.xwxc.activity.main.my.model;

/**
 * 定位结果 (AMap location copied into the application).
 */
public class LocationModel {

    /**
     * A 0.0 default cannot be told apart from a real fix at latitude or longitude zero.
     */
    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String adCode;
    private String district;
    private String street;
    private String streetNum;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Country, adCode, district, street and streetNum have setters only, so values stored through
     * them cannot be read back through this class.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    /**
     * The full address is kept apart from its parts, and nothing here keeps the two in agreement.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
