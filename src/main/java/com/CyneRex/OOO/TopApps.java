/*
 * Displays the static top_apps layout and does nothing else.
 */
package com.CyneRex.OOO;

import android.app.Activity;
import android.os.Bundle;

public class TopApps extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_apps);
    }
}
