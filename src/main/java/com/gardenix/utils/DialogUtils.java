/*
 * Builds AlertDialog builders wrapped in a dialog theme chosen at runtime. On API 11 and later the
 * Holo dialog style IDs are read by reflection from android.R.style, and Theme_Dialog is used
 * instead when that lookup throws, yields a non-positive ID, or the platform is older.
 */
package com.gardenix.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.gardenix.yyseller.PLog;

import java.lang.reflect.Field;

public class DialogUtils {
	public static AlertDialog.Builder getAlertDialog(Context context, boolean hasTitle){
		return new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme(hasTitle)));
	}
	
	public static int getDialogTheme(boolean hasTitle) {
		int theme_id = 0;
		
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
		{
			int holo;
			int holo_light;
			
			try {
				Field holo_light_obj = android.R.style.class.getField("Theme_Holo_Light_Dialog");
				Field holo_obj = android.R.style.class.getField("Theme_Holo_Dialog");
				
				if(holo_light_obj != null && holo_obj != null)
				{
					holo_light = holo_light_obj.getInt(null);
					holo = holo_obj.getInt(null);
				}
				else
				{
					holo_light = 0;
					holo = 0;
				}
			} catch (Exception e) {
				PLog.out("getDialogTheme Exception in cn.poco.utils.DialogUtils");
				holo_light = 0;
				holo = 0;
			}
			
			if(holo_light > 0 && holo > 0)
			{
				// A dialog with a title gets the dark Holo dialog theme and one without a title
				// gets the light variant.
				if(hasTitle)
				{
					theme_id = holo;
				}
				else
				{
					theme_id = holo_light;
				}
			}
			else
			{
				theme_id = android.R.style.Theme_Dialog;
			}
		}
		else
		{
			theme_id = android.R.style.Theme_Dialog;
		}
		
		return theme_id;
	}
}
