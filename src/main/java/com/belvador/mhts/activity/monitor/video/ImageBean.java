/*
 * Holds one snapshot image, or one date group of images given by its date, image count and first
 * image. Fields are plain getters and setters with no checks.
 */
package com.belvador.mhts.activity.monitor.video;

/**
 * 一张抓拍图片，或按日期分组后的一组图片（日期、张数、首张图片）
 */
public class ImageBean {
	private String topImagePath;
	private String folderName;
	private int imageCount;

	public String getTopImagePath() {
		return topImagePath;
	}

	public void setTopImagePath(String topImagePath) {
		this.topImagePath = topImagePath;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	/**
	 * 抓拍列表按日期分组时调用；类型无人读取，不保存
	 */
	public void setType(int type) {
	}
}
