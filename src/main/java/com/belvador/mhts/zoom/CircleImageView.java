package com.belvador.mhts.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片居中裁成圆，外圈画一道边框。
 */
public class CircleImageView extends ImageView {

	private int mBorderColor = Color.BLACK;
	private int mBorderWidth = 0;
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBorderColor(int borderColor) {
		mBorderColor = borderColor;
		invalidate();
	}

	public void setBorderWidth(int borderWidth) {
		mBorderWidth = borderWidth;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = Math.min(getWidth(), getHeight());
		Drawable drawable = getDrawable();
		if (size == 0 || drawable == null) {
			return;
		}
		// 按 centerCrop 把图画进一张方图，再用它做圆的着色器
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
		int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
		float scale = Math.max((float) size / dw, (float) size / dh);
		int w = Math.round(dw * scale);
		int h = Math.round(dh * scale);
		Rect bounds = drawable.copyBounds();
		drawable.setBounds((size - w) / 2, (size - h) / 2, (size - w) / 2 + w, (size - h) / 2 + h);
		drawable.draw(new Canvas(bitmap));
		drawable.setBounds(bounds);
		mBitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

		float r = size / 2f;
		canvas.save();
		canvas.translate((getWidth() - size) / 2f, (getHeight() - size) / 2f);
		canvas.drawCircle(r, r, r - mBorderWidth, mBitmapPaint);
		if (mBorderWidth > 0) {
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			canvas.drawCircle(r, r, r - mBorderWidth / 2f, mBorderPaint);
		}
		canvas.restore();
	}
}
