/*
 * Lets Gson deserialize a JSON array into List<TradeData> despite type erasure.
 */
package com.zentalin.android.directbank.util;

import com.google.gson.reflect.TypeToken;
import com.zentalin.android.directbank.model.TradeData;

import java.util.List;

class TradeDataListType extends TypeToken<List<TradeData>> {

}
