/*
 * Lets Gson deserialize a JSON array into List<ValidCardData> despite type erasure.
 */
package com.zentalin.android.directbank.util;

import com.google.gson.reflect.TypeToken;
import com.zentalin.android.directbank.model.ValidCardData;

import java.util.List;

class ValidCardListType extends TypeToken<List<ValidCardData>> {

}
