/*
 * Plain holder for a home's address parts and coordinates. Latitude and longitude are boxed, so
 * they stay null until set; country, province, city and address can be set but have no getters
 * here.
 */
package unnamed;

public class HomeLocation {
    private String country;
    private String province;
    private String city;
    private String address;
    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
