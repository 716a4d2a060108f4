/*
 * Hosts an image picker that shows one child page at a time in contentLayout: a folder list (type
 * 1), a grid of all photos (type 2), or the images of one folder (type 3). The top bar tabs switch
 * between the first two, and a folder tap opens the third. The bottom selection bar mirrors the
 * selectedImages list in every mode except single. syncSelectedImages and deselectImage keep the
 * ImageInfo.selected flags, selectedImages and the selection bar in step. pageHistory records the
 * order in which pages were shown so onBack can walk back through them, and lifecycle callbacks
 * are passed on to the current page.
 */
package com.gardenix.common.photopicker;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.poco.utils.JniUtils;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.IPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

public class PhotoPickerPage extends BasePage {
   public static final int MODE_SINGLE = 0;
   public static final int MODE_MULTI = 1;
   public static final int MODE_PUZZLES = 2;
   public static final int MODE_REPEAT = 4;
   /**
    * Holds one of the MODE_ values. It stays 0 until setMode is called, so the selection bar
    * starts hidden.
    */
   int mode;
   private RelativeLayout topBar;
   private RelativeLayout popupLayer;
   private RelativeLayout contentLayout;
   private RelativeLayout bottomBar;
   SelectionBar selectionBar;
   ImageButton leftTab;
   ImageButton rightTab;
   ImageButton cancelButton;
   int minNumber;
   int maxNumber;
   private int sortType;
   float aspectRatio;
   ArrayList<ImageStore.ImageInfo> selectedImages;
   /**
    * Holds page types in the order they were last shown, each at most once; the last entry is the
    * current page.
    */
   private ArrayList pageHistory;
   private IPage currentPage;
   /**
    * Type of the page most recently requested from showPage; deselectImage and onBack use it to
    * tell that an ImagePage is showing.
    */
   private int pageMode;
   private String[] folders;
   boolean ratioRestrict;
   private PhotoPickerPage.OnChooseImageListener chooseListener;
   PhotoPickerPage.OnCancelListener cancelListener;
   /**
    * Page type ids 1, 2 and 3 as used by showPage, recordPage and onBack; those methods compare
    * against the literals rather than these fields.
    */
   private final int folderPageType;
   private final int myPhotoPageType;
   private final int imageListPageType;
   private GroupItemView.OnItemClickListener folderClickListener;
   private ImagePage.OnPreChooseImageListener preChooseListener;
   private ImagePage.OnImageSelectListener imageSelectListener;
   /**
    * When true and the all-photos page is showing, the next back press clears every selection
    * instead of navigating.
    */
   private boolean pendingReset;
   private View.OnClickListener clickListener;

   public PhotoPickerPage(Context context) {
      super(context);
      this.mode = 0;
      this.minNumber = 1;
      this.maxNumber = 1;
      this.sortType = 1;
      this.aspectRatio = 0.3125F;
      this.selectedImages = new ArrayList();
      this.pageHistory = new ArrayList();
      this.folders = null;
      this.ratioRestrict = false;
      this.folderPageType = 1;
      this.myPhotoPageType = 2;
      this.imageListPageType = 3;
      this.folderClickListener = new PickerFolderClickListener(this);
      this.preChooseListener = new PickerPreChooseListener(this);
      this.imageSelectListener = new PickerImageSelectListener(this);
      this.pendingReset = false;
      this.clickListener = new PickerClickListener(this);
      // initPid runs last because it builds views that use clickListener and opens the first page.
      this.initPid(context);
   }

   public PhotoPickerPage(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.mode = 0;
      this.minNumber = 1;
      this.maxNumber = 1;
      this.sortType = 1;
      this.aspectRatio = 0.3125F;
      this.selectedImages = new ArrayList();
      this.pageHistory = new ArrayList();
      this.folders = null;
      this.ratioRestrict = false;
      this.folderPageType = 1;
      this.myPhotoPageType = 2;
      this.imageListPageType = 3;
      this.folderClickListener = new PickerFolderClickListener(this);
      this.preChooseListener = new PickerPreChooseListener(this);
      this.imageSelectListener = new PickerImageSelectListener(this);
      this.pendingReset = false;
      this.clickListener = new PickerClickListener(this);
      this.initPid(context);
   }

   public PhotoPickerPage(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.mode = 0;
      this.minNumber = 1;
      this.maxNumber = 1;
      this.sortType = 1;
      this.aspectRatio = 0.3125F;
      this.selectedImages = new ArrayList();
      this.pageHistory = new ArrayList();
      this.folders = null;
      this.ratioRestrict = false;
      this.folderPageType = 1;
      this.myPhotoPageType = 2;
      this.imageListPageType = 3;
      this.folderClickListener = new PickerFolderClickListener(this);
      this.preChooseListener = new PickerPreChooseListener(this);
      this.imageSelectListener = new PickerImageSelectListener(this);
      this.pendingReset = false;
      this.clickListener = new PickerClickListener(this);
      this.initPid(context);
   }

   public PhotoPickerPage(Context context, String[] folder) {
      super(context);
      this.mode = 0;
      this.minNumber = 1;
      this.maxNumber = 1;
      this.sortType = 1;
      this.aspectRatio = 0.3125F;
      this.selectedImages = new ArrayList();
      this.pageHistory = new ArrayList();
      this.folders = null;
      this.ratioRestrict = false;
      this.folderPageType = 1;
      this.myPhotoPageType = 2;
      this.imageListPageType = 3;
      this.folderClickListener = new PickerFolderClickListener(this);
      this.preChooseListener = new PickerPreChooseListener(this);
      this.imageSelectListener = new PickerImageSelectListener(this);
      this.pendingReset = false;
      this.clickListener = new PickerClickListener(this);
      this.folders = folder;
      this.initPid(context);
   }

   /**
    * Returns the type of the page shown before the current one and drops the current entry. With
    * fewer than two entries it returns -1 and leaves the history alone. Example: [2, 1, 3] returns
    * 1 and leaves [2, 1].
    */
   private int popPageHistory() {
      int ret = -1;
      if(this.pageHistory.size() > 1) {
         ret = ((Integer)this.pageHistory.get(this.pageHistory.size() - 2)).intValue();
         this.pageHistory.remove(this.pageHistory.size() - 1);
      }

      return ret;
   }

   /**
    * The old page is removed and closed before the new one is made, so only one child page exists
    * at a time. An unknown type leaves currentPage null and returns null. Types 2 and 3 both
    * create an ImagePage, which the callers' casts rely on.
    */
   private IPage showPage(int pageType) {
      this.pageMode = pageType;
      this.contentLayout.removeAllViews();
      if(this.currentPage != null) {
         this.currentPage.onClose();
         this.currentPage = null;
      }

      this.recordPage(pageType);
      RelativeLayout page = null;
      switch(pageType) {
      case 1:
         page = new ChatPhotoPickerFolderView(this, this.getContext());
         break;
      case 2:
         page = new ImagePage(this.getContext());
         break;
      case 3:
         page = new ImagePage(this.getContext());
      }

      if(page != null) {
         android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-1, -1);
         this.contentLayout.addView(page, params);
         this.currentPage = (IPage)page;
      }

      return this.currentPage;
   }

   private void initPid(Context context) {
      this.folders = new String[1];
      this.folders[0] = Configure.getMainFolder();
      this.setBackgroundColor(-1315861);
      RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(-1, -2);
      this.topBar = new RelativeLayout(context);
      this.addView(this.topBar, topBarParams);
      // Ids 6 and 7 let contentLayout be anchored between the top bar and the bottom bar.
      this.topBar.setId(6);
      android.widget.RelativeLayout.LayoutParams titleTemp = new android.widget.RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
      View params = new View(context);
      params.setBackgroundResource(R.drawable.framework_topbar_bg);
      this.topBar.addView(params, titleTemp);
      titleTemp = new android.widget.RelativeLayout.LayoutParams(-2, -2);
      titleTemp.addRule(13);
      LinearLayout l1 = new LinearLayout(context);
      this.topBar.addView(l1, titleTemp);
      LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(-2, -2);
      this.rightTab = new ImageButton(context);
      this.rightTab.setScaleType(ImageView.ScaleType.FIT_END);
      this.rightTab.setButtonImage(R.drawable.photo_picker_page_default_folder_normal, R.drawable.photo_picker_page_default_folder_hover);
      l1.addView(this.rightTab, tabParams);
      this.rightTab.setOnClickListener(this.clickListener);
      tabParams = new LinearLayout.LayoutParams(-2, -2);
      this.leftTab = new ImageButton(context);
      this.leftTab.setScaleType(ImageView.ScaleType.FIT_START);
      this.leftTab.setButtonImage(R.drawable.photo_picker_page_all_folder_normal, R.drawable.photo_picker_page_all_folder_hover);
      l1.addView(this.leftTab, tabParams);
      this.leftTab.setOnClickListener(this.clickListener);
      RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -1);
      contentParams.addRule(3, 6);
      this.popupLayer = new RelativeLayout(context);
      this.addView(this.popupLayer, contentParams);
      // The popup layer covers everything below the top bar and starts hidden (8 is GONE).
      this.popupLayer.setOnClickListener(this.clickListener);
      this.popupLayer.setVisibility(8);
      RelativeLayout.LayoutParams titleParams1 = new RelativeLayout.LayoutParams(-2, -2);
      LinearLayout titleBar = new LinearLayout(context);
      titleBar.setOrientation(1);
      this.popupLayer.addView(titleBar, titleParams1);
      titleBar.setId(1);
      titleParams1 = new RelativeLayout.LayoutParams(-2, -2);
      titleParams1.addRule(5, 1);
      titleParams1.addRule(7, 1);
      titleParams1.addRule(6, 1);
      titleParams1.addRule(8, 1);
      View titleView = new View(context);
      titleView.setBackgroundResource(R.drawable.main_popmenu_groupby_bg);
      // The background view is added at index 0, behind titleBar, with all four edges aligned to
      // id 1, so it takes the title bar's size.
      this.popupLayer.addView(titleView, 0, titleParams1);
      RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(-1, -2);
      btParams.addRule(12);
      this.bottomBar = new RelativeLayout(context);
      this.addView(this.bottomBar, btParams);
      this.bottomBar.setId(7);
      btParams = new RelativeLayout.LayoutParams(-1, -2);
      this.selectionBar = new SelectionBar(this, context);
      this.bottomBar.addView(this.selectionBar, btParams);
      // mode is still 0 at this point, so the bar starts hidden until setMode shows it.
      if(this.mode == 0) {
         this.selectionBar.setVisibility(8);
      }

      contentParams = new RelativeLayout.LayoutParams(-1, -1);
      contentParams.addRule(3, 6);
      contentParams.addRule(2, 7);
      this.contentLayout = new RelativeLayout(context);
      // contentLayout is inserted at index 0 so the content is drawn under the bars and the popup
      // layer.
      this.addView(this.contentLayout, 0, contentParams);
      this.contentLayout.setBackgroundColor(-1315861);
      ImageStore.clearCache();
      // The first page opens last because it needs the tabs and contentLayout built above.
      this.openMyPhoto();
   }

   void deselectImage(ImageStore.ImageInfo imgInfo) {
      if(imgInfo != null) {
         imgInfo.selected = false;
      }

      // Types 2 and 3 both host an ImagePage, so the cast holds, and the grid is updated to show
      // the image as unselected.
      if(this.pageMode == 2 || this.pageMode == 3) {
         ((ImagePage)this.currentPage).setSelected(imgInfo, imgInfo.selected);
      }

      if(this.selectedImages.contains(imgInfo)) {
         this.selectedImages.remove(imgInfo);
      }

      if(this.selectionBar != null) {
         this.selectionBar.removeImage(imgInfo);
      }

   }

   private void setPopupVisible(boolean visible) {
      if(visible) {
         this.popupLayer.setVisibility(0);
      } else {
         this.popupLayer.setVisibility(8);
      }

   }

   void syncSelectedImages(ImageStore.ImageInfo[] imgs) {
      // Does nothing in single mode or for a null or empty array.
      if(imgs != null && imgs.length > 0 && this.mode != 0) {
         for(int i = 0; i < imgs.length; ++i) {
            ImageStore.ImageInfo imgInfo = imgs[i];
            // An image joins the list when it is flagged but not yet listed, and it leaves when it
            // is listed but no longer flagged. Images that are listed and flagged, or unlisted and
            // unflagged, are left as they are.
            if(!this.selectedImages.contains(imgInfo)) {
               if(imgInfo.selected) {
                  this.selectedImages.add(imgInfo);
                  if(this.selectionBar != null) {
                     this.selectionBar.addImage(imgInfo);
                  }
               }
            } else if(!imgInfo.selected) {
               this.selectedImages.remove(imgInfo);
               if(this.selectionBar != null) {
                  this.selectionBar.removeImage(imgInfo);
               }

               this.deselectImage(imgInfo);
            }
         }
      }

   }

   /**
    * Forwards to the choose listener only when one is set.
    */
   void notifyChoose(String[] images) {
      if(this.chooseListener != null) {
         this.chooseListener.onChoose(images);
      }

   }

   /**
    * Moves pageType to the end of the history, removing any earlier entry first so each type
    * appears once. Example: recording 2 into [2, 1] gives [1, 2].
    */
   private void recordPage(int pageType) {
      for(int i = 0; i < this.pageHistory.size(); ++i) {
         if(((Integer)this.pageHistory.get(i)).intValue() == pageType) {
            this.pageHistory.remove(i);
            break;
         }
      }

      this.pageHistory.add(Integer.valueOf(pageType));
   }

   /**
    * Returns null, not an empty array, when nothing is selected.
    */
   public ImageStore.ImageInfo[] getSelImgs() {
      ImageStore.ImageInfo[] imgs = null;
      if(this.selectedImages.size() > 0) {
         imgs = (ImageStore.ImageInfo[])this.selectedImages.toArray(new ImageStore.ImageInfo[this.selectedImages.size()]);
      }

      return imgs;
   }

   @Override
   public void onClose() {
      if(this.currentPage != null) {
         this.currentPage.onClose();
      }

      // Clears the shared ImageStore after closing the child page.
      ImageStore.clear(true);
   }

   @Override
   public void onPause() {
      if(this.currentPage != null) {
         this.currentPage.onPause();
      }

   }

   @Override
   public void onRestore() {
      if(this.currentPage != null) {
         this.currentPage.onRestore();
      }

   }

   @Override
   public void onResume() {
      if(this.currentPage != null) {
         this.currentPage.onResume();
      }

   }

   @Override
   public void onStart() {
      if(this.currentPage != null) {
         this.currentPage.onStart();
      }

   }

   @Override
   public void onStop() {
      if(this.currentPage != null) {
         this.currentPage.onStop();
      }

   }

   /**
    * Mode 0 hides the bottom bar, and modes 1, 2 and 4 show it. Any other value leaves visibility
    * unchanged and sets no confirm text.
    */
   public void setMode(int mode) {
      this.mode = mode;
      if(this.mode == 0) {
         this.bottomBar.setVisibility(8);
         if(this.selectionBar != null) {
            this.selectionBar.setVisibility(8);
         }
      } else if(this.mode == 1 || this.mode == 2 || this.mode == 4) {
         this.bottomBar.setVisibility(0);
         if(this.selectionBar != null) {
            this.selectionBar.setVisibility(0);
         }
      }

      switch(this.mode) {
      case 1:
      case 4:
         this.selectionBar.setConfirmText("确定");
         break;
      case 2:
         this.selectionBar.setConfirmText("开始拼图");
      }

   }

   /**
    * The selection bar is told the new limit; minNumber below is only stored.
    */
   public void setChooseMaxNumber(int max) {
      this.maxNumber = max;
      if(this.selectionBar != null) {
         this.selectionBar.setMaxCount(max);
      }

   }

   public void setChooseMinNumber(int min) {
      this.minNumber = min;
   }

   public void setOkBtnText(String textString) {
      this.selectionBar.setConfirmText(textString);
   }

   /**
    * Each image is listed and added to the bar. In MODE_REPEAT its flag is set to false; in every
    * other mode it is set to true.
    */
   public void setSelImgs(ImageStore.ImageInfo[] imgs) {
      if(imgs != null) {
         for(int i = 0; i < imgs.length; ++i) {
            ImageStore.ImageInfo tmpImgInfo = imgs[i];
            if(this.mode != 4) {
               tmpImgInfo.selected = true;
            } else {
               tmpImgInfo.selected = false;
            }

            this.selectedImages.add(tmpImgInfo);
            this.selectionBar.addImage(tmpImgInfo);
         }
      }

   }

   public void setPreViewVisibility(int viewstate) {
      this.selectionBar.setBrowseVisibility(viewstate);
   }

   public void setFolders(String[] folders) {
      this.folders = folders;
   }

   public void setRatioRestrict(boolean isRestrict) {
      this.ratioRestrict = isRestrict;
   }

   /**
    * Reopens the all-photos page right away with the new order, replacing whatever page is
    * showing.
    */
   public void setSortType(int type) {
      this.sortType = type;
      this.openMyPhoto();
   }

   public void setOnChooseListener(PhotoPickerPage.OnChooseImageListener listener) {
      this.chooseListener = listener;
   }

   public void setOnCancelListener(PhotoPickerPage.OnCancelListener listener) {
      this.cancelListener = listener;
   }

   /**
    * Swaps the tab images so the left tab reads as chosen, then loads the folder page and routes
    * folder taps to folderClickListener.
    */
   public void openFolderList() {
      this.rightTab.setButtonImage(R.drawable.photo_picker_page_default_folder_normal, R.drawable.photo_picker_page_default_folder_hover);
      this.leftTab.setButtonImage(R.drawable.photo_picker_page_all_folder_choose_normal, R.drawable.photo_picker_page_all_folder_choose_hover);
      ChatPhotoPickerFolderView page = (ChatPhotoPickerFolderView)this.showPage(1);
      page.load();
      page.setOnItemClickListener(this.folderClickListener);
   }

   public void openMyPhoto() {
      this.leftTab.setButtonImage(R.drawable.photo_picker_page_all_folder_normal, R.drawable.photo_picker_page_all_folder_hover);
      this.rightTab.setButtonImage(R.drawable.photo_picker_page_default_folder_choose_normal, R.drawable.photo_picker_page_default_folder_choose_hover);
      IPage page = this.showPage(2);
      if(page != null) {
         ArrayList folders = new ArrayList();
         // Loads images with no folder filter, then drops encrypted items, videos and any image
         // JniUtils.imgFilter rejects.
         ArrayList images = ImageStore.getImages(this.getContext(), (String)null, false, 10240);
         if(images != null) {
            int len = images.size();

            for(int i = 0; i < len; ++i) {
               ImageStore.ImageInfo imgInfo = (ImageStore.ImageInfo)images.get(i);
               if(!imgInfo.isEncrypted && !imgInfo.isVideo && !JniUtils.imgFilter(imgInfo.image)) {
                  folders.add(imgInfo);
               }
            }
         }

         ImagePage imagePage = (ImagePage)page;
         imagePage.loadImages(folders, false, this.sortType);
         imagePage.setOnImageSelectListener(this.imageSelectListener);
         imagePage.setOnPreChooseImageListener(this.preChooseListener);
      }

   }

   public void openImageList(String folder) {
      // Unlike openMyPhoto, only encrypted items and videos are dropped here, and the tab images
      // are left as they were.
      ImagePage page = (ImagePage)this.showPage(3);
      if(page != null) {
         ArrayList folders = new ArrayList();
         ArrayList images = ImageStore.getImages(this.getContext(), new String[]{folder}, false);
         int len = images.size();

         for(int i = 0; i < len; ++i) {
            ImageStore.ImageInfo imgInfo = (ImageStore.ImageInfo)images.get(i);
            if(!imgInfo.isEncrypted && !imgInfo.isVideo) {
               folders.add(imgInfo);
            }
         }

         page.loadImages(folders, false, this.sortType);
         page.setOnImageSelectListener(this.imageSelectListener);
         page.setOnPreChooseImageListener(this.preChooseListener);
      }

   }

   /**
    * Back handling has three steps. First, a pending reset on the all-photos page clears every
    * selection and consumes the press. Otherwise the child page gets the first chance, then the
    * history decides which page to reopen. If nothing handles the press, the cancel listener is
    * told and false is returned. Example: history [2, 1, 3] on a folder's images pops to 1 and
    * reopens the folder list, leaving [2, 1]. The next back pops to 2, leaving [2], and the one
    * after finds a single entry and cancels.
    */
   @Override
   public boolean onBack() {
      boolean ret = false;
      if(this.pendingReset && this.pageMode == 2) {
         ret = true;
         this.pendingReset = false;
         // Every image the store returns has its flag cleared, not only those in selectedImages.
         ArrayList selectedImages = ImageStore.getImages(this.getContext());
         if(selectedImages != null) {
            ImageStore.ImageInfo[] imgs = (ImageStore.ImageInfo[])selectedImages.toArray(new ImageStore.ImageInfo[selectedImages.size()]);

            for(int i = 0; i < imgs.length; ++i) {
               imgs[i].selected = false;
            }
         }

         this.selectedImages.clear();
         this.selectionBar.clearImages();
      } else {
         if(this.currentPage != null) {
            ret = this.currentPage.onBack();
            if(!ret) {
               int page = this.popPageHistory();
               // Only the folder list and the all-photos page are reopened; a popped type 3 or -1
               // falls through to cancel.
               if(page == 1) {
                  this.openFolderList();
                  ret = true;
               } else if(page == 2) {
                  this.openMyPhoto();
                  ret = true;
               }
            }
         }

         if(!ret && this.cancelListener != null) {
            this.cancelListener.onCancel(this);
         }
      }

      return ret;
   }

   @Override
   public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
      // Forwarded to the child page; returns false when none is showing.
      return this.currentPage != null?this.currentPage.onActivityResult_2(requestCode, resultCode, data):false;
   }

   @Override
   public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
      // Key events are never consumed here.
      return false;
   }

   @Override
   public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
      return false;
   }

	public interface AlbumEventListener {
	   void onCamera();

	   void onPuzzles(String[] images);

	   void onBeautify(String image);

	   void onShare(String[] images);
	}

	/**
	 * onCancel receives the picker page itself.
	 */
	public interface OnCancelListener {
	   void onCancel(View view);
	}

	/**
	 * Receives the image paths passed to notifyChoose.
	 */
	public interface OnChooseImageListener {
	   void onChoose(String[] images);
	}
}
