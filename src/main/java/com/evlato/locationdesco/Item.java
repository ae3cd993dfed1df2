/*
 * Holds one location record as five strings (account number, address, latitude, longitude and
 * type), filled through setters; nothing here checks that the coordinates are numbers.
 */
package com.evlato.locationdesco;

public class Item {

    private String acc_no, address, lat, lon, type;

    public String getAcc_no() { return acc_no; }

    public void setAcc_no(String acc_no) { this.acc_no = acc_no; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public String getLat() { return lat; }

    public void setLat(String lat) { this.lat = lat; }

    public String getLon() { return lon; }

    public void setLon(String lon) { this.lon = lon; }

    public void setType(String type) { this.type = type; }
}
