/*
 * Card helpers over integer card ids: getValue and getType split an id into a value and a type,
 * and the other methods test or reorder ids through them. sortListCard puts neighbouring identical
 * cards first, then runs of two or three equal values, and the rest last.
 */
package com.game.s600l.utils;

import java.util.ArrayList;

public class ChanLogic {
	
	
	/**
	 * Returns the ids in three blocks: adjacent pairs that match on both value and type, then runs
	 * of two or three neighbours with equal value among the leftovers, then everything else. Only
	 * neighbours are compared, so the matches found depend on the input order. An empty array
	 * gives an empty result, and any exception, such as one from a null input, is printed and null
	 * is returned.
	 */
	public static int[] sortListCard(int[] input) {
		try {
		int[] output = null;
		ArrayList<Integer> chan = new ArrayList<Integer>();
		ArrayList<Integer> ca = new ArrayList<Integer>();
		ArrayList<Integer> le = new ArrayList<Integer>();
		
		for(int i = 0, n= input.length; i < n; i++) {
			if(i == n - 1) {
				le.add(input[i]);
				break;
			}
			
			int temp = input[i];
			int tempNext = input[i + 1];
			
			if(getValue(temp) == getValue(tempNext) && getType(temp) == getType(tempNext)) {
				chan.add(temp);
				chan.add(tempNext);
				i++;
			}else {
				le.add(temp);
			}
		}
		
		for(int i = 0, n= le.size(); i < n; i++) {
			if(i == n - 1) {
				break;
			}
			
			int temp = le.get(i);
			int temp1 = le.get(i + 1);
			
			if(i != n - 2) {
				int temp2 = le.get(i + 2);

				if(getValue(temp) == getValue(temp1) && getValue(temp1) == getValue(temp2)) {
					ca.add(temp);
					ca.add(temp1);
					ca.add(temp2);
					i += 2;
				}
				else if(getValue(temp) == getValue(temp1)) {
					ca.add(temp);
					ca.add(temp1);
					i++;
				}
			}else {
				if(getValue(temp) == getValue(temp1)) {
					ca.add(temp);
					ca.add(temp1);
				}
				break;
			}
		}
		
		// removeAll drops every occurrence of an id that is in ca, not just one per match.
		le.removeAll(ca);
		chan.addAll(ca);
		chan.addAll(le);
		
		output = new int[chan.size()];
		for(int i = 0; i < output.length; i++) {
			output[i] = chan.get(i);
		}
		
		return output;
		
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	public static int getValue(int id) {
		// Each value spans 12 consecutive ids: id 4 gives 24 / 12 = 2, and id 16 gives 36 / 12 =
		// 3.
		return (id + 20) / 12;
	}
	public static int getType(int id) {
		// Within those 12 ids, each block of four shares a type: id 4 gives (24 % 12) / 4 = 0,
		// while id 8 gives 28 % 12 = 4, so type 1.
		return ((id + 20) % 12) / 4;
	}
	
	public static boolean compare(int cardOne, int cardTwo){
		return getValue(cardOne) == getValue(cardTwo) && getType(cardOne) == getType(cardTwo);
	}
	
	/**
	 * Matches on value alone and ignores type.
	 */
	public static boolean checkExist(int c, int[] arr) {
		for(int i = 0; i < arr.length; i++) {
			if(getValue(c) == getValue(arr[i])) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean haveRed(int[] arr) {
		for(int i = 0; i < arr.length; i++) {
			if(isRed(arr[i])) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * True for value 1 of any type, or for value 8 or 9 with type 0 or 2.
	 */
	public static boolean isRed(int card) {
		return getValue(card) == 1 
				|| (getValue(card) == 9 && getType(card) == 0) || (getValue(card) == 9 && getType(card) == 2)
				|| (getValue(card) == 8 && getType(card) == 2) || (getValue(card) == 8 && getType(card) == 0);
	}

}
