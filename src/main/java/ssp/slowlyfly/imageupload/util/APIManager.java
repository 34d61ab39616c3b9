package ssp.slowlyfly.imageupload.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 用 universal-image-loader 加载本地图片文件。
 */
public class APIManager {

	public static void loadLocationPic(String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), imageView);
	}

	public static void loadLocationPic(String path, SimpleImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(ImageDownloader.Scheme.FILE.wrap(path), listener);
	}
}
