/*
 * Groups an event's title, open and end date strings, link and content.
 */
package com.game.s600l.components;

public class MyEvent {
	public String title, dateOpen,dateEnd,link,content;
}
