/*
 * Holds an alert's message text and a link, both empty strings by default.
 */
package com.game.s600l.components;

public class AlertMess {
	public String mess = "";
    public String link = "";
}
