/*
 * Lets Gson deserialize a JSON array into List<FeedBackData> despite type erasure.
 */
package com.zentalin.android.directbank.util;

import com.google.gson.reflect.TypeToken;
import com.zentalin.android.directbank.model.FeedBackData;

import java.util.List;

class FeedBackListType extends TypeToken<List<FeedBackData>> {

}
