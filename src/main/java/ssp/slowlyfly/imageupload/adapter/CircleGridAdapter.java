/*
 * Backs a grid of reviewer avatars followed by one extra trailing cell. getView inflates a fresh
 * cell on every call and picks one of three layouts: the empty list, the trailing cell, or a
 * person with a shortened name and an image loaded from URL_PATH plus the person's attachment
 * link. Tapping a person's avatar removes that entry from the shared list and redraws the grid,
 * unless the entry's lock flag is "1". The copy flag hides the tv_dian and tv_dian1 markers.
 */
package ssp.slowlyfly.imageupload.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.entity.base.AuditorInFo;
import com.belvador.mhts.util.SharedConfiger;
import com.belvador.mhts.util.ToastHelper;
import com.belvador.mhts.zoom.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<AuditorInFo> personList;
	private TextView tv_name;

	private RelativeLayout layout_cor;
	private CircleImageView img_person_icon;
	private ImageView img;
	private TextView tv_dian;
	private TextView tv_dian1;
	/**
	 * Static, so every adapter instance uses the value set by the most recently constructed one.
	 */
	private static String URL_PATH = "http://oss.example/";

	/**
	 * When true, the markers tv_dian and tv_dian1 stay invisible on every cell.
	 */
	private boolean copy = false;
	public CircleGridAdapter(Context mContext,
			List<AuditorInFo> personList) {
		super();
		this.mContext = mContext;
		this.personList = personList;
		if (!SharedConfiger.getString(mContext, "HostUrl").equals("http://app.example")){
			URL_PATH = "http://oss.example/";
		}else{
			URL_PATH = "http://oss.example/";
		}
	}
	public CircleGridAdapter(Context mContext,
			List<AuditorInFo> personList,boolean copy) {
		super();
		this.mContext = mContext;
		this.personList = personList;
		this.copy = copy;
		if (!SharedConfiger.getString(mContext, "HostUrl").equals("http://app.example")){
			URL_PATH = "http://oss.example/";
		}else{
			URL_PATH = "http://oss.example/";
		}
	}
	@Override
	public int getCount() {
		// A null list is replaced here with an empty one, and the count is always one more than
		// the size: a list of 4 gives 5 cells, the last being the trailing cell.
		if (personList == null) {
			personList = new ArrayList<AuditorInFo>();
		}
		return personList.size() + 1;
	}

	@Override
	public Object getItem(int position) {

		return personList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is never reused; each call inflates a new cell, and the view fields point at
		// the latest one.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_mycircle_gridview, null);
		layout_cor = (RelativeLayout) view.findViewById(R.id.layout_cor);
		img_person_icon = (CircleImageView) view
				.findViewById(R.id.img_person_icon);
		img_person_icon.setBorderWidth(3);
		img = (ImageView) view.findViewById(R.id.img);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_dian = (TextView) view.findViewById(R.id.tv_dian);
		tv_dian1 = (TextView) view.findViewById(R.id.tv_dian1);
		// With no people, the only cell shows just the img view.
		if (personList.size() == 0) {

			layout_cor.setBackgroundResource(0);
			img_person_icon.setVisibility(View.INVISIBLE);
			tv_dian.setVisibility(View.INVISIBLE);
			tv_dian1.setVisibility(View.INVISIBLE);
			img.setVisibility(View.VISIBLE);
		} else if (position == personList.size()) {
			layout_cor.setBackgroundResource(0);
			img_person_icon.setVisibility(View.INVISIBLE);
			if(copy){
				tv_dian.setVisibility(View.INVISIBLE);
				tv_dian1.setVisibility(View.INVISIBLE);
			}else {
				tv_dian.setVisibility(View.INVISIBLE);
				tv_dian1.setVisibility(View.VISIBLE);
			}
          img.setVisibility(View.VISIBLE);
		} else {

			AuditorInFo info = personList.get(position);

			if (!TextUtils.isEmpty(info.getFperson_name())) {
				// Names longer than three characters keep only their last three; for example, a
				// five-character name keeps characters 3 to 5.
				if (info.getFperson_name().length() > 3) {
					tv_name.setText(info.getFperson_name().substring(
							info.getFperson_name().length() - 3));
				}else{
					tv_name.setText(info.getFperson_name());
				}
			}
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_photo_icon)
					.showImageOnFail(R.drawable.default_photo_icon).cacheInMemory(true)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			ImageLoader.getInstance().displayImage(URL_PATH+info.getFattach_link(),
					img_person_icon, options);

			// tv_dian1 is hidden on the first person; on later people it shows unless copy is set.
			if(position == 0){
				tv_dian1.setVisibility(View.INVISIBLE);
			}else if(copy){
				tv_dian1.setVisibility(View.INVISIBLE);
			}else{
				tv_dian1.setVisibility(View.VISIBLE);
			}
			img_person_icon.setBorderWidth(1);
			img_person_icon.setVisibility(View.VISIBLE);
			if(copy){
				tv_dian.setVisibility(View.INVISIBLE);
			}else {
				tv_dian.setVisibility(View.VISIBLE);
			}
			img.setVisibility(View.INVISIBLE);
		}
		img_person_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Reads personList at click time, so the entry removed is whatever now sits at
				// this cell's position; remove changes the list object the caller passed in.
				if(!TextUtils.isEmpty(personList.get(position).getFis_Lock()) && "1".equals(personList.get(position).getFis_Lock())){
					ToastHelper.showTaost(mContext, "该默认审核人不可删！");
				}else{
					personList.remove(position);
					notifyDataSetChanged();
				}
			}
		});

		return view;
	}

	/**
	 * Swaps in a new list object and redraws; later removals then change that list.
	 */
	public void myNotifyDataSetChanged(ArrayList<AuditorInFo> personList) {
		this.personList = personList;
		notifyDataSetChanged();
	}
}
