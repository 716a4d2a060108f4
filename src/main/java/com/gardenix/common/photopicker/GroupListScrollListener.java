/*
 * Keeps the group view's first visible group in step with list scrolling. Any scroll-state change
 * marks the view as scrolling and not running. Once the list comes to rest, it recomputes
 * firstVisible, moves it on by one when that cell is mostly scrolled off, clears scrolling and
 * refreshes.
 */
package com.gardenix.common.photopicker;

import android.widget.AbsListView;

class GroupListScrollListener implements AbsListView.OnScrollListener {
    final GroupItemView groupView;

    GroupListScrollListener(GroupItemView groupView) {
        this.groupView = groupView;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.groupView.scrolling = true;
        this.groupView.running = false;

        // 0 is AbsListView.SCROLL_STATE_IDLE, so this recount runs only once the scrolling has
        // stopped.
        if(scrollState == 0) {
            this.groupView.firstVisible = this.groupView.listView.getFirstVisiblePosition();

            GroupItemView.GroupInfo groupInfo = null;

            if(this.groupView.firstVisible >= 0 && this.groupView.firstVisible < this.groupView.groupInfos.size()) {
                groupInfo = this.groupView.groupInfos.get(this.groupView.firstVisible);
                int childCount = this.groupView.listView.getChildCount();

                for(int i = 0; i < childCount; ++i) {
                    GroupCell cell = (GroupCell)this.groupView.listView.getChildAt(i);
                    if(cell.getGroupInfo() == groupInfo) {
                        // Skip to the next group when less than 60% of the first one is visible.
                        if(cell.getTop() < -(cell.getHeight() * 0.4)) {
                            // Example: a 200-unit cell with top -90 is below -80, so firstVisible
                            // advances to the next group, though never past the last one.
                            if(this.groupView.firstVisible < this.groupView.groupInfos.size() - 1) {
                                ++this.groupView.firstVisible;
                            }
                        }
                        break;
                    }
                }
            }

            this.groupView.scrolling = false;
            this.groupView.refresh();
        }
    }
}
