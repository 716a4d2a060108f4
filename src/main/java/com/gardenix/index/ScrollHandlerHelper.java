/*
 * HandlerHelper subclass that only forwards outter to its constructor.
 */
package com.gardenix.index;

import com.gardenix.v100.card.HandlerHelper;

class ScrollHandlerHelper extends HandlerHelper {
    public ScrollHandlerHelper(Object outter) {
        super(outter);
    }
}
