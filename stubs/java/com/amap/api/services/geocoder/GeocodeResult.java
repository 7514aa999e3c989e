// Stand-in for the AMap search SDK (com.amap.api:search, whose web service can't be had here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
