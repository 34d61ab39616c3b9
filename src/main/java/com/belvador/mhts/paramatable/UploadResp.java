/*
 * Mutable holder of the file name the server assigned after an upload; UploadService fills it.
 */
package com.belvador.mhts.paramatable;

/**
 * 上传结果
 */
public class UploadResp {
	private String newFileName;

	public String getNewFileName() {
		return newFileName;
	}

	public void setNewFileName(String newFileName) {
		this.newFileName = newFileName;
	}
}
