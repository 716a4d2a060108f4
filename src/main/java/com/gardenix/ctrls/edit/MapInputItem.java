/*
 * Builds a map-location form row with a fixed title on the left and one of two tap targets on the
 * right. In value mode the target is a text area with an arrow; otherwise it is a fixed-width GPS
 * button area. The mode is fixed at construction. setItemInfo stores the info, sets the status
 * text from whether value is empty, notifies dataChangeListener and then shows the area that
 * matches the mode. Both areas share one click listener, a MapInputClickListener built with this
 * row, while the OnGPSListener and the position string are only stored through their setters.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.position.SearchPositionPage.PositionInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class MapInputItem extends EditInfoItem {

    /**
     * Callbacks held by the row; register them with setOnGPSListener.
     */
    public interface OnGPSListener {

        void onPreKeyworkSearch();

        void onPositionFinish(PositionInfo info);
    }

    private TextView titleView;

    private ImageView arrowIcon;

    private View lineView;

    RelativeLayout emptyValueLayout;

    RelativeLayout setValueLayout;

    TextView valueText;

    InputItemInfo itemInfo;

    OnGPSListener gpsListener;

    /**
     * Starts empty rather than null, although setPosition can still store null.
     */
    String position = ""  ;

    /**
     * 是否使用value视图模式
     *
     * **/
    private boolean valueMode = false ;

    /**
     * Created as a field initialiser, before initViews runs, so both layouts can attach it there.
     */
    private View.OnClickListener clickListener = new MapInputClickListener(this);

    public MapInputItem(Context context) {
        super(context);
        initViews(context);
    }


    /**
     * valueMode
     * **/
    public MapInputItem(Context context,boolean mode) {
        super(context);
        valueMode = mode;
        initViews(context);
    }


    private void initViews(Context context) {
        setBackgroundColor(0xffffffff);
        LayoutParams lp;

        lp = new LayoutParams(-2, -2);
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setText("地图定位:");
        titleView.setId(0x01);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(titleView, lp);

        // ==================================================================
        // ========== valueMode 视图元素
        lp = new LayoutParams(-1, -1);
        // The value area fills all the space to the right of the title.
        lp.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        setValueLayout = new RelativeLayout(context);
        setValueLayout.setOnClickListener(clickListener);
        addView(setValueLayout,lp);
        // Hidden until setItemInfo runs in value mode; until then only the GPS button area is
        // visible.
        setValueLayout.setVisibility(View.GONE);
        {
            // 添加箭头
            lp = new LayoutParams(-2, -2);
            lp.rightMargin = Utils.getRealPixel2(30);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageView icon = new ImageView(context);
            icon.setId(0x05);
            icon.setImageResource(R.drawable.movie_sys_filter_cinema_arrow);
            setValueLayout.addView(icon,lp);


            // 添加文字
            lp = new LayoutParams(-2, -2);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.rightMargin = Utils.getRealPixel2(20);
            lp.leftMargin = Utils.getRealPixel2(26);
            valueText = new TextView(context);
            valueText.setTextColor(0xff666666);
            valueText.setHintTextColor(0xffcccccc);
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            valueText.setSingleLine();
            valueText.setEllipsize(TextUtils.TruncateAt.END);
            setValueLayout.addView(valueText,lp);
        }


        // ==================================================================
        // ========== noValueMode 视图元素
        lp = new LayoutParams(Utils.getRealPixel2(200), -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        emptyValueLayout = new RelativeLayout(context);
        emptyValueLayout.setOnClickListener(clickListener);
        addView(emptyValueLayout,lp);
        {
            lp = new LayoutParams(Utils.getRealPixel2(50), Utils.getRealPixel2(50));
            lp.rightMargin = Utils.getRealPixel2(30);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowIcon = new ImageView(context);
            // The background is built by Utils.newSelector from two drawables.
            arrowIcon.setBackgroundDrawable(Utils.newSelector(getContext(), R.drawable.gps_btn, R.drawable.gps_btn_sel));
            emptyValueLayout.addView(arrowIcon,lp);
        }


        // =============================================================
        //========  公共视图单元
        lp = new LayoutParams(-1, 1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.topMargin = Utils.getRealPixel2(30);
        lineView = new View(getContext());
        lineView.setBackgroundColor(0xffdddddd);
        addView(lineView,lp);
    }

    /**
     * Shows exactly one of the two areas; setItemInfo is the only caller.
     */
    private void setItemModle(boolean valueMode){
        if(valueMode){
            // value 模式
            setValueLayout.setVisibility(View.VISIBLE);
            emptyValueLayout.setVisibility(View.GONE);

        }else{
            // noValue 模式
            setValueLayout.setVisibility(View.GONE);
            emptyValueLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns the stored object as it is; this row never writes to its value.
     */
    @Override
    public InputItemInfo getItemInfo() {
        return itemInfo;
    }


    @Override
    public void setItemInfo(InputItemInfo info) {
        if (info != null) {
            itemInfo = info;
            // Only emptiness matters: any non-empty value shows the same fixed text, not the value
            // itself, while an empty or null value shows a hint instead.
            if(itemInfo.value != null && itemInfo.value.length() > 0) {
                valueText.setText("已设置");
            }else {
                valueText.setHint("请设置");
            }

            // Notifies even though nothing was edited, so listeners also run when a row is first
            // filled.
            if(dataChangeListener != null) {
                dataChangeListener.Onchange(this);
            }

            setItemModle(valueMode);
        }
    }

    @Override
    public void setLineVisibility(boolean visibility) {
        if (visibility) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    public void setOnGPSListener(OnGPSListener listener) {
        gpsListener = listener;
    }

    public void setPosition(String position) {
        // Every occurrence of the fixed marker text is removed, so "A" + marker + "B" is stored as
        // "AB"; null passes through unchanged.
        if(position != null && position.contains("市辖")){
            position = position.replace("市辖", "");
        }

        this.position = position;

    }

    public void setTiltleText(String titleText) {
        titleView.setText(titleText);

    }

}
