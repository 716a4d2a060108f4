/*
 * Builds and runs a screen for reporting another chat user: a title bar with a back button, a list
 * of selectable reasons, a free-text description box and a submit button. Taps on all of these go
 * to one shared click listener. On submit, the page reads the stored chat history between the
 * logged-in user and the reported user from a per-user folder on external storage. It formats that
 * history as text and hands it, with the description, to a background task while a blocking
 * progress dialog is shown. setUserID must run before a submit so both user ids are set.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import com.gardenix.yyseller.R;

public class ReportPage extends BasePage {
   private RelativeLayout titleBar;
   ImageButton backButton;
   private TextView titleView;
   private ScrollView scrollView;
   private RelativeLayout contentLayout;
   LinearLayout reasonList;
   private TextView reasonHint;
   private EditText descriptionEdit;
   Button submitButton;
   /**
    * Each entry becomes one tappable row in reasonList, in this order, below the hint text.
    */
   private String[] reasonItems = new String[]{"垃圾营销", "污秽色情", "不实内容", "敏感信息", "虚假中奖", "抄袭内容"};
   /**
    * Raw list checked by submitReport; a submit with it empty only shows a toast and sends
    * nothing.
    */
   ArrayList selectedReasons = new ArrayList();
   String loginUid;
   String targetUid;
   ProgressDialog progressDialog;
   /**
    * Guards against starting a second upload thread while one is running; only submitReport sets
    * it here.
    */
   boolean submitting = false;
   /**
    * Field initializers run before the constructor body, so this listener already exists when
    * initPid attaches it to the views.
    */
   private View.OnClickListener clickListener = new ReportPageClickListener(this);

   public ReportPage(Context context) {
      super(context);
      this.initPid(context);
   }

   /**
    * Only "photo", "sound" and "text" produce content. A photo or sound from the reported user
    * (type 2) yields its URL, or "" if the URL is null. The same media from the local user yields
    * a fixed placeholder label. Any other media type, or empty text, yields "".
    */
   private String messageSummary(MQTTChatMsg msg) {
      if(msg.mediaType.equals("photo")) {
         return msg.type == 2?(msg.imageUrl == null?"":msg.imageUrl):"[图片]";
      } else if(msg.mediaType.equals("sound")) {
         return msg.type == 2?(msg.soundUrl == null?"":msg.soundUrl):"[声音]";
      } else {
         return msg.content != null && msg.content.length() > 0 && msg.mediaType.equals("text")?msg.content:"";
      }
   }

   /**
    * Returns "" for a null array and skips null entries. Each message becomes one line of the form
    * "timestamp sender summary".
    */
   private String formatMessages(MQTTChatMsg[] msgs) {
      if(msgs != null) {
         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         StringBuffer buffer = new StringBuffer();
         int count = msgs.length;

         for(int index = 0; index < count; ++index) {
            MQTTChatMsg msg = msgs[index];
            if(msg != null) {
               // messages of type 2 come from the reported user
               String sender;
               if(msg.type == 2) {
                  sender = this.targetUid;
               } else {
                  sender = this.loginUid;
               }

               // msg.time is in seconds, so it is multiplied by 1000 for SimpleDateFormat; for
               // example, time 60 becomes 60000 ms.
               buffer.append((new StringBuilder(String.valueOf(format.format(Long.valueOf(1000L * (long)msg.time))))).append(" ").append(sender).append(" ").append(this.messageSummary(msg)).append("\n").toString());
            }
         }

         return buffer.toString();
      } else {
         return "";
      }
   }

   /**
    * Adds one ReportOptionItemView per reason to reasonList after the hint, each 100 scaled pixels
    * high and full width.
    */
   private void buildReasonItems() {
      if(this.reasonItems != null) {
         int index = 0;

         for(int count = this.reasonItems.length; index < count; ++index) {
            String reason = this.reasonItems[index];
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(100));
            ReportOptionItemView itemView = new ReportOptionItemView(this, this.getContext());
            itemView.setLabel(reason);
            itemView.setOnClickListener(this.clickListener);
            this.reasonList.addView(itemView, itemParams);
         }
      }

   }

   /**
    * Lays out the page top to bottom with RelativeLayout rules: 10 aligns to the parent top, 9 to
    * the left, 15 and 14 center vertically and horizontally, 13 centers in the parent, and 3
    * places a view below another view's id.
    */
   private void initPid(Context context) {
      this.setBackgroundColor(-1644826);
      RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
      titleBarParams.addRule(10);
      this.titleBar = new RelativeLayout(context);
      // Both titleBar and reasonList use id 1. This works because each "below 1" rule resolves
      // among its own siblings: the scroll view sits under the title bar, and the description box
      // sits under reasonList inside contentLayout.
      this.titleBar.setId(1);
      this.titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
      this.addView(this.titleBar, titleBarParams);
      RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(-2, -2);
      backParams.addRule(9);
      backParams.addRule(15);
      this.backButton = new ImageButton(this.getContext());
      this.backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
      this.backButton.setOnClickListener(this.clickListener);
      this.titleBar.addView(this.backButton, backParams);
      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
      titleParams.addRule(13);
      this.titleView = new TextView(this.getContext());
      this.titleView.setGravity(17);
      this.titleView.setTextColor(-16777216);
      this.titleView.setTextSize(1, 18.0F);
      this.titleView.setSingleLine();
      this.titleView.setText("举报");
      this.titleBar.addView(this.titleView, titleParams);
      RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-2, -2);
      scrollParams.addRule(3, 1);
      this.scrollView = new ScrollView(context);
      this.scrollView.setFadingEdgeLength(0);
      this.addView(this.scrollView, scrollParams);
      RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -2);
      this.contentLayout = new RelativeLayout(context);
      this.scrollView.addView(this.contentLayout, contentParams);
      RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-2, -2);
      this.reasonList = new LinearLayout(context);
      this.reasonList.setId(1);
      this.reasonList.setOrientation(1);
      this.contentLayout.addView(this.reasonList, listParams);
      LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(100));
      this.reasonHint = new TextView(context);
      this.reasonHint.setText("请选择举报的原因");
      this.reasonHint.setGravity(16);
      this.reasonHint.setTextColor(Color.rgb('\u0099', '\u0099', '\u0099'));
      this.reasonHint.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(40), 0, Utils.getRealPixel2(20));
      this.reasonHint.setTextSize(12.0F);
      // The hint is the first child of reasonList, so buildReasonItems must run after it for the
      // reasons to appear below it.
      this.reasonList.addView(this.reasonHint, hintParams);
      this.buildReasonItems();
      RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(200));
      editParams.topMargin = Utils.getRealPixel2(40);
      editParams.addRule(3, 1);
      this.descriptionEdit = new EditText(context);
      this.descriptionEdit.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
      this.descriptionEdit.setHint("补充说明");
      // Id 2 is what the button area's "below 2" rule anchors to.
      this.descriptionEdit.setId(2);
      this.descriptionEdit.setTextSize(14.0F);
      this.descriptionEdit.setHintTextColor(Color.rgb('ª', 'ª', 'ª'));
      this.descriptionEdit.setTextColor(-16777216);
      this.descriptionEdit.setGravity(48);
      this.contentLayout.addView(this.descriptionEdit, editParams);
      // Clearing the default background resource before setting plain white removes the EditText's
      // own underline drawable.
      this.descriptionEdit.setBackgroundResource(0);
      this.descriptionEdit.setBackgroundColor(-1);
      RelativeLayout.LayoutParams buttonAreaParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(300));
      buttonAreaParams.addRule(3, 2);
      buttonAreaParams.topMargin = Utils.getRealPixel2(60);
      RelativeLayout buttonArea = new RelativeLayout(context);
      this.contentLayout.addView(buttonArea, buttonAreaParams);
      RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(660), Utils.getRealPixel2(90));
      submitParams.addRule(14);
      this.submitButton = new Button(context);
      this.submitButton.setGravity(17);
      this.submitButton.setText("提交");
      this.submitButton.setTextColor(Color.rgb(255, 255, 255));
      this.submitButton.setTextSize(1, 16.0F);
      this.submitButton.setBackgroundDrawable(Utils.newSelector(context, R.drawable.framework_btn_bg_normal, R.drawable.framework_btn_bg_hover));
      this.submitButton.setOnClickListener(this.clickListener);
      buttonArea.addView(this.submitButton, submitParams);
   }

   /**
    * The history is read from <sdcard>/YYSeller/appdata/user/<userId>, filtered by peerId, with 0
    * and 50 as the last two arguments.
    */
   private MQTTChatMsg[] loadMessages(String userId, String peerId) {
      StringBuilder path = new StringBuilder(String.valueOf(Utils.getSdcardPath()));
      path.append("/YYSeller/appdata/user");
      path.append("/").append(userId);
      return MQTTChatMsgDb.getMsgs(path.toString(), peerId, 0, 50);
   }

   /**
    * Validation and history loading run on the calling thread before the dialog appears. Only the
    * network work moves to ReportSubmitTask, which receives the formatted log and the description
    * text.
    */
   final void submitReport() {
      if(this.selectedReasons.size() < 1) {
         Toast.makeText(this.getContext(), "请选择举报原因", 0).show();
      } else if(!this.submitting) {
         this.submitting = true;
         String description = this.descriptionEdit.getText().toString();
         MQTTChatMsg[] msgs = this.loadMessages(this.loginUid, this.targetUid);
         String chatLog = this.formatMessages(msgs);
         // A leftover dialog is dismissed only while the Activity is alive, since dismissing after
         // it finishes can fail.
         if(this.progressDialog != null && !((Activity)this.getContext()).isFinishing()) {
            this.progressDialog.dismiss();
         }

         // Indeterminate and not cancelable, so the user cannot back out of it with the back key
         // while the task runs.
         this.progressDialog = ProgressDialog.show(this.getContext(), "", "请等待...", true, false);
         (new Thread(new ReportSubmitTask(this, chatLog, description))).start();
      }

   }

   @Override
   public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
      return false;
   }

   @Override
   public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
      return false;
   }

   @Override
   public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
      return false;
   }

   @Override
   public boolean onBack() {
      // Closes any progress dialog still open so it does not outlive the page.
      if(this.progressDialog != null) {
         this.progressDialog.dismiss();
      }

      return false;
   }

   @Override
   public void onClose() {
      // Assumes the page's Context is an Activity; the same cast is made in submitReport.
      Utils.hideInput((Activity)this.getContext());
   }

   @Override
   public void onRestore() {
   }

   /**
    * loginUid always comes from Configure, never from the caller; userId is the reported user,
    * recorded as the sender of type 2 messages in the log.
    */
   public void setUserID(String userId) {
      this.loginUid = Configure.getLoginUid();
      this.targetUid = userId;
   }
}
