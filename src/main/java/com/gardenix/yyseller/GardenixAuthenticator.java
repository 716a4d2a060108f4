/*
 * java.net Authenticator that answers every credential request with one fixed user name and
 * password, whatever host, scheme or prompt asked for it.
 */
package com.gardenix.yyseller;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

class GardenixAuthenticator extends Authenticator {
    final Main main;

    GardenixAuthenticator(Main main) {
        this.main = main;
    }

    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER".toCharArray());
    }
}
