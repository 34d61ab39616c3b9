/*
 * Serializable bean describing one tag: an id, a display title, a code, a background resource id,
 * left and right drawable resource ids, and a checked flag. Each field is a plain get/set pair
 * with no validation.
 */
package com.belvador.mhts.widget.tagview;

import java.io.Serializable;

public class Tag implements Serializable {

	/**
	 * Fixed, so serialized tags stay readable after the class is recompiled as long as field
	 * changes remain compatible.
	 */
	private static final long serialVersionUID = 2684657309332033242L;

	/**
	 * ID
	 */
	private int id;

	/**
	 * 标题
	 */
	private String title;
	
	/**
	 * tag的code
	 */
	private String code;
	/**
	 * 背景
	 */
	private int backgroundResId;

	/**
	 * 左图标
	 */
	private int leftDrawableResId;

	/**
	 * 右图标
	 */
	private int rightDrawableResId;

	/**
	 * 是否被选中
	 */
	private boolean isChecked;


	/**
	 * Leaves title and code null, the int fields 0 and the tag unchecked.
	 */
	public Tag() {
		super();
	}

	/**
	 * Sets only id and title; the resource ids stay 0 and the tag starts unchecked.
	 */
	public Tag(int id, String title) {
		super();
		this.id = id;
		this.title = title;
	}

	public int getBackgroundResId() {
		return backgroundResId;
	}

	public int getId() {
		return id;
	}

	public int getLeftDrawableResId() {
		return leftDrawableResId;
	}

	public int getRightDrawableResId() {
		return rightDrawableResId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLeftDrawableResId(int leftDrawableResId) {
		this.leftDrawableResId = leftDrawableResId;
	}

	public void setRightDrawableResId(int rightDrawableResId) {
		this.rightDrawableResId = rightDrawableResId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	

}
