package com.zentalin.android.directbank.util;

import com.google.gson.reflect.TypeToken;
import com.zentalin.android.directbank.model.WeeklyProductData;

import java.util.List;

/**
 * Lets Gson deserialize a JSON array into List<WeeklyProductData> despite type erasure.
 */
class WeeklyProductListType extends TypeToken<List<WeeklyProductData>> {

}
