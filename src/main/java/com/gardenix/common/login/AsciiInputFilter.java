/*
 * Strips spaces and non-ASCII characters from text entered into a field on the password reset
 * page.
 */
package com.gardenix.common.login;

import android.text.InputFilter;
import android.text.Spanned;

class AsciiInputFilter implements InputFilter {
	final ResetPasswordPage page;
	AsciiInputFilter(ResetPasswordPage page) {
		this.page = page;
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Returning null accepts empty input unchanged.
		if (source.length() < 1) return null;
		
		char[] v = source.toString().toCharArray();
		
		char[] r = new char[v.length];
		int i = 0;
		
		for (int j = 0; j < v.length; j++) { 
			if (v[j] != ' ' && v[j] <= 127) { 
				r[i++] = v[j]; 
			} 
		} 
		
		return String.valueOf(r).trim(); 	
	}

}
