package com.zentalin.android.directbank;

/**
 * The screen ChargeTask reports to (progress dialog and load-failed toast). Nothing in the app
 * opens it.
 */
public class ChargeActivity extends BaseActivity {

}
