/*
 * Holds one transaction's status code, trans_id, request_time and giftname.
 */
package com.game.s600l.components;

public class TransactionItem {
	public int status;
	public String trans_id, request_time, giftname;
}
