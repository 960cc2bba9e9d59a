/*
 * Lets Gson deserialize a JSON array into List<Icoll> despite type erasure.
 */
package com.zentalin.android.directbank.util;

import com.google.gson.reflect.TypeToken;
import com.zentalin.android.directbank.model.Icoll;

import java.util.List;

class IcollListType extends TypeToken<List<Icoll>> {

}
