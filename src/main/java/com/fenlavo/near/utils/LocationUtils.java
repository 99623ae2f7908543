/*
 * Converts a latitude/longitude pair with wgs84ToGcj02: points outside a fixed bounding box come
 * back unchanged, and the rest get offsets built from polynomial and sine terms of their distance
 * from (35, 105), scaled to degrees through the ellipsoid constants below. Every member is static,
 * and the public non-final bounds and constants are read on each call.
 */
package com.fenlavo.near.utils;

/**
 * LocationUtils.
 *
 * @Description Util for location.
 */
public class LocationUtils {
    
    /**
     * Bounds read by outOfChina on every call; being public and non-final, a change here alters
     * which points wgs84ToGcj02 leaves untouched.
     */
    public static double maxLongitude = 137.8347;
    
    public static double minLongitude = 72.004;
    
    public static double maxLatitude = 55.8271;
    
    public static double minLatitude = 0.8293;
    
    public static double semiMajorAxis = 6378245.0;
    
    public static double eccentricitySquared = 0.00669342162296594323;
    
    /**
     * Polynomial base of the latitude offset; x is longitude minus 105 and y is latitude minus 35,
     * so at (0, 0) it gives -100.
     */
    public static final double transformLat(double x, double y) {
        return -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y +
                0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
    }
    
    public static final double transformLng(double x, double y) {
        return 300.0 + x + 2.0 * y + 0.1 * x * x +
                0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
    }
    
    /**
     * The comparisons are strict, so a point lying exactly on a bound counts as inside and is
     * converted.
     */
    public static boolean outOfChina(double lat, double lng) {
        return lng < minLongitude || lng > maxLongitude ||
                lat < minLatitude || lat > maxLatitude;
    }
    
    /**
     * 坐标转换.
     */
    public static LatLng wgs84ToGcj02(double lat, double lon) {
        LatLng resultLatLng = new LatLng();
        // Example: latitude 60 exceeds maxLatitude, so the input pair is copied back as is.
        if (outOfChina(lat, lon)) {
            resultLatLng.latitude = lat;
            resultLatLng.longitude = lon;
            return resultLatLng;
        }
        // Shifts to offsets from longitude 105 and latitude 35; at exactly (35, 105)
        // computeLatOffset gives -100 and computeLngOffset gives 300, because every sine term is
        // zero there.
        double adjustLng = lon - 105.0;
        double adjustLat = lat - 35.0;
        double dalLat = computeLatOffset(adjustLng, adjustLat);
        double dalLng = computeLngOffset(adjustLng, adjustLat);
        double radLat = lat / 180.0 * Math.PI;
        double magicV = Math.sin(radLat);
        magicV = 1 - eccentricitySquared * magicV * magicV;
        double sqrtMagicV = Math.sqrt(magicV);
        // Divides by the meridian radius a(1-e²)/magicV^1.5 times π/180, so dalLat turns into
        // degrees of latitude.
        dalLat = (dalLat * 180.0) / (
                (semiMajorAxis * (1 - eccentricitySquared)) /
                        (magicV * sqrtMagicV) *
                        Math.PI);
        // Divides by the parallel radius (a/√magicV)·cos(lat) times π/180, turning dalLng into
        // degrees of longitude.
        dalLng = (dalLng * 180.0) / (semiMajorAxis / sqrtMagicV *
                Math.cos(radLat) * Math.PI);
        resultLatLng.latitude = lat + dalLat;
        resultLatLng.longitude = lon + dalLng;
        return resultLatLng;
    }
    
    /**
     * Sums the polynomial base and three sine terms; the arguments are the shifted values from
     * wgs84ToGcj02, with longitude first.
     */
    public static double computeLatOffset(double lng, double lat) {
        return transformLat(lng, lat)
                + latSineX(lng, lat)
                + latSineY(lng, lat)
                + latSineLarge(lng, lat);
    }
    
    public static double computeLngOffset(double lng, double lat) {
        return transformLng(lng, lat)
                + lngSineX(lng, lat)
                + lngSineY(lng, lat)
                + lngSineLarge(lng, lat);
    }
    
    public static final double latSineX(double lng, double lat) {
        return (20.0 * Math.sin(6.0 * lng * Math.PI) + 20.0 * Math.sin(2.0 * lng * Math.PI)) * 2.0 / 3.0;
    }
    
    public static final double lngSineX(double lng, double lat) {
        return (20.0 * Math.sin(6.0 * lng * Math.PI) + 20.0 * Math.sin(2.0 * lng * Math.PI)) * 2.0 / 3.0;
    }
    
    public static final double latSineY(double lng, double lat) {
        return (20.0 * Math.sin(lat * Math.PI) + 40.0 * Math.sin(lat / 3.0 * Math.PI)) * 2.0 / 3.0;
    }
    
    public static final double lngSineY(double lng, double lat) {
        return (20.0 * Math.sin(lng * Math.PI) + 40.0 * Math.sin(lng / 3.0 * Math.PI)) * 2.0 / 3.0;
    }
    
    public static final double latSineLarge(double lng, double lat) {
        return (160.0 * Math.sin(lat / 12.0 * Math.PI)
                + 320 * Math.sin(lat * Math.PI / 30.0)) * 2.0 / 3.0;
    }
    
    public static final double lngSineLarge(double lng, double lat) {
        return (150.0 * Math.sin(lng / 12.0 * Math.PI) +
                300.0 * Math.sin(lng / 30.0 * Math.PI)) * 2.0 / 3.0;
    }
    
    /**
     * 坐标转换
     */
    public static LatLng wgs84ToGcj02(LatLng location) {
        // Delegates to the two-argument overload; a null location throws NullPointerException when
        // its fields are read.
        return wgs84ToGcj02(location.latitude, location.longitude);
    }
    
    /**
     * LatLng.
     */
    public static class LatLng {
        
        public double latitude;
        
        public double longitude;
        
        public LatLng(double lat, double lon) {
            latitude = lat;
            longitude = lon;
        }
        
        public LatLng() {
        }
        
    }
    
}
