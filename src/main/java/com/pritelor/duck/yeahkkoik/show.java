/*
 * Screen that only displays the show layout; the start menu opens it when the online config value
 * is neither "true" nor "false".
 */
package com.pritelor.duck.yeahkkoik;

import android.app.Activity;
import android.os.Bundle;

public class show extends Activity {
	private final int SPLASH_DISPLAY_LENGHT = 3000;
	
	 /** Called when the activity is first created. */

    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.show);

    }

}
