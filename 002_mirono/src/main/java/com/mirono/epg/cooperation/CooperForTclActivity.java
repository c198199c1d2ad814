/*
 * Acts as a pass-through: on creation it finishes itself and opens RecommendActivity in a new
 * task, with the extra "is4K" set to 1.
 */
package com.mirono.epg.cooperation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mirono.epg.view.movies.RecommendActivity;
import com.mirono.epgfor4k.R;

public class CooperForTclActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_full_dialog);
		// finish() only schedules teardown, so the rest of onCreate still runs.
		finish();
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		intent.setClass(CooperForTclActivity.this,RecommendActivity.class);
		intent.putExtra("is4K", 1);
		startActivity(intent);
	}

}
