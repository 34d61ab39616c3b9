package ssp.slowlyfly.imageupload.util;

import android.graphics.Bitmap;

import com.belvador.mhts.file.DirsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {

	/**
	 * 压缩成不大于 100KB 的 jpg（质量最低降到 10），存进应用目录，返回文件路径；存不下返回 ""。
	 */
	public static String compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		while (baos.size() / 1024 > 100 && options > 10) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		File file = new File(DirsUtil.getSD_DIRS(true), System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			baos.writeTo(fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return file.getPath();
	}
}
