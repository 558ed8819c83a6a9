/*
 * Activity that, when created, restores state through its superclass and then shows one fixed
 * layout resource.
 */
package com.oh.app.test.group0;

import android.app.Activity;
import android.os.Bundle;

import com.oh.app.R;

public class Screen6Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ofmz_com_oh_app_test_aldmea0_activity_lfvitg6);
    }
}
