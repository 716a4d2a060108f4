/*
 * Loads, resizes, crops and rotates Android bitmaps. The decodeFile overloads read only the bounds
 * first, derive an integer inSampleSize from an edge length, then decode for real and can rotate
 * the result by the JPEG EXIF orientation. createBitmap chains scale, centre clip to an aspect
 * ratio and rotate on an already decoded bitmap. The transforms draw onto a newly created bitmap
 * rather than modifying the source, except that rotate returns the same instance for multiples of
 * 360 degrees.
 */
package com.gardenix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
	/**
	 * Compresses through an in-memory stream and returns null when bmp is null or compression
	 * throws.
	 */
	public static byte[] bitmap2JpgBytes(Bitmap bmp, int qua)
	{
		byte[] bytes = null;
		
		if(bmp != null)
		{
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos);
				bytes = baos.toByteArray();
				baos.close();
			} catch (Exception e) {
			}
		}
		
		return bytes;
	}
	
	public static Bitmap clip(Bitmap src, double ratio)
	{
		Bitmap dst = null;
		
		if(src != null)
		{
			int w = src.getWidth();
			int h = src.getHeight();
			int c_w;
			int c_h;
			// Crops whichever dimension is too long for the target width/height ratio, centred.
			// Example: 400x300 with ratio 1.0 gives 1.33, not below 1, so the height stays 300,
			// the width becomes 300 and the crop starts at x = 50.
			float dst_ratio = (float)w / h;
			if(dst_ratio < ratio)
			{
				c_h = (int) (w / ratio);
				c_w = w;
			}
			else
			{
				c_h = h;
				c_w = (int) (h * ratio);
			}
			
			dst = clip(src, (w - c_w) / 2, (h - c_h) / 2, c_w, c_h, Bitmap.Config.ARGB_8888);
		}
		
		return dst;
	}
	
	/**
	 * Copies a w by h window starting at (x, y) by drawing src shifted by (-x, -y) onto a new
	 * bitmap of that size.
	 */
	public static Bitmap clip(Bitmap src, int x, int y, int w, int h, Bitmap.Config argb8888)
	{
		Bitmap dst = null;
		
		if(src != null)
		{
			dst = Bitmap.createBitmap(w, h, argb8888);
			Canvas canvas = new Canvas(dst);
			canvas.drawBitmap(src, -x, -y, null);
		}
		
		return dst;
	}
	
	/**
	 * Scaling first means the clip and the rotation work on at most max pixels per edge.
	 */
	public static Bitmap createBitmap(Bitmap src, double ratio, int rotation, int max)
	{
		src = scale(src, max);
		src = clip(src, ratio);
		src = rotate(src, rotation);
		
		return src;
	}

	public static Bitmap decodeFile(String src, double ratio, int max, boolean fix_angle)
	{
		// Both the requested ratio and the image's own ratio are folded into the range up to 1, so
		// landscape and portrait inputs compare the same way.
		if(ratio > 1)
		{
			ratio = 1 / ratio;
		}
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// With inJustDecodeBounds set this pass only fills outWidth and outHeight and allocates no
		// pixels, so bmp is replaced after the real decode below.
		Bitmap bmp = BitmapFactory.decodeFile(src, opts);
		int maxEdge = (opts.outWidth > opts.outHeight)? opts.outWidth : opts.outHeight;
		double dstRatio = opts.outWidth / (double)opts.outHeight;
		if(dstRatio > 1)
		{
			dstRatio = 1 / dstRatio;
		}
		// When the wanted crop is squarer than the image, only the short edge survives the later
		// crop, so sampling is based on it. Example: 4000x1000 with ratio 1 gives dstRatio 0.25,
		// maxEdge becomes 1000, and with max 500 inSampleSize is 2.
		if(ratio > dstRatio)
		{
			if(opts.outWidth > opts.outHeight)
			{
				maxEdge = opts.outHeight;
			}
			else
			{
				maxEdge = opts.outWidth;
			}
		}
		if(maxEdge > max)
		{
			opts.inSampleSize = maxEdge / max;
		}
		opts.inJustDecodeBounds = false;
		bmp = decodeFile(src, opts, fix_angle);
		
		return bmp;
	}

	public static Bitmap decodeFile(String src, int max, boolean fix_angle)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bmp = BitmapFactory.decodeFile(src, opts);
		int maxEdge = (opts.outWidth > opts.outHeight)? opts.outWidth : opts.outHeight;
		if(maxEdge > max)
		{
			opts.inSampleSize = maxEdge / max;
		}
		opts.inJustDecodeBounds = false;
		bmp = decodeFile(src, opts, fix_angle);
		
		return bmp;
	}
	
	public static Bitmap decodeFile(String src, BitmapFactory.Options opts, boolean fix_angle)
	{
		Bitmap bmp = BitmapFactory.decodeFile(src, opts);
		
		if(fix_angle)
		{
			int angle = getJpgRotation(src);
			if(angle != 0)
			{
				// For 90 or 270 degrees the out sizes are swapped, so callers reading opts
				// afterwards see the dimensions of the rotated bitmap.
				if(angle % 180 == 90)
				{
					int tmp = opts.outWidth;
					opts.outWidth = opts.outHeight;
					opts.outHeight = tmp;
				}
				
				if(bmp != null)
				{
					bmp = rotate(bmp, angle);
				}
			}
		}
		
		return bmp;
	}
	
	public static int getJpgRotation(String src)
	{
		int rotation = 0;
		
		if(src != null)
		{
			try {
				ExifInterface exif = new ExifInterface(src);
				String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
				if(orientation != null && orientation.length() > 0)
				{
					int tag = Integer.parseInt(orientation);
					// EXIF orientation values 6, 3 and 8 map to 90, 180 and 270 degrees; any other
					// value, a missing tag, a parse failure or an unreadable file leaves 0.
					switch(tag)
					{
					case 6:
						rotation = 90;
						break;
					case 3:
						rotation = 180;
						break;
					case 8:
						rotation = 270;
						break;
					}
				}
			} catch (Exception e) {
			}
		}
		
		return rotation;
	}
	
	public static Bitmap rotate(Bitmap src, int angle)
	{
		return (src != null)? rotate(src, angle, src.getConfig()) : null;
	}
	
	public static Bitmap rotate(Bitmap src, int angle, Bitmap.Config config)
	{
		if(angle % 360 != 0 && src != null)
		{
			// Rotates the four corners of a box centred on the origin and takes their bounding box
			// as the output size. Example: 200x100 at 90 degrees gives a 100x200 output.
			double d_ang = (Math.PI * angle) / 180;
			double sin = Math.sin(d_ang);
			double cos = Math.cos(d_ang);
			
			int src_w = src.getWidth();
			int src_h = src.getHeight();
			double src_p0x = -src_w / 2;
			double src_p0y = src_h / 2;
			double src_p1x = src_w / 2;
			double src_p1y = src_h / 2;
			double src_p2x = -src_w / 2;
			double src_p2y = -src_h / 2;
			double src_p3x = src_w / 2;
			double src_p3y = -src_h / 2;
			
			int dst_p0x = (int)((src_p0x * cos) + (src_p0y * sin));
			int dst_p0y = (int)((src_p0x * (-sin)) + (src_p0y * cos));
			int dst_p1x = (int)((src_p1x * cos) + (src_p1y * sin));
			int dst_p1y = (int)((src_p1x * (-sin)) + (src_p1y * cos));
			int dst_p2x = (int)((src_p2x * cos) + (src_p2y * sin));
			int dst_p2y = (int)((src_p2x * (-sin)) + (src_p2y * cos));
			int dst_p3x = (int)((src_p3x * cos) + (src_p3y * sin));
			int dst_p3y = (int)((src_p3x * (-sin)) + (src_p3y * cos));
			
			int dst_min_x = dst_p0x;
			dst_min_x = (dst_min_x < dst_p1x)? dst_min_x : dst_p1x;
			dst_min_x = (dst_min_x < dst_p2x)? dst_min_x : dst_p2x;
			dst_min_x = (dst_min_x < dst_p3x)? dst_min_x : dst_p3x;
			int dst_max_x = dst_p0x;
			dst_max_x = (dst_max_x > dst_p1x)? dst_max_x : dst_p1x;
			dst_max_x = (dst_max_x > dst_p2x)? dst_max_x : dst_p2x;
			dst_max_x = (dst_max_x > dst_p3x)? dst_max_x : dst_p3x;
			
			int dst_min_y = dst_p0y;
			dst_min_y = (dst_min_y < dst_p1y)? dst_min_y : dst_p1y;
			dst_min_y = (dst_min_y < dst_p2y)? dst_min_y : dst_p2y;
			dst_min_y = (dst_min_y < dst_p3y)? dst_min_y : dst_p3y;
			int dst_max_y = dst_p0y;
			dst_max_y = (dst_max_y > dst_p1y)? dst_max_y : dst_p1y;
			dst_max_y = (dst_max_y > dst_p2y)? dst_max_y : dst_p2y;
			dst_max_y = (dst_max_y > dst_p3y)? dst_max_y : dst_p3y;
			
			int dst_w = dst_max_x - dst_min_x;
			int dst_h = dst_max_y - dst_min_y;
			
			Bitmap rotated = Bitmap.createBitmap(dst_w, dst_h, config);
			Canvas canvas = new Canvas(rotated);
			// Smoothing is only switched on for angles that are not multiples of 90, where pixels
			// no longer land on the grid.
			if(angle % 90 != 0) {
				PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
				canvas.setDrawFilter(pfd);
			}
			// Moving the origin to the output's centre keeps the rotated image centred in the new
			// bitmap.
			canvas.translate(dst_w / 2, dst_h / 2);
			
			// center the source on the canvas origin, then rotate around it
			Matrix mtx = new Matrix();
			mtx.postTranslate(-src.getWidth() / 2 + 1, -src.getHeight() / 2 + 1);
			mtx.postRotate(angle);
			
			canvas.drawBitmap(src, mtx, null);
			
			src = rotated;
		}
		
		return src;
	}
	
	public static Bitmap scale(Bitmap src, int max)
	{
		// A bitmap whose config is unknown is redrawn as ARGB_8888.
		Bitmap.Config config = src.getConfig();
		if(config == null)
		{
			config = Bitmap.Config.ARGB_8888;
		}
		
		return scale(src, max, config);
	}

	public static Bitmap scale(Bitmap src, int max, Bitmap.Config config)
	{
		if(src != null)
		{
			int w = src.getWidth();
			int h = src.getHeight();
			// Only shrinks once an edge reaches max: the longer edge becomes max and the other
			// keeps the aspect ratio. Example: 3000x2000 with max 1000 gives ratio 1.5 and a
			// 1000x666 result.
			if(w >= max || h >= max)
			{
				float ratio = (float)w / h;
				int dst_w;
				int dst_h;
				if(ratio < 1)
				{
					dst_w = (int)(ratio * max);
					dst_h = max;
				}
				else
				{
					dst_w = max;
					dst_h = (int)(max / ratio);
				}
				src = scale(src, dst_w, dst_h, config);
			}
		}
		
		return src;
	}
	
	public static Bitmap scale(Bitmap src, int width, int height, Bitmap.Config config)
	{
		Bitmap dst = null;
		
		if(src != null)
		{
			dst = Bitmap.createBitmap(width, height, config);
			Canvas canvas = new Canvas(dst);
			PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			canvas.setDrawFilter(pfd);
			// A null source rect stretches the whole source into width by height, so the caller
			// alone decides the aspect ratio.
			canvas.drawBitmap(src, null, new Rect(0, 0, width, height), null);
		}
		
		return dst;
	}
}
