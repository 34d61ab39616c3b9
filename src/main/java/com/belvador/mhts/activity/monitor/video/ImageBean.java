package com.belvador.mhts.activity.monitor.video;

/**
 * 一张抓拍图片，或按日期分组后的一组图片（日期、张数、首张图片）
 */
public class ImageBean {
	private String topImagePath;
	private String folderName;
	private int imageCount;
	private int type;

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

	public void setType(int type) {
		this.type = type;
	}
}
