/*
 * Stacks settings rows vertically. addItem wraps a label and an optional right-side view in a
 * SettingItem, addIconItem does the same with an icon row, and addLine inserts a tiled divider.
 * Rows made by addItem are recorded under their right-side view so removeItem can take them out
 * again. Icon rows are not recorded, so removeItem cannot find them.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;

import java.util.HashMap;
import com.gardenix.yyseller.R;

public class SettingGroup extends LinearLayout {
    /**
     * Maps each right-side view passed to addItem to the SettingItem holding it. A view can have
     * only one parent, so passing the same non-null view twice fails in addView rather than
     * replacing the entry. A null view is stored under the null key, so only the last such row
     * stays removable.
     */
    protected HashMap itemMap = new HashMap();

    public SettingGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingGroup(Context context) {
        super(context);
        initView(context);
    }

    protected void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Icon rows always use the getRealPixel(60) height and are not added to itemMap.
     */
    public void addIconItem(String text, View btn, int iconResId, boolean showLine) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(60));

        SettingIconItem item = new SettingIconItem(this.getContext(), text, btn, iconResId, showLine);
        this.addView(item, params);
    }

    /**
     * Uses SettingItem's text-only constructor, so this row has no divider.
     */
    public void addItem(String text, View btn) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(60));

        SettingItem item = new SettingItem(this.getContext(), text, btn);
        this.addView(item, params);
        this.itemMap.put(btn, item);
    }

    public void addItem(String text, View btn, boolean showLine) {
        LinearLayout.LayoutParams params;
        // Screens taller than 2047 px get a fixed 96-px row, matching the larger text
        // SettingItem.setText uses on those screens. Other screens use getRealPixel(60).
        if (Utils.getScreenH() > 2047) {
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 96);
        } else {
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(60));
        }

        SettingItem item = new SettingItem(this.getContext(), text, btn, showLine);
        this.addView(item, params);
        this.itemMap.put(btn, item);
    }

    /**
     * The divider bitmap repeats along x so it fills the full width, with getRealPixel2(3) of
     * space above and below.
     */
    public void addLine() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(3);
        params.bottomMargin = Utils.getRealPixel2(3);
        ImageView line = new ImageView(this.getContext());
        BitmapDrawable bd = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.remindview_divsion_line));
        bd.setTileModeX(Shader.TileMode.REPEAT);
        line.setBackgroundDrawable(bd);
        this.addView(line, params);
    }

    /**
     * Views not found in the map are ignored. clear() runs after removeView and detaches the
     * right-side view from the row, so that view can be added to another parent later.
     */
    public void removeItem(View view) {
        SettingItem item = (SettingItem) this.itemMap.get(view);
        if (item != null) {
            this.removeView(item);
            item.clear();
            this.itemMap.remove(view);
        }
    }

}
