/*
 * Builds a profile-editing view with a wide cover image, a round header image over it, a nickname
 * field and two tappable rows for city and introduction, and writes edits into an EditUserInfo.
 * setEditUserInfo must be called before the user interacts, because the nickname watcher and the
 * city row read userInfo without a null check. One click listener routes the rows by their Integer
 * tag and the two images by identity. The images open an ImageUploadHelper page in round or wide
 * crop mode, whose return listeners receive this view; the city and introduction pages are opened
 * through Main.
 */
package com.gardenix.v110.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.richtextview.RichObject;
import com.gardenix.common.richtextview.UBBParser;
import com.gardenix.ctrls.ChooseCityPage;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.AreaData;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class InformationItem extends RelativeLayout {

    protected TextView titleTextView;
    RoundedImageView headerView;
    ImageView coverView;
    /**
     * Index 0 is the city row and index 1 the introduction row, and each row's tag is its index
     * for the click listener.
     */
    AttributeItem[] attributeItems;
    private EditText nicknameEdit;
    /**
     * These are replaced together by parseDetailInfo and only when parsing produced a list.
     */
    private ArrayList richObjects;
    private JSONArray detailJson;
    private AreaData areaData;
    // 修改过后的包含所有信息的信息类
    EditUserInfo userInfo;
    private final int typeText = 0;
    private final int typeRichText = 1;
    private final String className = InformationItem.class.getName();


    /**
     * attributeHints runs parallel to this array, and a hint stays on its row until a fill method
     * sets a real value.
     */
    private final String[] attributeTitles = new String[]{
        "城市", "个人介绍",
    };
    private final String[] attributeHints = new String[]{
        "请选择城市", "编辑详情"
    };
    private ImageUploadHelper uploadHelper;

    public InformationItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        buildLayout(context);
    }

    public InformationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildLayout(context);
    }

    public InformationItem(Context context) {
        super(context);
        buildLayout(context);
    }


    // 城市选择页面
    final void showCityPicker() {
        // Preselects the current location key and shows only province and city; CityChooseListener
        // receives this view.
        ChooseCityPage chooseCityPage = new ChooseCityPage(getContext());
        chooseCityPage.setLocationId(userInfo.location.key);
        chooseCityPage.showDistrict(false);// 不显示区，只需省和城市
        Main.getInstance_2().popupPage(chooseCityPage);
        chooseCityPage.setOnChooseCityListener(new CityChooseListener(this));
    }

    /**
     * The ids are set so RelativeLayout rules can find the views. titleView's 1 and line's 2 are
     * resolved inside nicknameView, so they do not clash with coverContainer's 2 at this level.
     */
    private void buildLayout(Context context) {
        areaData = new AreaData(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout coverContainer = new RelativeLayout(context);
        addView(coverContainer, lp);
        coverContainer.setBackgroundColor(0xFFFFFFFF);
        coverContainer.setId(2);

        lp = new LayoutParams(LayoutParams.MATCH_PARENT,Utils.getRealPixel2(300));
        coverView = new ImageView(context);
        coverView.setBackgroundColor(0xFFEBEBEB);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setOnClickListener(clickListener);
        coverContainer.addView(coverView, lp);
        lp = new LayoutParams(Utils.getRealPixel2(124),Utils.getRealPixel2(124));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The cover is 300 scaled pixels high, and the 124-pixel header starts at 240, so it runs
        // 64 pixels below the cover's lower edge (240 + 124 − 300).
        lp.topMargin = Utils.getRealPixel2(240);
        headerView = new RoundedImageView(context);
        headerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerView.setCornerRadius(Utils.getRealPixel2(10));
        headerView.setBorderWidth(Utils.getRealPixel2(4));
        headerView.setBorderColor(0xFFFFFFFF);
        headerView.setMutateBackground(true);
        headerView.setBackgroundDrawable(Utils.newSelector(getContext(),
                getResources().getDrawable(R.drawable.icon_head_normal),
                getResources().getDrawable(R.drawable.icon_head_hover)));
        headerView.setBackgroundColor(0xFFEBEBEB);
        headerView.setOval(true);
        headerView.setOnClickListener(clickListener);
        coverContainer.addView(headerView, lp);
        LayoutParams attributeLayoutContainerLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        attributeLayoutContainerLp.addRule(RelativeLayout.BELOW, coverContainer.getId());

        // 属性view的Container
        LinearLayout attributeLayoutContainer = new LinearLayout(context);
        attributeLayoutContainer.setId(4);
        attributeLayoutContainer.setOrientation(LinearLayout.VERTICAL);
        attributeLayoutContainer.setBackgroundColor(0xFFFFFFFF);
        addView(attributeLayoutContainer, attributeLayoutContainerLp);
        //-----------------昵称
        LinearLayout.LayoutParams nicknameViewLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        nicknameViewLp.topMargin = Utils.getRealPixel2(30);
        RelativeLayout nicknameView = new RelativeLayout(context);
        attributeLayoutContainer.addView(nicknameView, nicknameViewLp);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        TextView titleView = new TextView(getContext());
        titleView.setText("昵称");
        titleView.setId(1);
        nicknameView.addView(titleView, lp);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // This sets the background of the whole InformationItem, a selector built from white and a
        // light grey, and not the title view.
        setBackgroundDrawable(Utils.newSelector(context, new ColorDrawable(0xFFFFFFFF), new ColorDrawable(0xFFFAFAFA)));
        //分割线
        lp = new LayoutParams(2, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        lp.topMargin = Utils.getRealPixel2(30);
        lp.bottomMargin = Utils.getRealPixel2(30);
        lp.leftMargin = Utils.getRealPixel2(30);
        View line = new View(context);
        line.setId(2);
        line.setBackgroundColor(0xFFE5E5E5);
        nicknameView.addView(line, lp);

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.RIGHT_OF, line.getId());
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = Utils.getRealPixel2(15);
        lp.rightMargin = Utils.getRealPixel2(30);
        nicknameEdit = new EditText(context);
        nicknameEdit.setBackgroundColor(0x00000000);
        nicknameEdit.setTextColor(0xFF333333);
        nicknameEdit.setSingleLine();
        nicknameEdit.setGravity(Gravity.CENTER_VERTICAL);
        nicknameEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nicknameEdit.setPadding(5, 5, 5, 5);
        // The nickname is limited to 15 characters.
        nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        nicknameEdit.addTextChangedListener(nicknameWatcher);
        nicknameView.addView(nicknameEdit, lp);


        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View bottomLine = new View(context);
        bottomLine.setBackgroundColor(0xFFEEEEEE);
        nicknameView.addView(bottomLine, lp);
        //-----------------------昵称 end
        attributeItems = new AttributeItem[attributeTitles.length];//设置属性item的个数，由title决定

        // Every row but the last gets a bottom line; with two titles, only row 0 has one.
        for (int i = 0; i < attributeTitles.length; i++) {
            nicknameViewLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
            attributeItems[i] = new AttributeItem(context);
            attributeItems[i].setOnClickListener(clickListener);
            attributeItems[i].setTag(i);
            attributeItems[i].setTitleText(attributeTitles[i]);
            attributeItems[i].setAttributeText(attributeHints[i]);
            if (i != attributeTitles.length - 1) {
                attributeItems[i].showBottomLine();
            }
            attributeLayoutContainer.addView(attributeItems[i], nicknameViewLp);
        }

    }

    /**
     * onTextChanged marks userInfo as modified, and afterTextChanged copies the full text into
     * nickname.value.
     */
    private TextWatcher nicknameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            userInfo.hasModified = true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            userInfo.nickname.value = s.toString();
        }
    };


    /**
     * Only the attribute rows carry tags, so the header and cover views fall through to the
     * identity checks.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (obj != null) {
                int index = (Integer) obj;
                switch (index) {
                    case 0:
                        showCityPicker();
                        break;
                    case 1:
                        openIntroductionPage();
                        break;
                    default:
                        break;
                }
            } else if (v == headerView) {
                pickHeaderIcon(getContext());
            } else if (v == coverView) {
                pickCoverImage(getContext());
            }

        }
    };


    /**
     * Parses UBB text into RichObjects and mirrors each one as {type, content}. A null string or
     * null list keeps the previous fields; a JSON error keeps the entries built so far, and they
     * are still stored.
     */
    private void parseDetailInfo(String detailStr) {
        if (detailStr != null) {
            UBBParser ubbParser = new UBBParser();
            ubbParser.parse(detailStr);
            ArrayList richObjectsLocal = ubbParser.getRichObjects();
            if (richObjectsLocal != null) {
                JSONArray detailJsonLocal = new JSONArray();
                try {
                    for (int i = 0; i < richObjectsLocal.size(); i++) {
                        RichObject richObject = (RichObject) richObjectsLocal.get(i);
                        JSONObject jo = new JSONObject();
                        // type 1 is an image
                        if (richObject.type == 1)
                            jo.put("type", "image");
                        else
                            jo.put("type", "text");
                        jo.put("content", richObject.string);
                        detailJsonLocal.put(jo);
                    }
                } catch (JSONException e) {
                }
                richObjects = richObjectsLocal;
                detailJson = detailJsonLocal;
            }
        }
    }

    /**
     * The page comes from PageLoader and is cast to IntroductionPage, so the loader must return
     * that type for this key.
     */
    final void openIntroductionPage() {
        IntroductionPage introduction = (IntroductionPage) PageLoader.loadPage(PageLoader.PAGE_PERSONAL_DETAIL,
                getContext());
        introduction.setPageInfo(userInfo.personalIntro);
        Main.getInstance_2().popupPage(introduction);

    }


    /**
     * A new helper is created for each tap and popped as a page before modifyHeader shows its
     * source dialog. The crop size is userInfo.iconSize and the thumbnail size is 170 scaled
     * pixels.
     */
    final void pickHeaderIcon(Context context) {
        if (userInfo != null) {
            uploadHelper = new ImageUploadHelper(context);
            uploadHelper.setOnBitmapReturnListener(new HeaderIconReturnListener(this));
            Main.getInstance_2().popupPage(uploadHelper);

            uploadHelper.modifyHeader(userInfo.iconSize, Utils.getRealPixel2(170),
                    userInfo.postIconUrl, userInfo.postIconUrlWifi);
        }
    }

    private void fillNickname() {

        // An empty or null nickname leaves the field as it is.
        if (!TextUtils.isEmpty(userInfo.nickname.value)) {
            nicknameEdit.setText(userInfo.nickname.value);
        }
    }

    /**
     * Wide-crop flow: the crop size is userInfo.coverSize, and the thumbnail is scaled to the
     * screen width.
     */
    final void pickCoverImage(Context context) {
        if (userInfo != null) {
            uploadHelper = new ImageUploadHelper(context);
            uploadHelper.setOnBitmapReturnListener(new CoverReturnListener(this));
            Main.getInstance_2().popupPage(uploadHelper);

            uploadHelper.modifyUserCover(userInfo.coverSize, Utils.getScreenW(),
                    userInfo.postCoverUrl, userInfo.postCoverUrlWifi);
        }
    }


    private void fillLocation() {
        if (!TextUtils.isEmpty(userInfo.location.key)) {
            // areaData turns the location key into place names joined by a space.
            attributeItems[0].setAttributeText(areaData.getAddrName(userInfo.location.key, " "));
        }
    }


    private void fillRemarkAndDetail() {
        // The remark fills row 1, the introduction row, and detail text is parsed only when
        // mDetailInfo is present.
        if (userInfo.remark != null && !TextUtils.isEmpty(userInfo.remark.value)) {
            attributeItems[1].setAttributeText(userInfo.remark.value);
        }
        if (userInfo.mDetailInfo != null)
            parseDetailInfo(userInfo.mDetailInfo.detailStr);
    }

    public void setCover(Bitmap bitmap) {
        coverView.setImageBitmap(bitmap);
    }

    public void setEditUserInfo(EditUserInfo userInfo) {
        // Assigned before the fills because setText in fillNickname fires nicknameWatcher, which
        // writes into userInfo.
        this.userInfo = userInfo;
        fillNickname();//昵称
        fillLocation();//城市
        fillRemarkAndDetail();//约拍备注
    }

    public void setHeaderIcon(Bitmap bitmap) {
        headerView.setImageBitmap(bitmap);
        // Clears the background placeholder so only the returned bitmap shows.
        headerView.setBackgroundDrawable(null);
    }
}
