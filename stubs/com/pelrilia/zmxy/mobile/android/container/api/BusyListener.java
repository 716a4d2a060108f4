/*
 * STAND-IN for a part of the credit authorisation SDK's H5 container that no registry serves
 * (com.pelrilia.zmxy.mobile.android.container.api): a listener a PageConfig carries to the page
 * session it opens. PageConfig only keeps it, so it has no members here.
 */
package com.pelrilia.zmxy.mobile.android.container.api;

public interface BusyListener {
}
