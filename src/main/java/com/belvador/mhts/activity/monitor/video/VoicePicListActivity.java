/*
 * Lists saved monitor pictures, grouped by the date each file was last modified. onCreate sets up
 * the title and back button and creates a Handler on the main thread. getImages2 then starts a
 * thread that reads the current login's MonitorPic folder and fills mGruopMap with one ImageBean
 * per file, keyed by an integer date. When the thread sends SCAN_OK, the handler turns the map
 * into one summary bean per date, newest first, and binds VoicePicListAdapter. The handler reads
 * the shared map only after the thread's message arrives.
 */
package com.belvador.mhts.activity.monitor.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.util.DateUtils;
import com.belvador.mhts.util.SharedConfiger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VoicePicListActivity extends BaseActivity {

	private Context context;
	private ListView mGroupListView;
	private VoicePicListAdapter adapter;
	private final String TITLENAME = "图像管理";

	/**
	 * This is the only message value the handler acts on.
	 */
	private final int SCAN_OK = 1;
	/**
	 * A TreeMap keeps keys ascending, which the reversal in subGroupOfImage relies on to put the
	 * newest date first.
	 */
	private TreeMap<Integer, List<ImageBean>> mGruopMap = new TreeMap<Integer, List<ImageBean>>();
	private List<ImageBean> list = new ArrayList<ImageBean>();
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_pic);
		context = this;
		InitView();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SCAN_OK:
					Log.i("hh", "*********");
					list = subGroupOfImage(mGruopMap);
					// A null list means no pictures were grouped, so the img_bg view is left
					// visible.
					if (list != null) {
						findViewById(R.id.img_bg).setVisibility(View.GONE);
						// The adapter gets a fresh summary list plus the map itself, so it can
						// reach the pictures under each date.
						adapter = new VoicePicListAdapter(context,
								subGroupOfImage(mGruopMap), mGruopMap);
						mGroupListView.setAdapter(adapter);
					}
					break;

				default:
					break;
				}
			}
		};
		// The scan thread calls mHandler when it ends, so the scan starts once mHandler is
		// assigned. If the card is not mounted, no message is sent and the list stays empty.
		getImages2();
	}

	private void InitView() {
		TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mGroupListView = (ListView) findViewById(R.id.datalist);
	}

	/**
	 * 将按日期分组的图片Map组装成列表数据，按日期倒序排列；Map为空时返回null
	 */
	protected List<ImageBean> subGroupOfImage(
			TreeMap<Integer, List<ImageBean>> groupMap) {
		Log.i("en", groupMap.size() + "");
		if (groupMap.size() == 0) {
			return null;
		}
		List<ImageBean> list = new ArrayList<ImageBean>();

		Iterator<Map.Entry<Integer, List<ImageBean>>> it = groupMap.entrySet()
				.iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, List<ImageBean>> entry = it.next();
			ImageBean mImageBean = new ImageBean();
			Integer key = entry.getKey();
			List<ImageBean> value = entry.getValue();

			// Example: date key 7 with three files gives folder name "7", count 3, and the first
			// of those files as cover.
			mImageBean.setFolderName(key + "");
			mImageBean.setImageCount(value.size());
			// The cover is the first file added for that date, in listFiles order.
			mImageBean.setTopImagePath(value.get(0).getTopImagePath());

			list.add(mImageBean);
		}
		List<ImageBean> list2 = new ArrayList<ImageBean>();
		// Reverses the ascending keys: 5, 7, 9 become 9, 7, 5.
		for (int i = 0; i < list.size(); i++) {
			list2.add(list.get(list.size() - i - 1));
		}
		return list2;
	}

	private void getImages2() {
		// 判断sd卡是否已挂载
		boolean isSDCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isSDCardExist) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The folder name includes the stored login_name, so each login reads its own
					// picture folder.
					File filespic = new File("/mnt/sdcard/belvador/"
							+ SharedConfiger.getString(context, "login_name")
							+ "/MonitorPic");
					if (filespic.isDirectory()) {
						File[] fileArray = filespic.listFiles();
						// listFiles returns null on an I/O error; an empty or unreadable folder
						// adds nothing, but the message is still sent.
						if (fileArray != null && fileArray.length != 0) {
							for (int i = 0; i < fileArray.length; i++) {
								File file = fileArray[i];
								String path = file.getPath();
								long longDate=file.lastModified();
								Date d=new Date(longDate);
								String dateText = DateUtils.toYearandDateFormat(d);
								// The key is DateUtils' text for the modification date parsed as
								// an int, so that text must be all digits.
								int date = Integer.parseInt(dateText);
								// Every entry listed from this folder has MonitorPic as its
								// parent, so this check passes for all of them.
								if (new File(path).getParentFile().getName()
										.endsWith("MonitorPic")) {
									// The first file for a date creates its list; later files with
									// the same date are appended to it.
									if (!mGruopMap.containsKey(date)) {
										List<ImageBean> chileList = new ArrayList<ImageBean>();
										ImageBean group = new ImageBean();
										group.setTopImagePath(path);
										group.setType(0);
										chileList.add(group);
										mGruopMap.put(date, chileList);
									} else {

										ImageBean group = new ImageBean();
										group.setTopImagePath(path);
										group.setType(0);
										mGruopMap.get(date).add(group);
									}
								}
							}
						}
					}
					// Sent whether or not the folder exists, so the handler runs once per scan
					// whenever the card is mounted.
					mHandler.sendEmptyMessage(SCAN_OK);
				}
			}).start();
		}
	}

	/**
	 * Maps a three-letter English month abbreviation to a two-digit string; any other input
	 * returns null.
	 */
	protected String toNum(String month) {
		if ("Jan".equals(month)) {
			return "01";
		} else if ("Feb".equals(month)) {
			return "02";
		} else if ("Mar".equals(month)) {
			return "03";
		} else if ("Apr".equals(month)) {
			return "04";
		} else if ("May".equals(month)) {
			return "05";
		} else if ("Jun".equals(month)) {
			return "06";
		} else if ("Jul".equals(month)) {
			return "07";
		} else if ("Aug".equals(month)) {
			return "08";
		} else if ("Sep".equals(month)) {
			return "09";
		} else if ("Oct".equals(month)) {
			return "10";
		} else if ("Nov".equals(month)) {
			return "11";
		} else if ("Dec".equals(month)) {
			return "12";
		} else {
			return null;
		}

	}

	/**
	 * Date.toString puts the month abbreviation at characters 4-7 and the day of month at 8-10;
	 * the month goes through toNum.
	 */
	private int getDate(long longDate) {
		Date d=new Date(longDate);
		String dstring = d.toString();
		String dstringmid = dstring.substring(4, 7);
		String month = toNum(dstringmid);
		String dateText = dstring.substring(34) + month + dstring.substring(8, 10);
		return Integer.parseInt(dateText);
	}
}
