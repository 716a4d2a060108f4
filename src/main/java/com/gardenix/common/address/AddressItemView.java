/*
 * Builds one row of the address list in code. The row is a white card on a gray background that
 * holds a tappable block with the name, phone and address text, a divider, and a bar with the
 * default, edit and delete buttons. Under these sits a gray spacer that stays hidden unless it is
 * turned on. All taps go to one AddressItemClickListener, which tells the controls apart through
 * the package-visible fields. The adapter reuses rows, so setAddressInfo is called for each
 * position to rebind the text and the default icon. Delete takes two steps: confirmDelete opens an
 * alert, and its buttons are handled by the delete confirm and cancel listeners.
 */
package com.gardenix.common.address;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.IconButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

class AddressItemView extends RelativeLayout {
    /**
     * Package-visible so the click listener can compare the tapped view with it; a tap here
     * selects or edits the address.
     */
    RelativeLayout contentLayout;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;

    private View divider;
    private RelativeLayout buttonBar;
    /**
     * The three buttons are package-visible for the same identity checks in
     * AddressItemClickListener.
     */
    IconButton defaultButton;
    IconButton editButton;
    IconButton deleteButton;
    private RelativeLayout cardLayout;
    private View spacerView;

    /**
     * Set by setAddressInfo and read by the listeners for the id, address and location, so a row
     * is expected to be bound before any tap.
     */
    PageDataInfo.AddressInfo addressInfo;
    /**
     * Owning manage page, which the listeners use to run operations and to reach the selection
     * listener.
     */
    final AddressManagePage page;
    /**
     * One instance is shared by the content block and all three buttons. It is created in the
     * field initializer, so it already exists when the constructor calls initViews.
     */
    private OnClickListener clickListener = new AddressItemClickListener(this);

    public AddressItemView(AddressManagePage addressManagePage, Context context) {
        super(context);
        this.page = addressManagePage;
        initViews(context);
    }

    /**
     * Hides the soft keyboard and then pops up a confirmation alert. Nothing is deleted unless its
     * confirm button is tapped. The context must be an Activity for the cast.
     */
    final void confirmDelete() {
        Utils.hideInput((Activity) getContext());

        AlertPage alertpage = new AlertPage(getContext());
        alertpage.setText("", 16, "确定要删除该地址信息", 16);
        alertpage.setPositiveButton("确定", new AddressDeleteConfirmListener(this, alertpage));
        alertpage.setNegativeButton("取消", new AddressDeleteCancelListener(this, alertpage));
        Main.getInstance().popupPage(alertpage);
    }

    /**
     * Builds the whole view hierarchy once per instance. The RelativeLayout rules read sibling ids
     * through getId, so each view gets its id before a later rule refers to it: 101 for the
     * content block, 11 for the name, 102 for the divider, 106 for the button bar and 15 for
     * delete.
     */
    private void initViews(Context context){
        this.setBackgroundColor(getResources().getColor(R.color.gray));
        // The top padding shows the gray row background as a gap above each card.
        this.setPadding(0, Utils.getRealPixel2(20), 0, 0);
        LayoutParams params = null;

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cardLayout = new RelativeLayout(context);
        cardLayout.setBackgroundColor(0xffffffff);
        // The card holds every other view, so its white background sits on top of the gray row.
        this.addView(cardLayout, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(101);
        contentLayout.setBackgroundDrawable(Utils.newSelector(context, R.drawable.light_white, R.drawable.alpha_white));
        contentLayout.setPadding(Utils.getRealPixel2(28), Utils.getRealPixel2(23), Utils.getRealPixel2(27), Utils.getRealPixel2(25));
        cardLayout.addView(contentLayout, params);
        contentLayout.setOnClickListener(clickListener);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameText = new TextView(context);
        nameText.setId(11);
        nameText.setText("");
        nameText.setTextColor(0xff333333);
        nameText.setTextSize(17);
        nameText.setSingleLine();
        // Name and phone stay on one line, capped at 10 and 11 ems, and end with an ellipsis when
        // they are longer.
        nameText.setMaxEms(10);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        contentLayout.addView(nameText, params);


        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Phone sits to the right of the name with a 35 scaled-pixel gap.
        params.addRule(RelativeLayout.RIGHT_OF, nameText.getId());
        params.leftMargin = Utils.getRealPixel2(35);
        phoneText = new TextView(context);
        phoneText.setId(12);
        phoneText.setText("");
        phoneText.setTextColor(0xff333333);
        phoneText.setTextSize(17);
        phoneText.setSingleLine();
        phoneText.setMaxEms(11);
        phoneText.setEllipsize(TextUtils.TruncateAt.END);
        contentLayout.addView(phoneText, params);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The address text goes below the name line and may wrap. It has no id because no view is
        // placed relative to it.
        params.addRule(RelativeLayout.BELOW, nameText.getId());
        params.topMargin = Utils.getRealPixel2(6);
        addressText = new TextView(context);
        addressText.setText("");
        addressText.setTextColor(0xff666666);
        addressText.setTextSize(13);
        contentLayout.addView(addressText, params);


        // A divider one scaled pixel high under the content block, indented 30 on the left.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        params.addRule(RelativeLayout.BELOW, contentLayout.getId());
        params.leftMargin = Utils.getRealPixel2(30);
        divider = new View(context);
        divider.setId(102);
        divider.setBackgroundColor(0xffdddddd);
        cardLayout.addView(divider, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The button bar sits below the divider, which is why the divider needs id 102.
        params.addRule(RelativeLayout.BELOW, divider.getId());
        buttonBar = new RelativeLayout(context);
        buttonBar.setId(106);
        cardLayout.addView(buttonBar, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Left-aligned by default. Its icon and text color are later switched by setDefaultState.
        defaultButton = new IconButton(context);
        defaultButton.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
        defaultButton.setButtonImage(R.drawable.address_item_false_icon, R.drawable.address_item_false_icon);
        defaultButton.setText("默认地址");
        defaultButton.setTextColor(0xff666666);
        defaultButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        defaultButton.setSpace(Utils.getRealPixel2(15));
        defaultButton.setOnClickListener(clickListener);
        buttonBar.addView(defaultButton, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Delete is pinned to the right edge and gets its id before edit's LEFT_OF rule reads it.
        params.addRule(ALIGN_PARENT_RIGHT);
        deleteButton = new IconButton(context);
        deleteButton.setId(15);
        deleteButton.setPadding(0, Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
        deleteButton.setButtonImage(R.drawable.address_item_delete_icon, R.drawable.address_item_delete_icon);
        deleteButton.setText("删除");
        deleteButton.setTextColor(0xff666666);
        deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        deleteButton.setSpace(Utils.getRealPixel2(8));
        deleteButton.setOnClickListener(clickListener);
        buttonBar.addView(deleteButton, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Edit sits to the left of delete with a 20 gap, so delete must be built first.
        params.addRule(LEFT_OF, deleteButton.getId());
        params.rightMargin = Utils.getRealPixel2(20);
        editButton = new IconButton(context);
        editButton.setButtonImage(R.drawable.address_item_edit_icon, R.drawable.address_item_edit_icon);
        editButton.setText("编辑");
        editButton.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
        editButton.setTextColor(0xff666666);
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        editButton.setSpace(Utils.getRealPixel2(8));
        editButton.setOnClickListener(clickListener);
        buttonBar.addView(editButton, params);


        params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(20));
        params.addRule(RelativeLayout.BELOW, buttonBar.getId());
        spacerView = new View(context);
        // Gone by default. The adapter turns it on only for the last row, which adds gray space
        // after the final card.
        spacerView.setVisibility(View.GONE);
        spacerView.setId(109);
        spacerView.setBackgroundColor(getResources().getColor(R.color.gray));
        cardLayout.addView(spacerView, params);
    }

    /**
     * Called on every bind, because a reused row may carry the last-row state from an earlier
     * position.
     */
    public void setSpacerVisibility(int visibility){
        spacerView.setVisibility(visibility);
        return;
    }

    /**
     * A null argument is ignored. Each text view is set only when its field is non-null, and the
     * default state is always refreshed from isDefault.
     */
    public void setAddressInfo(PageDataInfo.AddressInfo addressInfo){
        if(addressInfo != null){
            this.addressInfo = addressInfo;
            if(this.addressInfo.name != null){
                nameText.setText(this.addressInfo.name);
            }
            if(this.addressInfo.phoneNum != null){
                phoneText.setText(this.addressInfo.phoneNum);
            }
            if(this.addressInfo.address != null){
                addressText.setText(this.addressInfo.address);
            }

            setDefaultState(this.addressInfo.isDefault);
        }

    }

    /**
     * Switches between the true icon with color 0xFFFF6A6E and the false icon with gray
     * 0xFF666666. That gray matches the color initViews first gives the button.
     */
    public void setDefaultState(boolean isDefault){
        if(isDefault){
            defaultButton.setButtonImage(R.drawable.address_item_true_icon, R.drawable.address_item_true_icon);
            defaultButton.setTextColor(0xFFFF6A6E);
        }else {
            defaultButton.setButtonImage(R.drawable.address_item_false_icon, R.drawable.address_item_false_icon);
            defaultButton.setTextColor(0xFF666666);
        }
    }
}
