/*
 * Applies the personal information query's outcome to InfoManageActivity, on the thread whose
 * Looper this handler was created with. A message with what 0 carries the server's error text,
 * which is shown inside a fixed prompt. A message with what 1 carries the cd object, which fills
 * the name, email, workplace, post code, address, detail address and profession fields. For every
 * field except profession, the literal string null becomes an empty field. Any other what value is
 * ignored.
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

import org.json.JSONException;

/**
 * 处理数据
 */
class InfoManageHandler extends Handler {
    final InfoManageActivity activity;

    InfoManageHandler(InfoManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 错误
            case 0:
                // obj must be a String here; for what 1 it must be a JSONObject. Any other type
                // throws ClassCastException.
                String errorMsg = (String) msg.obj;
                Utils.showMessage(activity, "您是不是新用户呢？为啥"+ errorMsg);
                break;
            // 正常--查询
            case 1:
                org.json.JSONObject jsoInfo = (org.json.JSONObject) msg.obj;
                try {
                    // getString throws when a key is absent. The catch then stops filling, so
                    // every field after the missing key keeps its old text.
                    if (jsoInfo.getString("name").equals("null")) {
                        activity.nameView.setText("");
                    } else {
                        activity.nameView.setText(jsoInfo.getString("name"));
                    }
                    if (jsoInfo.getString("email").equals("null")) {
                        activity.emailEdit.setText("");
                    } else {
                        activity.emailEdit.setText(jsoInfo.getString("email"));
                    }
                    if (jsoInfo.getString("worksplace").equals("null")) {
                        activity.workPlaceEdit.setText("");
                    } else {
                        activity.workPlaceEdit.setText(jsoInfo.getString("worksplace"));
                    }
                    if (jsoInfo.getString("postCode").equals("null")) {
                        activity.postNumEdit.setText("");
                    } else {
                        activity.postNumEdit.setText(jsoInfo.getString("postCode"));
                    }
                    // Only provinceName is checked for null. When it is set, the three names are
                    // joined without separators: A, B and C give ABC, and changeSource becomes 3.
                    if (jsoInfo.getString("provinceName").equals("null")) {
                        activity.addressEdit.setText("");
                    } else {
                        activity.addressEdit.setText(jsoInfo.getString("provinceName") + jsoInfo.getString("cityName") + jsoInfo.getString("districtName"));
                        activity.changeSource = "3";
                        // The province, city and district names go into loadedProvince,
                        // loadedCity and loadedDistrict, in that order.
                        activity.loadedProvince = jsoInfo.getString("provinceName");
                        activity.loadedCity = jsoInfo.getString("cityName");
                        activity.loadedDistrict = jsoInfo.getString("districtName");
                    }
                    if (jsoInfo.getString("address").equals("null")) {
                        activity.detailAddEdit.setText("");
                    } else {
                        activity.detailAddEdit.setText(jsoInfo.getString("address"));
                    }
                    // A profession of null, 0 or empty shows professions[0] and sets
                    // professionValue to 1, which is the same label a profession of 1 gets.
                    if (jsoInfo.getString("profession").equals("null") || jsoInfo.getString("profession").equals("0") || jsoInfo.getString("profession").equals("")) {
                        activity.professionView.setText(activity.professions[0]);
                        activity.professionValue = 1;
                    } else {
                        // The value must be numeric and lie between 1 and professions.length. For
                        // example, 3 shows professions[2]. Non-numeric text throws
                        // NumberFormatException, which this catch does not handle.
                        activity.professionValue = Integer.valueOf(jsoInfo.getString("profession"));
                        activity.professionView.setText(activity.professions[Integer.valueOf(jsoInfo.getString("profession")) - 1]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
