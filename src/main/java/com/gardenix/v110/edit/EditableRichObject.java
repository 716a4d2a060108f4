package com.gardenix.v110.edit;

import com.gardenix.common.richtextview.RichObject;

/**
 * A RichObject with extra editor state: measured view size, selection, placeholder flag and hint
 * text. One constructor copies every content and style field from a plain RichObject; the other
 * starts empty for new blocks.
 */
class EditableRichObject extends RichObject {
	/**
	 * viewWidth and viewHeight stay 0 until RichImageView.setImageBitmap records the laid-out
	 * size.
	 */
	public int viewWidth = 0;
	public int viewHeight = 0;
	public boolean selected;
	public boolean placeholder;
	public String hint;
	final RichEditView view;

	public EditableRichObject(RichEditView richeditview,
			RichObject richobject) {
        view = richeditview;
        align = richobject.align;
        bgClr = richobject.bgClr;
        bold = richobject.bold;
        color = richobject.color;
        imgH = richobject.imgH;
        imgW = richobject.imgW;
        italic = richobject.italic;
        link = richobject.link;
        localImg = richobject.localImg;
        size = richobject.size;
        strikeOut = richobject.strikeOut;
        string = richobject.string;
        type = richobject.type;
        underLine = richobject.underLine;
    }

	public EditableRichObject(RichEditView view2) {
	    view = view2;
    }
}
