/*
 * Replacement for AMap's search service (com.amap.api.services), a server that cannot be had here:
 * it searches the POIs of amap/pois.json in stubs/.
 */
package com.amap.api.services.core;

public class SuggestionCity {
}
