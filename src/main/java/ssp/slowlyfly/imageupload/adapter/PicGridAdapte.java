/*
 * Backs a grid of up to three local pictures, plus an add cell while fewer than three are chosen.
 * pathList holds the picture paths, and bitmapList is a three-slot cache whose slots line up with
 * the path positions. getView shows a cached bitmap, or loads the path and stores the result. Each
 * picture cell has a delete mark that opens a confirmation dialog, and confirming removes the path
 * and its cache slot together so the positions stay aligned.
 */
package ssp.slowlyfly.imageupload.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ssp.slowlyfly.imageupload.util.APIManager;
import ssp.slowlyfly.imageupload.widge.CustomDialog;

public class PicGridAdapte extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> pathList;
	private LinearLayout layout_cor;
	private ImageView img;
	private View deleteView;
	/**
	 * Kept at three entries by this class, all starting as null; a null slot means the picture at
	 * that position must be loaded.
	 */
	public List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	
	public PicGridAdapte(Context mContext, ArrayList<String> pathList) {
		super();
		this.mContext = mContext;
		this.pathList = pathList;
		for (int i = 0; i < 3; i++) {
			bitmapList.add(null);
		}
	}

	@Override
	public int getCount() {
		if (pathList == null)
			pathList = new ArrayList<String>();

		// Three paths fill the grid with no add cell; otherwise one extra cell is added, so 1 path
		// gives 2 cells.
		return 3 == pathList.size() ? 3 : pathList.size() + 1;
	}

	@Override
	public Object getItem(int position) {

		return pathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.return_item, null);
		layout_cor = (LinearLayout) view.findViewById(R.id.layout_cor);
		img = (ImageView) view.findViewById(R.id.img);
		deleteView = view.findViewById(R.id.delete_markView);

		// The empty-list case and the cell just past the last path both show the add image with no
		// delete mark.
		if (pathList.size() == 0) {
			deleteView.setVisibility(View.GONE);
			layout_cor.setBackgroundResource(0);
			img.setBackgroundResource(R.drawable.return_photo);
		} else if (position == pathList.size()) {
			deleteView.setVisibility(View.GONE);
			layout_cor.setBackgroundResource(0);
			img.setBackgroundResource(R.drawable.return_photo);
		} else {
			if (bitmapList.get(position) != null) {
				img.setImageBitmap(bitmapList.get(position));
			} else {

				// The first call draws the picture into img; the second loads the same path again
				// only to fill the cache slot through its listener.
				APIManager.loadLocationPic(pathList.get(position), img);
				
				final String path = pathList.get(position);
				APIManager.loadLocationPic(path,new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// kept only while this position still holds the picture that was loaded
						if (position < pathList.size() && path.equals(pathList.get(position)))
							bitmapList.set(position, loadedImage);
					}
				});
			}
			deleteView.setVisibility(View.VISIBLE);
		}

		// On the add cell the delete mark is GONE, so only picture cells can open the dialog.
		deleteView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(position);
			}

		});

		return view;
	}

	/**
	 * When loading completes, fills the cache slot for one position and shows the bitmap in its
	 * ImageView; the other callbacks do nothing.
	 */
	class MyImageLoader implements ImageLoadingListener {

		private int postion;
		private ImageView iv;

		public MyImageLoader(int postion, ImageView iv) {
			this.postion = postion;
			this.iv = iv;
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			bitmapList.set(postion, loadedImage);
			iv.setImageBitmap(loadedImage);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {

		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

	}

	void showDialog(final int position) {
		final Dialog dialog = new CustomDialog(mContext, R.style.dialog);
		dialog.setContentView(R.layout.custom_dialog);
		TextView txtContent = (TextView) dialog.findViewById(R.id.txt_content);
		txtContent.setText(R.string.pic_isdel);

		dialog.show();
		dialog.findViewById(R.id.btn_sure).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Removing the slot and appending null keeps the cache aligned and three
						// entries long: deleting position 0 turns paths [a,b,c] with cache [A,B,C]
						// into [b,c] with [B,C,null].
						pathList.remove(position);
						bitmapList.remove(position);
						bitmapList.add(null);
						dialog.dismiss();
						PicGridAdapte.this.notifyDataSetChanged();
					}
				});
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

	}

	public void myNotifyDataSetChanged(ArrayList<String> pathList) {
		this.pathList = pathList;
		// The new paths no longer match the cached bitmaps, so every slot is cleared and reloaded
		// on the next draw.
		Collections.fill(bitmapList, null);
		notifyDataSetChanged();
	}

}
