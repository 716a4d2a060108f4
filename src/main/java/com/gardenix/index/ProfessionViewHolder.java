/*
 * Tag object that lets YourProfessionListAdapter find the ProfessionCard of a recycled row.
 */
package com.gardenix.index;

import com.gardenix.v100.card.ProfessionCard;

class ProfessionViewHolder {
	ProfessionCard card;
}
