/*
 * Lets Gson deserialize a JSON array into List<CashCardData> despite type erasure.
 */
package com.zentalin.android.directbank.util;

import com.google.gson.reflect.TypeToken;
import com.zentalin.android.directbank.model.CashCardData;

import java.util.List;

class CashCardListType extends TypeToken<List<CashCardData>> {

}
