/*
 * View holder that ConfirmProfessionAdapter stores in each row's tag to reach that row's
 * ProfessionCard.
 */
package com.gardenix.index;

import com.gardenix.v100.card.ProfessionCard;

class ProfessionCardHolder {
	ProfessionCard card;
}
