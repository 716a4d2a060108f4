package com.gardenix.yyseller;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

class GardenixProxyAuthenticator extends Authenticator {
    final Main main;

    GardenixProxyAuthenticator(Main main) {
        this.main = main;
    }

    /**
     * Returns the same fixed credentials as GardenixAuthenticator for every request.
     */
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER".toCharArray());
    }
}
