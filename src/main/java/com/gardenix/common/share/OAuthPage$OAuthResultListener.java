package com.gardenix.common.share;

/**
 * Gets the outcome of the OAuth page: onCancel on back, onResult with the returned code.
 */
public interface OAuthPage$OAuthResultListener {
    public void onCancel();
    public void onResult(String code);
}
