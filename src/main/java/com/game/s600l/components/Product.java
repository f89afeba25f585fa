/*
 * Pairs a string key with an int value.
 */
package com.game.s600l.components;

public class Product {
	public String key;
	public int value;
}
