/*
 * Passes incoming server messages for a card table to one shared IChatListener. serviceMessage
 * switches on the command code, reads each command's leading fields from the message reader in a
 * fixed order, and hands them to a listener callback. Some callbacks also get the message itself,
 * so the listener can read the fields that follow. The listener is static and set through
 * setListenner, and it must be set before any message or disconnect arrives. getInstance lazily
 * creates one shared handler, and unknown command codes are ignored.
 */
package com.game.s600l.clientserver;

import com.game.s600l.network.Message;
import com.game.s600l.network.MessageHandler;
import com.game.s600l.network.ServiceException;
import com.game.s600l.statics.CMDClient;

public class XiToHandler extends MessageHandler {
	private static XiToHandler instance = null;
	/**
	 * Static, so every handler instance reports to whichever listener was set last.
	 */
	private static IChatListener listenner;

	@Override
	public void onConnectionFail() {
	}

	@Override
	public void onDisconnected() {
		listenner.onDisConnect();
	}

	@Override
	public void onConnectOk() {
	}

	@Override
	protected void serviceMessage(Message msg, int cmd) throws ServiceException {
		// Any read or listener exception is printed and goes no further, so a short or malformed
		// message is dropped.
		try {
			switch (cmd) {
			case CMDClient.CMD_GET_CARD:
				// A card id of -1 means nothing follows, so no nick is read and the listener is
				// not called.
				int idCard = msg.reader().readByte();
				if (idCard != -1) {
					String nick = msg.reader().readUTF();
					listenner.onGetCardNocSuccess(nick, idCard);
				}
				break;
			case CMDClient.CMD_PASS:
				String nickcuoc = msg.reader().readUTF();
				// The message is passed on so the listener can read whatever follows the nick.
				listenner.onNickSkip(nickcuoc, msg);
				break;
			case CMDClient.CMD_ADDCARDTABLE_POCKER:
				listenner.onAddCardTbl(msg);
				break;
			case CMDClient.CMD_THEO:
				int sotien1 = msg.reader().readInt();
				String nick    = msg.reader().readUTF();
				listenner.onNickTheo(sotien1,nick, msg);
				break;
			case CMDClient.CMD_CUOC:
				int soco  = msg.reader().readInt();
				int soTienTo     = msg.reader().readInt();
				int soTienBo  = msg.reader().readInt();
				String nickBo = msg.reader().readUTF();
				listenner.onNickCuoc(soco,soTienTo,soTienBo,nickBo, msg);
				break;
			case CMDClient.CMD_INFOPOCKERTABLE:
				listenner.onInfoPockerTbale(msg);
				break;
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static XiToHandler getInstance() {
		if (instance == null) {
			instance = new XiToHandler();
		}
		return instance;
	}

	public static void setListenner(IChatListener listenner) {
		XiToHandler.listenner = listenner;
	}

}
