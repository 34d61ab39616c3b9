/*
 * Plain data holder pairing a named list of ImageItem entries with a count field.
 */
package com.belvador.mhts.util;

import java.util.List;

public class ImageBucket
{
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
