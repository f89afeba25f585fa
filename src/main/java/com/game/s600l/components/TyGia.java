/*
 * Pairs two strings, thecao and nhanduoc, set once in the constructor.
 */
package com.game.s600l.components;

public class TyGia {
	public String thecao,nhanduoc;
	public TyGia(String thecao,String nhanduoc){
		this.thecao = thecao;
		this.nhanduoc = nhanduoc;
	}
}
