/*
 * Routes clicks from SearchPositionPage's controls by comparing the clicked view with the page's
 * fields. Either cancel button closes the page, the search button runs a keyword search, confirm
 * confirms the chosen item, and the search entry opens a SearchPage popup that reports back
 * through SearchPagePickListener.
 */
package com.gardenix.common.position;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class SearchPositionClickListener implements View.OnClickListener {

    SearchPositionClickListener(SearchPositionPage searchpositionpage)
    {
        page = searchpositionpage;
    }

    public void onClick(View view)
    {
        if(view == page.searchCancelButton || view == page.locateCancelButton) {
        	Main.getInstance().closePopupPage(page);
        } else if(view == page.searchButton) {
            String keyword = page.searchEdit.getText().toString();
            // An empty keyword only shows a toast. A non-empty keyword hides the keyboard first,
            // then searches and shows the list.
            if(keyword != null && keyword.length() > 0) {
                Utils.hideInput((Activity)page.getContext());
                page.searchKeyword(keyword);
                page.setListVisible(true);
            } else {
                Toast.makeText(page.getContext(), "\u8BF7\u8F93\u5165\u641C\u7D22\u4FE1\u606F", Toast.LENGTH_SHORT).show();
            }
        } else if(view == page.confirmButton) {
        	// Confirm is ignored until an item is chosen, and also while isShowingSearchResult is
        	// true.
        	if(page.chosenItem != null && !page.isShowingSearchResult)
        		page.confirmSelection();
        } else if(view == page.searchEntry) {
        	page.searchPage = new SearchPage(page.getContext());
        	page.searchPage.setOnSearchListener(new SearchPagePickListener(this));
        	Main.getInstance().popupPage(page.searchPage);
        }
    }

    final SearchPositionPage page;
}
