/*
 * Stand-in for the Baidu Location SDK type com.baidu.location.LocationClient (no Baidu SDK is
 * served). MyApplication only declares a field of this type and nothing calls it, so it has
 * no members.
 */
package com.baidu.location;

public class LocationClient {
}
