/*
 * When a profession card is set, turns the button off on every other card in page.pendingItems and
 * submits the chosen card's profession id; if that card is not in the list, nothing is submitted.
 */
package com.gardenix.index;

import com.gardenix.v100.card.ProfessionCard;

import java.util.Iterator;

class ProfessionSelectListener implements YourProfessionPage.OnSetCompleteListener {
	final YourProfessionPage page;
	
	ProfessionSelectListener(YourProfessionPage page){
		this.page = page;
	}

	@Override
	public void onSet(ProfessionCard item) {
		ProfessionCard card;
		for(Iterator<ProfessionCard> it = page.pendingItems.iterator(); it.hasNext();){
			card = it.next();
			if(card != item) {
				card.setBtnOff();
			} else {
				page.submitProfession(item.getProfessionId());				
			} 
		}		
	}
}
