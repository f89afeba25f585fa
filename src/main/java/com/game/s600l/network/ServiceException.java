/*
 * Checked exception that serviceMessage may throw; it carries no message or cause.
 */
package com.game.s600l.network;

public class ServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceException() {
    }
}
