/*
 * Edits five integer settings with minus/plus buttons and stores them as strings through
 * `SharedConfiger`. Per the inline comments, the settings are water pressure, water level, fire,
 * infrared and camera. `onCreate` calls `initView`, which binds the views and registers this
 * activity as the click listener for every button. It then loads stored values into the int fields
 * with `getSharedValue` and copies those fields into the edit boxes. `onClick` changes a field
 * within its range and redraws only that box. Save writes all five fields and closes the screen;
 * back closes it without writing.
 */
package com.belvador.mhts.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.util.SharedConfiger;

public class ChangeRingTimeActvity extends BaseActivity implements View.OnClickListener{

	public FisApp fisApp;
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_ring_time);
		super.onCreate(savedInstanceState);
		fisApp = (FisApp)getApplication();
		_this=this;
		initView();
	}
	
	private final String TITLENAME="参数设置";
	private TextView title_str_tv;
	private ImageView back_btn;
	private Button button_save;
	private ImageButton buttonMin;//水压 减
	private ImageButton buttonPlus;//水压  加
	private EditText editValues;
	
	private ImageButton btn_location_min;//水位 减
	private ImageButton btn_location_add;//水位 加
	private EditText editText_location;
	
	private ImageButton btn_infrared_min;//红外 减
	private ImageButton btn_infrared_add;//红外 加
	private EditText editText_infrared;
	
	private ImageButton btn_monitor_min;//摄像头 减
	private ImageButton btn_monitor_add;//摄像头 加
	private EditText editText_monitor;
	
	private ImageButton fire_buttonMin;//消防 减
	private ImageButton fire_buttonPlus;//消防  加
	private EditText fire_editValues;

	public Activity _this;
	/**
	 * These defaults only last until `getSharedValue` runs. That method replaces each one with the
	 * stored value, or resets it to the same default when the stored string is empty.
	 */
	private int powerValue=10;
	private int timeValue=10;
	private int fire_powerValue=5;
	
	private int infraredValue=10;
	private int monitorValue=10;
	
	
	private void  initView(){
		title_str_tv=(TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn=(ImageView) findViewById(R.id.back_btn);
		button_save=(Button)findViewById(R.id.button_save);
		
		fire_buttonMin=(ImageButton)findViewById(R.id.fire_button_min);
		fire_buttonPlus=(ImageButton)findViewById(R.id.fire_button_plus);
		fire_editValues=(EditText)findViewById(R.id.fire_editText_power);
		
		
		buttonMin=(ImageButton)findViewById(R.id.button_min);
		buttonPlus=(ImageButton)findViewById(R.id.button_plus);
		editValues=(EditText)findViewById(R.id.editText_power);
		
		btn_location_min =(ImageButton)findViewById(R.id.btn_location_min);
		btn_location_add =(ImageButton)findViewById(R.id.btn_location_add);
		editText_location=(EditText)findViewById(R.id.editText_location);
		
		btn_infrared_min =(ImageButton)findViewById(R.id.btn_infrared_min);
		btn_infrared_add =(ImageButton)findViewById(R.id.btn_infrared_add);
		editText_infrared=(EditText)findViewById(R.id.editText_infrared);
				
		btn_monitor_min =(ImageButton)findViewById(R.id.btn_monitor_min);
		btn_monitor_add =(ImageButton)findViewById(R.id.btn_monitor_add);
		editText_monitor=(EditText)findViewById(R.id.editText_monitor);
		
		
		button_save.setOnClickListener(this);
		fire_buttonMin.setOnClickListener(this);
		fire_buttonPlus.setOnClickListener(this);
		buttonMin.setOnClickListener(this);
		buttonPlus.setOnClickListener(this);
		btn_location_min.setOnClickListener(this);
		btn_location_add.setOnClickListener(this);
		btn_infrared_min.setOnClickListener(this);
		btn_infrared_add.setOnClickListener(this);
		btn_monitor_min.setOnClickListener(this);
		btn_monitor_add.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		/**
		 * 获取sharedvalue 
		 */
		getSharedValue();
		// Must come after `getSharedValue`, or the boxes would show the field defaults instead of
		// the stored values.
		fire_editValues.setText("" + fire_powerValue);
		editValues.setText("" + powerValue);
		editText_location.setText("" + timeValue);
		editText_infrared.setText("" + infraredValue);
		editText_monitor.setText("" + monitorValue);
	}
	
	/**
	 * Reads each setting by key and parses it with `Integer.parseInt`. An empty or missing string
	 * falls back to 10, or 5 for `fire_time`. A stored value is used unclamped, so a stored "150"
	 * shows as 150 and is later clamped only by the plus and minus steps. A non-numeric string
	 * makes `parseInt` throw out of `initView`.
	 */
	private void getSharedValue(){
		if(!TextUtils.isEmpty(SharedConfiger.getString(fisApp, "water_high_time"))){
			timeValue = Integer.parseInt(SharedConfiger.getString(fisApp, "water_high_time"));
		}else{
			timeValue = 10;
		}
		if(!TextUtils.isEmpty(SharedConfiger.getString(fisApp, "water_pawer_time"))){
			powerValue = Integer.parseInt(SharedConfiger.getString(fisApp, "water_pawer_time"));
		}else{
			powerValue = 10;
		}
		
		if(!TextUtils.isEmpty(SharedConfiger.getString(fisApp, "fire_time"))){
			fire_powerValue = Integer.parseInt(SharedConfiger.getString(fisApp, "fire_time"));
		}else{
			fire_powerValue = 5;
		}
	
		
		if(!TextUtils.isEmpty(SharedConfiger.getString(fisApp, "infrared_pawer_time"))){
			infraredValue = Integer.parseInt(SharedConfiger.getString(fisApp, "infrared_pawer_time"));
		}else{
			infraredValue = 10;
		}
		
		if(!TextUtils.isEmpty(SharedConfiger.getString(fisApp, "monitor_pawer_time"))){
			monitorValue = Integer.parseInt(SharedConfiger.getString(fisApp, "monitor_pawer_time"));
		}else{
			monitorValue = 10;
		}
	}
	
	/**
	 * Infrared and camera are each written under two keys with the same value. `getSharedValue`
	 * reads only the `*_pawer_time` pair. The parameter order differs from the key order, so the
	 * caller must pass fire, pressure, level, infrared, camera.
	 */
	private void saveSharedValue(int fire_powerValue,int value,int time,int infrared_time,int monitor_time){
		
		SharedConfiger.saveString(_this, "fire_time",fire_powerValue+"");
		SharedConfiger.saveString(_this, "water_pawer_time", value+"");
		SharedConfiger.saveString(_this, "water_high_time", time + "");
		
		SharedConfiger.saveString(_this, "infrared_time", infrared_time + "");
		SharedConfiger.saveString(_this, "monitor_time", monitor_time + "");
		
		SharedConfiger.saveString(_this, "infrared_pawer_time", infrared_time + "");
		SharedConfiger.saveString(_this, "monitor_pawer_time", monitor_time + "");
		
	}
	
	@Override
	public void onClick(View v) {
		// The saved values come from the int fields, not from the edit-box text, so typing into a
		// box by hand does not change what is stored.
		switch (v.getId()) {
		case R.id.button_min://水压
			// Minus stops at 1 and plus stops at 100. For example, a value of 1 stays 1 when minus
			// is pressed, and the box is rewritten either way.
			if (powerValue > 1) {
				powerValue--;
			}
			editValues.setText("" + powerValue);
			break;
		case R.id.button_plus:
			if (powerValue < 100) {
				powerValue++;
			}
			editValues.setText("" + powerValue);
			break;
		case R.id.btn_location_min://水位
			if (timeValue > 1) {
				timeValue--;
			}
			editText_location.setText("" + timeValue);
			break;
		case R.id.btn_location_add:
			if (timeValue < 100) {
				timeValue++;
			}
			editText_location.setText("" + timeValue);
			break;
		// `finish()` runs right after the synchronous writes, so leaving by this button is the
		// only path that stores changes.
		case R.id.button_save:
			saveSharedValue(fire_powerValue, powerValue,timeValue, infraredValue,monitorValue);
			finish();
			break;
			
		case R.id.fire_button_min://消防
			if (fire_powerValue > 1) {
				fire_powerValue--;
			}
			fire_editValues.setText("" + fire_powerValue);
			break;
		case R.id.fire_button_plus:
			// Fire has a lower upper bound than the others: a value of 50 stays 50 when plus is
			// pressed, while its floor is still 1.
			if (fire_powerValue < 50) {
				fire_powerValue++;
			}
			fire_editValues.setText("" + fire_powerValue);
			break;
		// Infrared and camera follow the same range of 1 to 100 as pressure and level.
		case R.id.btn_infrared_min://红外
			if (infraredValue > 1) {
				infraredValue--;
			}
			editText_infrared.setText("" + infraredValue);
			break;
		case R.id.btn_infrared_add:
			if (infraredValue < 100) {
				infraredValue++;
			}
			editText_infrared.setText("" +infraredValue);
			break;
		case R.id.btn_monitor_min://摄像头
			if (monitorValue > 1) {
				monitorValue--;
			}
			editText_monitor.setText("" + monitorValue);
			break;
		case R.id.btn_monitor_add:
			if (monitorValue < 100) {
				monitorValue++;
			}
			editText_monitor.setText("" + monitorValue);
			break;
		// Leaves without saving, so any steps made on this visit are lost.
		case R.id.back_btn:
			finish();
			break;
		}
	}
}
