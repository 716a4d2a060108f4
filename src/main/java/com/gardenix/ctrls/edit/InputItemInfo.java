/*
 * Serializable description of one form field shared by the edit rows. It records the kind of row,
 * its title, value, hint, unit, keyboard code, length limit and nested options. The copy
 * constructor builds a separate instance and copies the options tree level by level.
 */
package com.gardenix.ctrls.edit;

import com.gardenix.yyseller.Link;

import java.io.Serializable;
import java.util.ArrayList;

public class InputItemInfo implements Serializable {
    /**
     * itemType codes; each value from 1 to 16 is used once, with 14 declared before 13.
     */
    public static final int TYPE_TIERCHOOSE = 1;// 多级列表选择
    public static final int TYPE_CHOICEPAGE = 2;//选择页面
    public static final int TYPE_POPUPINPUT = 3;
    public static final int TYPE_INPUTITEM = 4;
    public static final int TYPE_TAGCHOOSE = 5;// 标签选择
    public static final int TYPE_LOCATION = 6;// 位置
    public static final int TYPE_SINGELINPUT = 7;// 单行输入
    public static final int TYPE_MULTIINPUT = 8;// 多行输入
    public static final int TYPE_CHOICECUP = 9;// 选择杯型
    public static final int TYPE_CHOICETIME = 10;// 选择服务时间
    public static final int TYPE_SWITCH = 11;

    public static final int TYPE_GPS = 12;

    public static final int TYPE_GPS_NEW = 14;// gps新样式

    public static final int TYPE_RANGE = 13;


    /**
     * These codes belong to the separate choiceType field, so their values can overlap the
     * itemType codes.
     */
    public static final int CHOICE_TYPE_SINGLE = 1;//单选
    public static final int CHOICE_TYPE_MULTI = 2;//多选

    public static final int TYPE_ADDRESS_MANAGER = 15;// 地点信息编辑样式

    public static final int TYPE_INPUT_SWITCH = 16;//地点信息公开与否


    public String id;//详情页面字段唯一标识

    public int itemType;
    public int choiceType;//选择样式
    public String title;//显示的文字
    public String value;// 文本
    public String hintText;
    public boolean isSelect;
    public int maxChoice;// 最大选择个数
    public String descrip;//其他描述

    public String inputPageHintText;// 输入页面提示文字
    public boolean showPartLine;
    public String unit;
    public Link link;
    /**
     * 键盘样式 1 普通文本
     * 2 纯数字
     * 3 带两位小数的数字
     */
    public int inputType;
    /**
     * 输入长度，小于等于0时不限长度
     */
    public int intputLength;

    public String key;

    /**
     * Child entries for choice rows; each one is itself an InputItemInfo.
     */
    public ArrayList<InputItemInfo> options;

    public String tips;// 提示文字

    public boolean requiredField;// 标识是否为必填项目

    /**
     * Copies every field of the source; a null source leaves every field at its default.
     */
    public InputItemInfo(InputItemInfo inputItemInfo) {
        if (inputItemInfo != null) {
            itemType = inputItemInfo.itemType;
            id = inputItemInfo.id;
            choiceType = inputItemInfo.choiceType;
            title = inputItemInfo.title;
            value = inputItemInfo.value;
            key = inputItemInfo.key;
            hintText = inputItemInfo.hintText;
            unit = inputItemInfo.unit;
            inputType = inputItemInfo.inputType;
            isSelect = inputItemInfo.isSelect;
            maxChoice = inputItemInfo.maxChoice;
            showPartLine = inputItemInfo.showPartLine;
            intputLength = inputItemInfo.intputLength;
            tips = inputItemInfo.tips;
            requiredField = inputItemInfo.requiredField;
            descrip = inputItemInfo.descrip;
            inputPageHintText = inputItemInfo.inputPageHintText;
            // Assigned by reference, so the copy and the source share the same Link object.
            link = inputItemInfo.link;
            // Options are copied recursively through this constructor to any depth; a null or
            // empty list leaves options null in the copy, and a null entry becomes an info with
            // default fields.
            if (inputItemInfo.options != null && inputItemInfo.options.size() > 0) {
                options = new ArrayList();
                for (Object option : inputItemInfo.options) {
                    options.add(new InputItemInfo((InputItemInfo) option));
                }
            }
        }
    }

    /**
     * No-argument constructor for callers that fill the public fields directly.
     */
    public InputItemInfo() {
    }

}
