/*
 * Pairs a game id with a byte status, both public and zero by default.
 */
package com.game.s600l.components;

public class GameInfo {
    public int id;
    public byte status;
}
