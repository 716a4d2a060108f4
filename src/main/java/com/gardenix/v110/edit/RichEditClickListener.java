/*
 * Handles the intro edit page's back, add-picture and save buttons. Save checks the text length
 * and turns the editor's objects into a JSON array, which page.saveIntro receives.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.common.richtextview.RichObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RichEditClickListener implements View.OnClickListener {
    final RichEditPage page;
    
    RichEditClickListener(RichEditPage page) {
        this.page = page;
    }
    
    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            ((Activity)page.getContext()).onBackPressed();
        } else if (v == page.addPicButton) {
            int picNumber = page.getPicNumber();
            // Slots left are page.minCharNumber minus the pictures present; 0 or less shows the
            // limit toast.
            int numberTemp = page.minCharNumber - picNumber;
            if (numberTemp <= 0) {
                Toast.makeText(page.getContext(), "图片数量已达上限(" + page.minCharNumber + "张)", Toast.LENGTH_SHORT).show();
                return;
            }
            // The remaining count is passed to the upload; RichEditImageCallback appends the
            // returned images.
            page.uploadHelper.uploadWorks(numberTemp, 1280, 20, page.introInfo.postUrl, page.introInfo.postUrlWifi);
            page.uploadHelper.setOnBitmapReturnListener(new RichEditImageCallback(this));
        } else if (v == page.saveButton) {
            // Saving stops with a toast when the count is over maxCharNumber; equal to the limit
            // is allowed.
            if (page.getCharNumber() > page.maxCharNumber) {
                Toast.makeText(page.getContext(), "输入的字数不能超过" + page.maxCharNumber + "字", Toast.LENGTH_SHORT).show();
                return;
            }
            
            JSONArray jContent = new JSONArray();
            ArrayList<RichObject> richObjs = page.editView.getRichObjs();
            if (richObjs != null) {
                try {
                    // Each object becomes {"type", "content"}. Type 1 is written as "image" and
                    // any other type as "text". For [text "hi", image u] the array is
                    // [{"type":"text","content":"hi"},{"type":"image","content":u}].
                    for (RichObject obj : richObjs) {
                        JSONObject jobj = new JSONObject();
                        if (obj.type == 1) {
                            jobj.put("type", "image");
                        } else {
                            jobj.put("type", "text");
                        }
                        jobj.put("content", obj.string);
                        jContent.put(jobj);
                    }
                } catch (JSONException e) {}
            }
            
            page.saveIntro(jContent);
        }
    }
}
