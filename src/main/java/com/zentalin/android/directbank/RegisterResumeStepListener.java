/*
 * Resumes an interrupted registration when a dialog button is clicked. The step stored under
 * "state" in the "zhuce_state" preferences picks which registration screen opens next, and the
 * current screen is closed in every case.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class RegisterResumeStepListener implements DialogInterface.OnClickListener {
            /**
             * There is no constructor, so whoever creates the listener must assign this field. A
             * null here throws a NullPointerException at the first line of onClick.
             */
            Activity_register_01 activity;

            @Override
            public void onClick(DialogInterface paramDialogInterface,
                    int paramInt) {

                SharedPreferences prefs = activity.getSharedPreferences("zhuce_state",
                        Context.MODE_PRIVATE);
                // Reads the saved registration step, defaulting to "0". Steps 2, 3 and 4 resume at
                // the matching screen.
                String state = prefs.getString("state", "0");
                Intent intent;
                // The stored string is compared with equals, so a step saved as "02" or " 2"
                // matches nothing and goes straight to finish.
                if (state.equals("2")) {
                    intent = new Intent(activity, Activity_register_02.class);
                    activity.startActivity(intent);
                } else if (state.equals("3")) {
                    intent = new Intent(activity, Activity_register_03.class);
                    activity.startActivity(intent);
                } else if (state.equals("4")) {
                    intent = new Intent(activity, Activity_register_04.class);
                    activity.startActivity(intent);
                }
                // This always finishes, so an unknown or default state simply closes the screen
                // without opening another one.
                activity.finish();
            }

}
