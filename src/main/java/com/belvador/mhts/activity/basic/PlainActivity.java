package com.belvador.mhts.activity.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvador.mhts.R;

/**
 * A screen in its plainest form: the title bar with a back button, and the extras its caller
 * passed, one per line. Each such screen only names its title.
 */
public abstract class PlainActivity extends BaseActivity {

	/** 标题名称 */
	protected abstract String title();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		((TextView) findViewById(R.id.title_str_tv)).setText(title());
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		StringBuilder sb = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				sb.append(key).append("：").append(extras.get(key)).append("\n");
			}
		}
		((TextView) findViewById(R.id.tv_plain_extras)).setText(sb.toString());
	}
}
