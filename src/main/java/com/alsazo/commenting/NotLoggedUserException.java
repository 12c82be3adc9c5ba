/*
 * Signals an action that requires a logged-in user, carrying a fixed message.
 */
package com.alsazo.commenting;

import java.security.InvalidParameterException;

public class NotLoggedUserException extends InvalidParameterException {
    public NotLoggedUserException() {
        super("Attempt to do action which is allowed only to logged users");
    }
}
