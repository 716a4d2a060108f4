/*
 * Builds a View whose background switches between a normal and a pressed drawable. Each setter
 * builds a StateListDrawable through one of the newSelector overloads and installs it as the
 * background. The drawables can come from rounded solid colours, resource ids, bitmaps or file
 * paths. The colour path reads cornerRadius, normalColor and pressedColor at build time, so the
 * radius must be set before the colours are applied for it to show.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

public class CornerButton extends View {
	View.OnTouchListener touchListener;
	protected int normalColor = Color.WHITE;
	protected int pressedColor = Color.WHITE;
	protected float	cornerRadius = 0;
	
	/**
	 * The constructors that take an AttributeSet, or only a Context, install no background of
	 * their own, so a setter must run before the pressed-state selector exists.
	 */
	public CornerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CornerButton(Context context) {
		super(context);
	}
	
	public CornerButton(Context context,  AttributeSet attrs,  int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Builds and installs the colour selector at once, using the given radius for both shapes.
	 */
	public CornerButton(Context context, float radius, int normalColor, int pressedColor) {
        super(context);
        cornerRadius = radius;
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        setBackgroundDrawable(newSelector(getContext(), createRoundedDrawable(this.normalColor), createRoundedDrawable(this.pressedColor)));
    }
	
	/**
	 * Each call makes a fresh GradientDrawable, so the normal and pressed shapes never share
	 * state, and the radius is read at call time.
	 */
	private GradientDrawable createRoundedDrawable(int color) { 
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(cornerRadius);
		drawable.setColor(color);
		return drawable;
	}
	
	// The pressed state uses the second drawable, every other state the first; -1 means no drawable.
	public static StateListDrawable newSelector(Context context, int idNormal, int idPressed) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = idNormal == -1 ? null : context.getResources()
                .getDrawable(idNormal);
        Drawable pressed = idPressed == -1 ? null : context.getResources()
                .getDrawable(idPressed);
        // StateListDrawable uses the first entry whose states all match, so the order matters. A
        // pressed, enabled view gets the pressed drawable, and an enabled, unpressed view falls to
        // the second entry. A disabled view matches only the empty set and shows the normal
        // drawable. Putting the empty-set entry first would hide the pressed state.
        bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
        bg.addState(new int[] { android.R.attr.state_enabled }, normal);
        bg.addState(new int[] {}, normal);
        return bg;
    }
	
	/**
	 * Uses the same state order as the resource-id overload, for drawables that are already built;
	 * a null argument leaves that state with no drawable.
	 */
	public static StateListDrawable newSelector(Context context, Drawable idNormal, Drawable idPressed) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = idNormal;
        Drawable pressed = idPressed;
        bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
        bg.addState(new int[] { android.R.attr.state_enabled }, normal);
        bg.addState(new int[] {}, normal);
        return bg;
    }
	
	/**
	 * The colour path picks this overload, because GradientDrawable arguments match it more
	 * specifically than the Drawable overload at compile time.
	 */
	public static StateListDrawable newSelector(Context context, GradientDrawable idNormal, GradientDrawable idPressed) {
		StateListDrawable bg = new StateListDrawable();
        GradientDrawable normal = idNormal;
        GradientDrawable pressed = idPressed;
        bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
        bg.addState(new int[] { android.R.attr.state_enabled }, normal);
        bg.addState(new int[] {}, normal);
        return bg;
    }
	
	/**
	 * Stores the colours and rebuilds both shapes with the current cornerRadius, which replaces
	 * any image background.
	 */
	public void setButtonColor(int normalColor, int pressedColor) {
		this.normalColor = normalColor;
		this.pressedColor = pressedColor;
        setBackgroundDrawable(newSelector(getContext(), createRoundedDrawable(this.normalColor), createRoundedDrawable(this.pressedColor)));
    }
	
	/**
	 * The arguments are resource ids, with -1 for none, and go to the int overload of newSelector.
	 */
	public void setButtonImage(int normalImage, int pressImage) {
		setBackgroundDrawable(newSelector(getContext(), normalImage, pressImage));
	}
	
	public void setButtonImage(Bitmap normalBMP, Bitmap pressImageBMP) {
		BitmapDrawable normalBMPDrawable = new BitmapDrawable(normalBMP);
		BitmapDrawable pressImageBMPDrawable = new BitmapDrawable(pressImageBMP);
		setBackgroundDrawable(newSelector(getContext(), normalBMPDrawable, pressImageBMPDrawable));
	}
	
	/**
	 * Drawable.createFromPath returns null when the file cannot be decoded, which leaves that
	 * state with no drawable.
	 */
	public synchronized void setButtonImage(String normalImagePath, String pressedImagePath) {
		Drawable normal = Drawable.createFromPath(normalImagePath);
		Drawable pressed = Drawable.createFromPath(pressedImagePath);
		setBackgroundDrawable(newSelector(getContext(), normal, pressed));
	}
	
	/**
	 * Only stores the radius; it reaches the background the next time setButtonColor runs.
	 */
	public void setButtonRudis(float radius) {
		cornerRadius = radius;
	}
}
