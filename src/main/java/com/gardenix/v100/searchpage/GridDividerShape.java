/*
 * Draws the divider lines of the three-column tag grid by stretching one bitmap into strips one
 * pixel wide. SearchPage uses it as the background of an overlay view aligned to the grid, so
 * getWidth and getHeight are the grid's bounds. Each line is split into one piece per cell, inset
 * at both ends, which leaves gaps where lines cross.
 */
package com.gardenix.v100.searchpage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.shapes.Shape;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class GridDividerShape extends Shape {
	final SearchPage page;
	private final int rows;
	private Bitmap gridBitmap;
	
	GridDividerShape(SearchPage searchPage,int rows) {
		page = searchPage;
		this.rows = rows;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		// The bitmap is decoded on the first draw and cached. If decoding fails, nothing is drawn.
		if(gridBitmap == null)
			gridBitmap = BitmapFactory.decodeResource(page.getResources(), R.drawable.remindview_divsion_line);
		if(gridBitmap == null)
			return;
		
		int width = (int) getWidth();
		int height = (int) getHeight();
		
		int dividerWidth = Utils.getRealPixel2(23);
		// Each segment is one cell's length minus an inset at both ends. With height 270, rows 3
		// and an inset of 23, each vertical segment is 90 - 46 = 44 long, at tops 23, 113 and 203.
		int verticalLen = height / rows - 2 * dividerWidth;
		int horizontalLen = width / 3 - 2 * dividerWidth;
		//垂直分隔线
		Rect dst;
		int top;
		for(int i=1;i<=2; i++){
			top = dividerWidth;
			for(int j=1;j<=rows; j++){
				dst = new Rect(width * i / 3 -1, top, width * i / 3, top + verticalLen);
				canvas.drawBitmap(gridBitmap, null, dst, paint);
				
				top += dividerWidth * 2 + verticalLen;
			}
		}
		
		int left;
		//水平分隔线
		for(int i=1;i<=rows-1; i++){
			// Horizontal lines sit at height * i / rows for i from 1 to rows - 1, so none is drawn
			// above the first row or below the last.
			left = dividerWidth;
			for(int j=1;j<=3; j++){
				dst = new Rect(left , height * i / rows - 1, left + horizontalLen, height * i / rows);
				canvas.drawBitmap(gridBitmap, null, dst, paint);
			
				left += dividerWidth * 2 + horizontalLen;
			}
		}
	}
}
