/*
 * Lets Gson deserialize a JSON array into List<ManageCardData> despite type erasure.
 */
package com.zentalin.android.directbank.util;

import com.google.gson.reflect.TypeToken;
import com.zentalin.android.directbank.model.ManageCardData;

import java.util.List;

class ManageCardListType extends TypeToken<List<ManageCardData>> {

}
