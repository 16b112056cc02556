package com.CyneRex.OOO;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Stage message shown before a Challenger or Journey grid. It shows the "MSG" extra, and OK
 * returns RESULT_OK, which shows the grid and starts the clock.
 */
public class GameMessage extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_message);

		((TextView) findViewById(R.id.tvMsg)).setText(getIntent().getStringExtra("MSG"));

		findViewById(R.id.btnGo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
