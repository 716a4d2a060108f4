/*
 * Carries out the option chosen from an editor object's menu. Choice 0 deletes the object, 1
 * starts a replace, 2 starts an insert, and 3 adds an empty text block before the object. Choices
 * 1 to 3 first find the object's position in richObjs.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.common.richtextview.RichObject;
import com.gardenix.ctrls.ChoicePage.OnChoiceClickListener;
import com.gardenix.framework.IPage;
import com.gardenix.yyseller.Main;

class RichEditChoiceListener implements OnChoiceClickListener {
    final RichEditView view;
    private final RichObject object;
    
    RichEditChoiceListener(RichEditView richeditview, RichObject richobject) {
        view = richeditview;
        object = richobject;
    }

    @Override
    public void onClick(View view, int index) {
        int i = 0;
        // The clicked view is cast to IPage and closed before any action runs.
        Main.getInstance_2().closePopupPage((IPage)view);
        if (index == 0) {
            this.view.removeObject(object);
        } else if (index == 1) {
            if (this.view.replaceClickListener != null) {
                // The search compares references, not equals, so only this exact object instance
                // matches.
                for (i = 0; i < this.view.richObjs.size(); ++i) {
                    if (this.view.richObjs.get(i) == object) break;
                }

                // When no match is found the loop ends with i equal to the size, which is turned
                // into -1 so no callback runs. For objects [text, img, text] with img chosen, i is
                // 1 and replace gets 1.
                i = i == this.view.richObjs.size() ? -1 : i;
                if (i != -1) this.view.replaceClickListener.onClick(i);
            }
        } else if (index == 2) {
            // If no insert listener is set, choice 2 does nothing.
            if (this.view.insertClickListener != null) {
                for (i = 0; i < this.view.richObjs.size(); ++i) {
                    if (this.view.richObjs.get(i) == object) break;
                }

                i = i == this.view.richObjs.size() ? -1 : i;
                if (i != -1) this.view.insertClickListener.onClick(i);
            }
        } else if (index == 3) {
            for (i = 0; i < this.view.richObjs.size(); ++i) {
                if (this.view.richObjs.get(i) == object) break;
            }

            i = i == this.view.richObjs.size() ? -1 : i;
            if (i != -1) {
                // insert an empty text block before the chosen object
                EditableRichObject editableObject = new EditableRichObject(this.view);
                editableObject.type = 0;
                editableObject.string = "";
                // The placeholder flag and hint mark this block as an empty slot showing the hint
                // text until the user types.
                editableObject.placeholder = true;
                editableObject.hint = "在此输入文字";
                // Adding at i shifts the chosen object one place down, so the new text block sits
                // directly before it.
                this.view.richObjs.add(i, editableObject);
                this.view.rebuildItems();
            }
        }
    }
}
