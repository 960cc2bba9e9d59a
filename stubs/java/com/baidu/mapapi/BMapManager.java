/*
 * Stand-in for the Baidu Map SDK type com.baidu.mapapi.BMapManager (no Baidu SDK is served).
 * MyApplication only declares a field of this type and nothing calls it, so it has no members.
 */
package com.baidu.mapapi;

public class BMapManager {
}
