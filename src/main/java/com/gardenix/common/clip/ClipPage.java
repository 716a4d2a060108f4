package com.gardenix.common.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.ImageUtils;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;

/**
 * Cuts a picture to a frame: the picture can be dragged and pinched under a fixed frame (a square,
 * a circle, or a rectangle of a given width to height ratio), and "选取" hands the part inside
 * the frame, scaled to the asked width, to the OnClipListeners. Cancel or back tells them
 * onCancel.
 */
public class ClipPage extends BasePage {
	private ImageView imageView;
	private FrameView frameView;
	private Bitmap bitmap;
	private Matrix matrix = new Matrix();
	private RectF frameRect = new RectF();
	private float ratio = 1f;
	private boolean round = false;
	private int outWidth;
	private ArrayList listeners = new ArrayList();
	private float lastX, lastY, lastDistance;
	private int touchMode = 0;

	public ClipPage(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundColor(0xff000000);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		addView(imageView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		frameView = new FrameView(context);
		addView(frameView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(0xcc000000);
		addView(bar, rl);
		TextView cancel = newButton(context, "取消");
		bar.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyCancel();
				Main.getInstance().closePopupPage(ClipPage.this);
			}
		});
		TextView ok = newButton(context, "选取");
		bar.addView(ok, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap result = clip();
				for (int i = 0; i < listeners.size(); i++) {
					((ClipPage.OnClipListener) listeners.get(i)).onClipComplete(result);
				}
			}
		});
	}

	private TextView newButton(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(0xffffffff);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	/**
	 * A square frame; the result is size pixels wide and high.
	 */
	public void setImage(String path, int size) {
		setRectangleImage(path, 1f, size);
	}

	/**
	 * A round frame; the result is the size by size square around the circle.
	 */
	public void setRoundImage(String path, int size) {
		setRectangleImage(path, 1f, size);
		round = true;
	}

	/**
	 * A frame of the given width to height ratio; the result is size pixels wide.
	 */
	public void setRectangleImage(String path, float ratio, int size) {
		this.ratio = ratio > 0 ? ratio : 1f;
		this.round = false;
		this.outWidth = size;
		int max = Math.max(Math.max(Utils.getScreenW(), Utils.getScreenH()), size);
		bitmap = path == null ? null : ImageUtils.decodeFile(path, max, true);
		imageView.setImageBitmap(bitmap);
		if (getWidth() > 0) {
			layoutFrame(getWidth(), getHeight());
		}
	}

	public void addOnClipListener(ClipPage.OnClipListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	private void notifyCancel() {
		for (int i = 0; i < listeners.size(); i++) {
			((ClipPage.OnClipListener) listeners.get(i)).onCancel();
		}
	}

	@Override
	public boolean onBack() {
		notifyCancel();
		return super.onBack();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutFrame(w, h);
	}

	/**
	 * Centres the largest frame of the ratio that leaves a margin, and fits the picture to cover it.
	 */
	private void layoutFrame(int w, int h) {
		int margin = Utils.getRealPixel2(40);
		float fw = w - 2 * margin;
		float fh = fw / ratio;
		float maxH = h - Utils.getRealPixel2(100) - 2 * margin;
		if (fh > maxH && maxH > 0) {
			fh = maxH;
			fw = fh * ratio;
		}
		float left = (w - fw) / 2;
		float top = (h - Utils.getRealPixel2(100) - fh) / 2;
		frameRect.set(left, top, left + fw, top + fh);
		if (bitmap != null) {
			float scale = minScale();
			matrix.reset();
			matrix.postScale(scale, scale);
			matrix.postTranslate(frameRect.centerX() - bitmap.getWidth() * scale / 2, frameRect.centerY() - bitmap.getHeight() * scale / 2);
			imageView.setImageMatrix(matrix);
		}
		frameView.invalidate();
	}

	private float minScale() {
		return Math.max(frameRect.width() / bitmap.getWidth(), frameRect.height() / bitmap.getHeight());
	}

	/**
	 * Keeps the picture at least as large as the frame and covering it.
	 */
	private void limitMatrix() {
		float[] v = new float[9];
		matrix.getValues(v);
		float scale = v[Matrix.MSCALE_X];
		float min = minScale();
		if (scale < min) {
			matrix.postScale(min / scale, min / scale, frameRect.centerX(), frameRect.centerY());
		}
		RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(r);
		float dx = 0, dy = 0;
		if (r.left > frameRect.left) {
			dx = frameRect.left - r.left;
		} else if (r.right < frameRect.right) {
			dx = frameRect.right - r.right;
		}
		if (r.top > frameRect.top) {
			dy = frameRect.top - r.top;
		} else if (r.bottom < frameRect.bottom) {
			dy = frameRect.bottom - r.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchMode = 1;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() >= 2) {
				touchMode = 2;
				lastDistance = distance(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			} else if (touchMode == 2 && event.getPointerCount() >= 2) {
				float d = distance(event);
				if (lastDistance > 0 && d > 0) {
					float cx = (event.getX(0) + event.getX(1)) / 2;
					float cy = (event.getY(0) + event.getY(1)) / 2;
					matrix.postScale(d / lastDistance, d / lastDistance, cx, cy);
				}
				lastDistance = d;
			}
			limitMatrix();
			imageView.setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays drags on from where it is.
			touchMode = 0;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchMode = 0;
			break;
		}
		return true;
	}

	private float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * The part of the picture inside the frame, scaled to outWidth wide; null without a picture.
	 */
	private Bitmap clip() {
		if (bitmap == null || frameRect.width() <= 0) {
			return null;
		}
		Matrix inverse = new Matrix();
		if (!matrix.invert(inverse)) {
			return null;
		}
		RectF src = new RectF(frameRect);
		inverse.mapRect(src);
		int x = Math.max(0, Math.round(src.left));
		int y = Math.max(0, Math.round(src.top));
		int w = Math.min(bitmap.getWidth() - x, Math.round(src.width()));
		int h = Math.min(bitmap.getHeight() - y, Math.round(src.height()));
		if (w <= 0 || h <= 0) {
			return null;
		}
		int outW = outWidth > 0 ? outWidth : w;
		int outH = Math.max(1, Math.round(outW / ratio));
		Bitmap part = Bitmap.createBitmap(bitmap, x, y, w, h);
		Bitmap result = Bitmap.createScaledBitmap(part, outW, outH, true);
		if (part != result && part != bitmap) {
			part.recycle();
		}
		return result;
	}

	/**
	 * Dims everything but the frame and draws the frame's edge.
	 */
	private class FrameView extends View {
		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		FrameView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Path path = new Path();
			if (round) {
				path.addCircle(frameRect.centerX(), frameRect.centerY(), frameRect.width() / 2, Path.Direction.CW);
			} else {
				path.addRect(frameRect, Path.Direction.CW);
			}
			canvas.save();
			canvas.clipPath(path, Region.Op.DIFFERENCE);
			canvas.drawColor(0x99000000);
			canvas.restore();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			paint.setColor(0xffffffff);
			canvas.drawPath(path, paint);
		}
	}

	public interface OnClipListener {
		void onCancel();

		void onClipComplete(Bitmap bitmap);
	}
}
