/*
 * A form row with a title on the left, a single-line value cut with an ellipsis in the middle, and
 * a fixed arrow at the right. It sits over a pressed-state background, with one-pixel lines at top
 * and bottom that both start hidden. setItemInfo fills the title, value and hint from an
 * InputItemInfo and keeps it for getItemInfo. The value is set through setAttributeText, which
 * notifies the inherited dataChangeListener, so filling from info fires that listener too. The
 * value is shown in a TextView, and setEditable only enables or disables the row.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class AttributeItem extends EditInfoItem {
    private TextView attributeText;
    private TextView titleText;
    private View topLine;
    private View bottomLine;
    /**
     * The last non-null info passed to setItemInfo; it stays null until then.
     */
    private InputItemInfo itemInfo;

    public AttributeItem(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        ColorDrawable Colorwhite = new ColorDrawable(0xffffffff);
		ColorDrawable ColorLight = new ColorDrawable(0xfffafafa);
        // White and a lighter grey go to Utils.newSelector to form the whole row's background.
        setBackgroundDrawable(Utils.newSelector(context, Colorwhite, ColorLight));
        int hPadding = Utils.getRealPixel2(30);

        // title
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.leftMargin = hPadding;
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleText = new TextView(context);
        // The value text's RIGHT_OF rule reads this id, so it must be set before that rule is
        // built.
        titleText.setId(1);
        titleText.setTextColor(0xff333333);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(titleText, titleLayoutParams);

        // arrow
        RelativeLayout.LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowLayoutParams.rightMargin = hPadding;
        arrowLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView arrow = new ImageView(context);
        // The value text's LEFT_OF rule reads id 5, so the arrow gets its id before the value's
        // params are built.
        arrow.setId(5);
        arrow.setImageResource(R.drawable.choicepage_next_icon);
        addView(arrow, arrowLayoutParams);

        // text
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(400), RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, titleText.getId());
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, arrow.getId());
        textLayoutParams.rightMargin = Utils.getRealPixel2(20);
        textLayoutParams.leftMargin = Utils.getRealPixel2(26);
        attributeText = new TextView(context);
        attributeText.setTextColor(0xff666666);
        attributeText.setHintTextColor(0xffcccccc);
        attributeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        attributeText.setSingleLine();
        attributeText.setEllipsize(TextUtils.TruncateAt.END);
        addView(attributeText, textLayoutParams);

        // topline
        RelativeLayout.LayoutParams topLineLayoutpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        // Stays hidden until showTopLine is called.
        topLineLayoutpParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLine = new View(getContext());
        topLine.setBackgroundColor(0xffdddddd);
        topLine.setVisibility(View.GONE);
        addView(topLine, topLineLayoutpParams);

        // bottomline
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineLayoutParams.topMargin = Utils.getRealPixel2(30);
        bottomLine = new View(getContext());
        bottomLine.setBackgroundColor(0xffdddddd);
        addView(bottomLine, lineLayoutParams);
        // Stays hidden until showBottomLine or setLineVisibility(true) is called.
        bottomLine.setVisibility(View.GONE);
    }
    
    public String getAttributeText() {
    	return attributeText.getText().toString();
    }
    
    @Override
    public InputItemInfo getItemInfo() {
    	return itemInfo;
    }
    public void hideBottomLine() {
        bottomLine.setVisibility(View.GONE);
    }

    public void hideTopLine() {
        topLine.setVisibility(View.GONE);
    }

    public void setAttributeHintText(String text) {
        attributeText.setHint(text);
    }

    /**
     * Notifies the listener on every call, even when the text is unchanged, and this includes
     * calls made by setItemInfo.
     */
    public void setAttributeText(String text) {
        attributeText.setText(text);
        if (dataChangeListener != null)
            dataChangeListener.Onchange(this);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    /**
     * Only toggles the row's enabled state; there is no text editor inside the row.
     */
    public void setEditable(boolean editable) {
        setEnabled(editable);
    }

    /**
     * A null info is ignored and leaves the current texts and stored info as they were. The value
     * is set, and the listener fires, before the hint is updated.
     */
    @Override
    public void setItemInfo(InputItemInfo info) {
        if (info != null) {
            this.itemInfo = info;
            setTitleText(info.title);
            setAttributeText(info.value);
            setAttributeHintText(info.hintText);
        }
    }

    /**
     * Changes only the bottom line's margin. Setting the params again makes the layout pick up the
     * change; setLineRightMargin works the same way.
     */
    public void setLineLeftMargin(int leftMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)bottomLine.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        bottomLine.setLayoutParams(layoutParams);
    }
    
    public void setLineRightMargin(int rightMargin) {
    	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)bottomLine.getLayoutParams();
        layoutParams.rightMargin = rightMargin;
        bottomLine.setLayoutParams(layoutParams);
    }

    @Override
    public void setLineVisibility(boolean visibility) {
    	if (visibility) {
    		bottomLine.setVisibility(View.VISIBLE);
    	} else {
    		bottomLine.setVisibility(View.GONE);
    	}
    }
    
    public void setTitleText(String text) {
        titleText.setText(text);
    }

    /**
     * Top-line counterpart of the bottom-line margin setters; it re-sets the params so the new
     * margin takes effect.
     */
    public void setTopLineLeftMargin(int leftMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)topLine.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        topLine.setLayoutParams(layoutParams);
    }

    public void setTopLineRightMargin(int rightMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)topLine.getLayoutParams();
        layoutParams.rightMargin = rightMargin;
        topLine.setLayoutParams(layoutParams);
    }

    public void showBottomLine() {
        bottomLine.setVisibility(View.VISIBLE);
    }

    public void showTopLine() {
        topLine.setVisibility(View.VISIBLE);
    }
}
