/*
 * Shows one pushed message in detail. onCreate inflates the layout and InitView binds the back
 * button and the title, content and time views. setView then fills those views from the
 * F_BS_MessagePush passed as the "message" serializable extra. InitView must run first because
 * setView writes into the fields it assigns, and a view whose value is empty or null keeps the
 * text the layout gives it.
 */
package com.belvador.mhts.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.entity.F_BS_MessagePush;
import com.belvador.mhts.util.DateUtils;
import com.belvador.mhts.widget.JustifyTextView;

public class MessageInfoActivity extends BaseActivity {
	public Activity _this;
	public FisApp fisApp;
	private ImageView back_btn;
	private TextView title_str_tv;

	private final String TITLENAME = "消息详情";// 标题名称
	private TextView title_message;
	private JustifyTextView container_message;
	private TextView create_person_text;
	private TextView tv_time_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail_activity);
		fisApp = (FisApp) getApplication();
		_this = this;
		InitView();
		setView();
	}

	/**
	 * When the extra is absent the whole screen keeps its layout defaults. The title goes through
	 * ToDBC so full-width letters and spaces display in half width. The record time is handed to
	 * DateUtils.strDateToYMdshString in its string form.
	 */
	private void setView() {
		F_BS_MessagePush bean = (F_BS_MessagePush) this.getIntent()
				.getSerializableExtra("message");
		if (bean != null) {
			if (!TextUtils.isEmpty(bean.getFmessage_title())) {
				title_message.setText(ToDBC("" + bean.getFmessage_title()));
			}
			if (!TextUtils.isEmpty(bean.getFmessage_content())) {
				container_message.setText("" + bean.getFmessage_content());
			}
			if (bean.getFrecordtime() != null) {
				tv_time_text.setText(""
						+ DateUtils.strDateToYMdshString(""
								+ bean.getFrecordtime()));
			}
		}
	}

	/**
	 * Converts full-width characters to half width in one pass. The ideographic space U+3000
	 * (12288) becomes an ASCII space, and characters from U+FF01 to U+FF5E (65281 to 65374) shift
	 * down by 65248 onto ASCII 0x21 to 0x7E; for example 'Ａ' (65313) becomes 'A' (65). Any other
	 * character is kept unchanged.
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	private void InitView() {
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		title_message = (TextView) findViewById(R.id.title_message);
		container_message = (JustifyTextView) findViewById(R.id.container_message);
		create_person_text = (TextView) findViewById(R.id.create_person_text);
		tv_time_text = (TextView) findViewById(R.id.tv_time_text);
	}

}
