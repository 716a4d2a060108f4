/*
 * Click listener that keeps a reference to the grid item view it was made for.
 */
package com.gardenix.common.chat;

import android.view.View;

class GridImageItemClickListener2 implements View.OnClickListener {
	final GridImageItemView owner;
	GridImageItemClickListener2(final GridImageItemView view){
		owner = view;
	}

	@Override
	public void onClick(View v) {
	}
}
