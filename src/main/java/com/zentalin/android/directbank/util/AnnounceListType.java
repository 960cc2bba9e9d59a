package com.zentalin.android.directbank.util;

import com.zentalin.android.directbank.model.AnnounceData;

import java.util.List;

/**
 * Fixes List<AnnounceData> as the type argument that parseAnnounce hands to gson.fromJson.
 */
class AnnounceListType extends com.google.gson.reflect.TypeToken<List<AnnounceData>> {

}
