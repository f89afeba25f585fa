/*
 * Keyboard's action key fires this after the keyboard has already hidden itself.
 */
package com.game.s600l;

/**
 * Called when a child screen (a dialog, the keyboard) is dismissed by its action.
 */
public interface ChildScrListener {
	void onChildScrDismiss();
}
