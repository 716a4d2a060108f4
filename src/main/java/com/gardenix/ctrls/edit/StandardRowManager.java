/*
 * Keeps the list of standard row views for one StandardAndPrice form and ties their checked flags
 * to the count. With two or more rows every row is checked and so deletable, while a lone row is
 * unchecked. addRow caps the list at maxStandardNum and ignores duplicates. removeInfo drops rows
 * by info identity and then prunes the form's selected ids.
 */
package com.gardenix.ctrls.edit;

import java.util.ArrayList;

class StandardRowManager {

	final StandardAndPrice price;
	private ArrayList rows;
	
	public StandardRowManager(StandardAndPrice p) {
		price = p;
		rows = new ArrayList();
	}
    
    public void clearRows() {
        if(rows != null) {
            rows.clear();
        }
    }
    
    public void removeInfo(InputItemInfo info) {
        // Rows are removed only when more than one exists.
        if(rows != null && rows.size() > 1) {
            for(int i = 0; i < getRowCount(); i++) {
                if(((StandardItemView) rows.get(i)).getInfo() == info) {
                    rows.remove(i);
                }
            }
        }
        // Once a single row is left, it is unchecked so it can no longer be deleted.
        if(getRowCount() == 1) {
        	((StandardItemView) rows.get(0)).setChecked(false);
        }
        price.pruneSelectedIds();
    }
    
    public void addRow(StandardItemView row) {
        if(rows != null && rows.size() < price.maxStandardNum) {
            if(!rows.contains(row)) {
                rows.add(row);
                if(getRowCount() > 1) {
                    for(Object view : rows) {
                    	((StandardItemView) view).setChecked(true);
                    }
                } else {
                	row.setChecked(false);
                }
            }
        }
    }
    
    public int getRowCount() {
        return rows != null ? rows.size() : 0;
    }
}
