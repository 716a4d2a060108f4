/*
 * Lets the user pick photos by switching a content area between a folder list and image grids, and
 * collects the picked images in a bottom bar. initPid builds the top bar with two buttons, a
 * hidden overlay, the bottom bar holding a SelectedImageBar, and the content container, then opens
 * the "my photo" grid. showPage closes the current child page, records the new type in pageHistory
 * and creates the child view. onBack uses that history to return to earlier pages before it
 * notifies the cancel listener. Selection is kept in ImageInfo.selected, selectedImages and
 * selectedBar, and the methods here update all three by hand. Lifecycle and activity-result calls
 * are forwarded to the current child page.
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

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.IPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

public class ChatPhotoPickerPage extends BasePage{
	private RelativeLayout topBar;
	private RelativeLayout bottomBar;
	private RelativeLayout overlay;
	private RelativeLayout contentContainer;
	
	private final int folderPageType = 1;     // 文件夹列表界面
	private final int myPhotoPageType = 2;    // 我的相册界面
	private final int imageListPageType = 3;  // 图片列表界面

    /**
     * The child page inside contentContainer. It is null before the first showPage and after
     * showPage gets an unknown type.
     */
    private IPage currentPage;
    SelectedImageBar selectedBar;
	private int pageType;
	private String[] folders;
    /**
     * Raw list of ImageInfo in the order they were added, kept in step with the items in
     * selectedBar.
     */
    ArrayList selectedImages = new ArrayList();

	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;
	public static final int MODE_PUZZLES = 2;
	public static final int MODE_REPEAT = 4;
	/**
	 * Stays 0 (MODE_SINGLE) during construction, because field initializers run before initPid;
	 * only setMode changes it.
	 */
	int mode = 0;
	int chooseMaxNumber = 1;
	int chooseMinNumber = 1;
	private int sortType = 1;
	float cropRatio = 0.3125f;
	boolean ratioRestrict;
	private OnChooseImageListener chooseListener;
    OnCancelListener cancelListener;

    RelativeLayout.LayoutParams params;

	/**
	 * Integer page types, each present at most once, with the most recent last. pushPageType moves
	 * a repeated type to the end.
	 */
	private ArrayList pageHistory = new ArrayList();

	/**
	 * Called from every constructor. Views are built in this order so that ids 6 and 7 exist for
	 * the layout rules, and openMyPhoto runs last because it needs the buttons and
	 * contentContainer.
	 */
	private void initPid(Context context)
	{
		// the folder list is always reset to the main folder here
		folders = new String[1];
		folders[0] = Configure.getMainFolder();
		setBackgroundColor(0xffebebeb);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topBar = new RelativeLayout(context);
		this.addView(topBar, params);
		// Id 6 is the anchor for the BELOW rules of the overlay and the content container.
		topBar.setId(6);
		
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
			View v = new View(context);
			v.setBackgroundResource(R.drawable.framework_topbar_bg);
			topBar.addView(v, params);
		}
		
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			LinearLayout backAndForward = new LinearLayout(context);
			topBar.addView(backAndForward, params);
			
			{
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// rightButton is added to the horizontal row first, so it sits to the left of
				// leftButton.
				rightButton = new ImageButton(context);
				rightButton.setScaleType(ImageView.ScaleType.FIT_END);
				rightButton.setButtonImage(R.drawable.photo_picker_page_default_folder_normal, R.drawable.photo_picker_page_default_folder_hover);
				backAndForward.addView(rightButton, params2);
				rightButton.setOnClickListener(clickListener);
			}
			{
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				leftButton = new ImageButton(context);
				leftButton.setScaleType(ImageView.ScaleType.FIT_START);
				backAndForward.addView(leftButton, params2);
				leftButton.setButtonImage(R.drawable.photo_picker_page_all_folder_normal, R.drawable.photo_picker_page_all_folder_hover);
				leftButton.setOnClickListener(clickListener);
			}
		}
		
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW, 6);
			overlay = new RelativeLayout(context);
			this.addView(overlay, params);
            overlay.setOnClickListener(clickListener);
			overlay.setVisibility(View.GONE);
			
			{
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				LinearLayout cameraContainer = new LinearLayout(context);
				cameraContainer.setOrientation(LinearLayout.VERTICAL);

				overlay.addView(cameraContainer, params1);
				// Id 1 lets the background view below align to all four edges of this container.
				// That view is inserted at index 0 so it draws behind the container.
				cameraContainer.setId(1);
			}
			
			{
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params1.addRule(RelativeLayout.ALIGN_LEFT, 1);
				params1.addRule(RelativeLayout.ALIGN_RIGHT, 1);
				params1.addRule(RelativeLayout.ALIGN_TOP, 1);
				params1.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
				View v = new View(context);
				v.setBackgroundResource(R.drawable.main_popmenu_groupby_bg);
				overlay.addView(v, 0, params1);
			}
		}
		{
			// Reassigns the params field. The bottom bar gets id 7 so that the content container
			// can be placed above it.
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomBar = new RelativeLayout(context);
			this.addView(bottomBar, params);
			bottomBar.setId(7);
			{
				params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				selectedBar = new SelectedImageBar(this, context);
				bottomBar.addView(selectedBar, params);
				// mode is always 0 at this point, so selectedBar always starts hidden; setMode
				// with a multi-select mode shows it again.
				if(mode == MODE_SINGLE)
					selectedBar.setVisibility(View.GONE);
			}
		}
		{
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.BELOW, 6);
				params.addRule(RelativeLayout.ABOVE, 7);
				contentContainer = new RelativeLayout(context);
				// Inserted at index 0 so it draws beneath the bars and the overlay, filling the
				// space between ids 6 and 7.
				this.addView(contentContainer, 0, params);
				contentContainer.setBackgroundColor(0xffebebeb);
			}


			ImageStore.clearCache();
			
			// Opens the "my photo" grid right after the cache clear above.
			openMyPhoto();
		}
	}
	
	public ChatPhotoPickerPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initPid(context);
	}
	
	public ChatPhotoPickerPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initPid(context);
	}
	
	public ChatPhotoPickerPage(Context context) {
		super(context);
		
		initPid(context);
	}
	
	public ChatPhotoPickerPage(Context context, String[] folders) {
		super(context);
		this.folders = folders;
		initPid(context);
	}
	
	/**
	 * Drops the current entry and returns the type before it, which is then last in the history.
	 * With fewer than two entries it returns -1 and leaves the history unchanged. For example,
	 * history [2,1] returns 2 and leaves [2].
	 */
	private int popPreviousPageType()
	{
		int type = -1;
		if(pageHistory.size() > 1)
		{
			type = (Integer)pageHistory.get(pageHistory.size() - 2);
			pageHistory.remove(pageHistory.size() - 1);
		}
		return type;
	}
	
	/**
	 * The old page is closed after its views are removed and before the new one is created.
	 * myPhotoPageType and imageListPageType both create an ImagePage, and any other type leaves
	 * currentPage null.
	 */
	private IPage showPage(int pageType)
	{
		this.pageType = pageType;
		contentContainer.removeAllViews();
		if(currentPage != null)
		{
			currentPage.onClose();
			currentPage = null;
		}
		pushPageType(pageType);
		View page = null;
		switch (pageType) {
		case  folderPageType:
			page = new ChatPhotoPickerFolderView(this, getContext());
			break;
		case  myPhotoPageType:
			page = new ImagePage(getContext());
			break;
		case  imageListPageType:
			page = new ImagePage(getContext());
			break;
		}
		if(page != null)
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			contentContainer.addView(page, params);
			currentPage = (IPage)page;				
		}
		
		return currentPage;
	}
	
	private GroupItemView.OnItemClickListener itemClickListener = new FolderClickListener(this);

	public void setOnCancelListener(OnCancelListener l)
	{
		cancelListener = l;
	}

	ImageButton backButton;
	ImageButton rightButton, leftButton;

    /**
     * Field initializers run before the constructor body, so this listener is already set when
     * initPid attaches it to the buttons and the overlay.
     */
    private OnClickListener clickListener = new ChatPhotoPickerClickListener(this);
	
	// moves the page type to the end of the history
	private void pushPageType(int pageType)
	{
		int i = 0;
		for(i = 0; i < pageHistory.size(); i++)
		{
			int type = (Integer)pageHistory.get(i);
			if(type == pageType)
			{
				break;
			}
		}
		// i equals size when the type was not found, so only an existing entry is removed. For
		// example, pushing 2 onto [1,2,3] gives [1,3,2].
		if(i < pageHistory.size())
		{
			pageHistory.remove(i);

		}
		pageHistory.add(pageType);	
	}
	
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		// Returns false when there is no child page, so the result stays unhandled.
		if(currentPage != null)
		return currentPage.onActivityResult_2(requestCode, resultCode, data);
		return false;
	}
	
	private ImagePage.OnPreChooseImageListener preChooseListener = new ChatPreChooseListener(
			this);
	
	/**
	 * The child page gets the first chance to handle back, then the recorded previous page is
	 * reopened. For example, history [2,1,3] on the image list pops to [2,1] and reopens the
	 * folder list, which leaves [2,1]. The next back gives [2] and opens "my photo", and the next
	 * one finds -1 and calls the cancel listener. An image list recorded as the previous page is
	 * not reopened, because that would need a folder.
	 */
	public boolean onBack()
	{
		boolean handled = false;
		if(clearSelectionOnBack && pageType == myPhotoPageType)
		{
			clearSelectionOnBack = false;
			ArrayList list = ImageStore.getImages(getContext());
			if(list != null)
			{
				ImageInfo[] infos = (ImageInfo[]) list.toArray(new ImageInfo[list.size()]);
				for(int i = 0; i < infos.length; i++)
				{
					infos[i].selected = false;
				}
			}
			selectedImages.clear();
			selectedBar.clearItems();
			handled = true;
		}
		else
		{
			if(currentPage != null)
			{
				handled = currentPage.onBack();
				if(!handled)
				{
					int preType = popPreviousPageType();
					if(preType == folderPageType)
					{
						openFolderList();
						handled = true;
					}
					else if(preType == myPhotoPageType)
					{
						openMyPhoto();
						handled = true;
					}
				}
				
			}
			// The cancel listener runs only when nothing handled back, and false is still returned
			// to the caller.
			if(!handled)
			{
				if(cancelListener != null)
				cancelListener.onCancel(this);
			}
		}
		return handled;
	}
	
	public void onClose()
	{
		super.onClose();
		if(currentPage != null)
		{
			currentPage.onClose();
		}
		// Runs after the child page has been closed.
		ImageStore.clear(true);
	}

	public void onPause()
	{
		if(currentPage != null)
		{
			currentPage.onPause();
		}
	}
	
	public void onRestore()
	{
		if(currentPage != null)
		{
			currentPage.onRestore();
		}
	}
	
	public void onResume()
	{
		if(currentPage != null)
		{
			currentPage.onResume();
		}
	}
	
	public void onStart()
	{
		if(currentPage != null)
		{
			currentPage.onStart();
		}
	}
	
	public void onStop()
	{
		if(currentPage != null)
		{
			currentPage.onStop();
		}
	}

	/**
	 * Marks the left button as chosen and resets the right one, the reverse of openMyPhoto. The
	 * item listener is attached after load.
	 */
	public void openFolderList()
	{
		rightButton.setButtonImage(R.drawable.photo_picker_page_default_folder_normal, R.drawable.photo_picker_page_default_folder_hover);
		leftButton.setButtonImage(R.drawable.photo_picker_page_all_folder_choose_normal, R.drawable.photo_picker_page_all_folder_choose_hover);
		ChatPhotoPickerFolderView page = (ChatPhotoPickerFolderView)showPage(folderPageType);
		page.load();
		page.setOnItemClickListener(itemClickListener);
	}
	
	private void setOverlayVisible(boolean visible)
	{
		if(visible)
		{
			overlay.setVisibility(View.VISIBLE);
		}
		else
		{
			overlay.setVisibility(View.GONE);
		}

	}

	private ImagePage.OnImageSelectListener imageSelectListener = new ChatPhotoSelectListener(this);

	/**
	 * Returns null, not an empty array, when nothing is selected.
	 */
	public ImageStore.ImageInfo[] getSelImgs()
	{
		ImageStore.ImageInfo[] ret = null;
		if(selectedImages.size() > 0)
		{
			ret = (ImageInfo[]) selectedImages.toArray(new ImageInfo[selectedImages.size()]);
		}
		return ret;
	}

    /**
     * In MODE_REPEAT the images are listed and shown in the bar but their selected flag is
     * cleared. There is no duplicate check, so passing the same image twice adds it twice.
     */
    public void setSelImgs(ImageInfo[] imgs)
    {
        if (imgs != null)
        {
            for (int i = 0; i < imgs.length; i++)
            {
                ImageInfo imgInfo = imgs[i];
                if (mode != MODE_REPEAT)
                    imgInfo.selected = true;
                else
                    imgInfo.selected = false;
                selectedImages.add(imgInfo);
                selectedBar.addImage(imgInfo);
            }
        }
    }
	

	void deselectImage(ImageStore.ImageInfo info)
	{
		if(info != null)
		info.selected = false;
		// The grid is updated only while an ImagePage is showing; the folder list holds no image
		// cells.
		if(pageType == myPhotoPageType || pageType == imageListPageType)
		{
			ImagePage page = (ImagePage) currentPage;
			page.setSelected(info, info.selected);
		}
		if(selectedImages.contains(info))
		{
			selectedImages.remove(info);
		}
		if(selectedBar != null)
		{
			selectedBar.removeImage(info);
		}

	}


	/**
	 * Makes selectedImages and the bar match the selected flags of the given images. It does
	 * nothing in single mode or for null or empty input.
	 */
	void syncSelectedImages(ImageStore.ImageInfo[] imgs)
	{
		if(imgs == null || imgs.length <= 0 || mode == MODE_SINGLE)
		{
			return;
		}

		for(int i = 0; i < imgs.length; i++)
		{
			ImageStore.ImageInfo imgInfo = imgs[i];
			if(!selectedImages.contains(imgInfo))
			{
				if(imgInfo.selected)
				{
					selectedImages.add(imgInfo);
					if(selectedBar != null)
					{
						selectedBar.addImage(imgInfo);
					}
				}
			}
			else
			{
				if(!imgInfo.selected)
				{
					selectedImages.remove(imgInfo);
					if(selectedBar != null)
					{
						selectedBar.removeImage(imgInfo);
					}
					// Updates the grid as well. Its own list removal finds nothing, because the
					// image was removed just above.
					deselectImage(imgInfo);
				}
			}

		}
	}

	/**
	 * Leaves the top-bar button images unchanged. It keeps only images that are neither encrypted
	 * nor video, in the order ImageStore returns them.
	 */
	public void openImageList(String folder)
	{
		IPage page = showPage(imageListPageType);
		if(page != null)
		{
			ArrayList data = new ArrayList();
			ArrayList list = ImageStore.getImages(getContext(), new String[]{folder}, false);
			int size = list.size();
			for(int i = 0; i < size; i++)
			{
				ImageInfo info = (ImageInfo) list.get(i);
				if(!info.isEncrypted && !info.isVideo)
				{
					data.add(info);
				}				
			}
			ImagePage imgPage = (ImagePage)page;
			imgPage.loadImages(data, false, sortType);
			imgPage.setOnImageSelectListener(imageSelectListener);
			imgPage.setOnPreChooseImageListener(preChooseListener);

		}
	}

	private boolean clearSelectionOnBack = false;
	public void openMyPhoto()
	{
		leftButton.setButtonImage(R.drawable.photo_picker_page_all_folder_normal, R.drawable.photo_picker_page_all_folder_hover);
		rightButton.setButtonImage(R.drawable.photo_picker_page_default_folder_choose_normal, R.drawable.photo_picker_page_default_folder_choose_hover);
		IPage page = showPage(myPhotoPageType);
		if(page != null)
		{
			ArrayList data = new ArrayList();
			ArrayList list = ImageStore.getImages(getContext(), (String)null, false, 10240);
			if(list != null)
			{
				int size = list.size();
				for(int i = 0; i < size; i++)
				{
					ImageInfo info = (ImageInfo) list.get(i);
					// Also drops images for which JniUtils.imgFilter returns true.
					if(!info.isEncrypted && !info.isVideo && !JniUtils.imgFilter(info.image))
					{
						data.add(info);
					}
				}
			}
			ImagePage imgPage = (ImagePage)page;

			imgPage.loadImages(data, false, sortType);
			imgPage.setOnImageSelectListener(imageSelectListener);
			imgPage.setOnPreChooseImageListener(preChooseListener);
		}

	}

	void notifyChoose(String[] paths)
	{
		if(chooseListener != null)
		{
			// Does nothing when no choose listener is set.
			chooseListener.onChoose(paths);
		}
	}

	public void setChooseMaxNumber(int chooseMaxNumber) {
		this.chooseMaxNumber = chooseMaxNumber;
	}

	public void setChooseMinNumber(int chooseMinNumber) {
		this.chooseMinNumber = chooseMinNumber;
	}
	
	public void setFolders(String[] folders) {
		this.folders = folders;
	}
	
	/**
	 * Single mode hides the bottom bar and selectedBar, and the three multi-select modes show
	 * both. Any other value leaves visibility as it was.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if(this.mode == MODE_SINGLE)
		{
			bottomBar.setVisibility(View.GONE);
			if(selectedBar != null)
				selectedBar.setVisibility(View.GONE);
		}
		else if(this.mode == MODE_MULTI || this.mode == MODE_PUZZLES || this.mode == MODE_REPEAT)
		{
			bottomBar.setVisibility(View.VISIBLE);
			if(selectedBar != null)
				selectedBar.setVisibility(View.VISIBLE);

		}
		switch (mode) {
		case MODE_PUZZLES:
		    break;
		}
	}
	
	public void setOnChooseListener(OnChooseImageListener listener)
	{
		chooseListener = listener;
	}
	
	public void setRatioRestrict(boolean b)
	{
		ratioRestrict = b;
	}

	public interface AlbumEventListener
	{
		void onBeautify(String file);
        void onPuzzles(String[] images);
		void onShare(String[] images);
		void onCamera();
	}
	
	/**
	 * Reloads the "my photo" grid right away with the new sort, even when another page is showing,
	 * which also moves that type to the end of the history.
	 */
	public void setSortType(int sortType)
	{
		this.sortType = sortType;
		openMyPhoto();
	}
	
	public interface OnChooseImageListener
	{
		void onChoose(String[] paths);
	}

	public interface OnCancelListener
	{
		void onCancel(View v);
	}
}
