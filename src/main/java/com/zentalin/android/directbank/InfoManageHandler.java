package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

import org.json.JSONException;

/**
 * 处理数据
 */
class InfoManageHandler extends Handler {
    /**
     * Applies personal-info query results to the InfoManageActivity views on the handler's thread.
     */
    final InfoManageActivity activity;

    InfoManageHandler(InfoManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what 0 carries an error message String, what 1 the info object; other values are
        // ignored.
        switch (msg.what) {
            // 错误
            case 0:
                String errorMsg = (String) msg.obj;
                Utils.showMessage(activity, "您是不是新用户呢？为啥"+ errorMsg);
                break;
            // 正常--查询
            case 1:
                org.json.b jsoInfo = (org.json.b) msg.obj;
                try {
                    // A server value of the text "null" is shown as an empty field.
                    if (jsoInfo.h("name").equals("null")) {
                        activity.nameView.setText("");
                    } else {
                        activity.nameView.setText(jsoInfo.h("name"));
                    }
                    if (jsoInfo.h("email").equals("null")) {
                        activity.emailEdit.setText("");
                    } else {
                        activity.emailEdit.setText(jsoInfo.h("email"));
                    }
                    if (jsoInfo.h("worksplace").equals("null")) {
                        activity.workPlaceEdit.setText("");
                    } else {
                        activity.workPlaceEdit.setText(jsoInfo.h("worksplace"));
                    }
                    if (jsoInfo.h("postCode").equals("null")) {
                        activity.postNumEdit.setText("");
                    } else {
                        activity.postNumEdit.setText(jsoInfo.h("postCode"));
                    }
                    // Only provinceName decides whether the address is filled; city and district
                    // names are appended exactly as received.
                    if (jsoInfo.h("provinceName").equals("null")) {
                        activity.addressEdit.setText("");
                    } else {
                        activity.addressEdit.setText(jsoInfo.h("provinceName") + jsoInfo.h("cityName") + jsoInfo.h("districtName"));
                        // changeSource "3" is set only when a province name is present.
                        activity.changeSource = "3";
                        // The province, city and district names go into selectedDistrictCode,
                        // selectedProvinceCode and selectedProvinceId, in that order.
                        activity.selectedDistrictCode = jsoInfo.h("provinceName");
                        activity.selectedProvinceCode = jsoInfo.h("cityName");
                        activity.selectedProvinceId = jsoInfo.h("districtName");
                    }
                    if (jsoInfo.h("address").equals("null")) {
                        activity.detailAddEdit.setText("");
                    } else {
                        activity.detailAddEdit.setText(jsoInfo.h("address"));
                    }
                    // "null", "0" and "" all fall back to the first profession with value 1.
                    if (jsoInfo.h("profession").equals("null") || jsoInfo.h("profession").equals("0") || jsoInfo.h("profession").equals("")) {
                        activity.professionView.setText(activity.professions[0]);
                        activity.professionValue = 1;
                    } else {
                        // professionValue is 1-based: a value of 3 shows professions[2]. It must
                        // be numeric and lie within 1..professions.length.
                        activity.professionValue = Integer.valueOf(jsoInfo.h("profession"));
                        activity.professionView.setText(activity.professions[Integer.valueOf(jsoInfo.h("profession")) - 1]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
