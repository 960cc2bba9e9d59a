/*
 * Lets Gson deserialize a JSON array into List<AnnounceData> despite type erasure.
 */
package com.zentalin.android.directbank.util;

import com.google.gson.reflect.TypeToken;
import com.zentalin.android.directbank.model.AnnounceData;

import java.util.List;

class AnnounceListType extends TypeToken<List<AnnounceData>> {

}
