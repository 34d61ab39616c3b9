package com.belvador.mhts.util;

/**
 * 图片项：imageId为服务器上的文件名，imagePath为本地路径
 */
public class ImageItem {
	private String imageId;
	private String imagePath;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
