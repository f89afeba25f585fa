/*
 * Runs a five-seat poker table on CasinoToStage, with seat 0 as the local player, two-card hands
 * and a shared board held in cardTable. startTableOk and onStartForView empty the board and give
 * opponents id-52 cards, onAddCardTbl grows the board, setTurn and onInfome drive the action
 * buttons, and infoWinPlayer reveals and highlights the winner's last five cards. Whenever seat 0
 * is playing and the board changes, its hand type is recomputed through PokerCard from the hole
 * cards joined with the board. Each handler reads its fields after the parent, in a fixed order
 * that must match the server.
 */
package com.game.s600l.stagegame.casino;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.InfoWinTo;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.group.MoneyInPot;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.Message;
import com.game.s600l.player.PokerPlayer5;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.CasinoToStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.PokerCard;

import java.io.IOException;

public class PokerStage5 extends CasinoToStage {

	public PokerStage5(MainScreen screen) {
		super(screen);
	}

	@Override
	public void initPlayer() { 
		super.initPlayer();
		nUsers = 5;
		BaseInfo.gI().numberPlayer = nUsers;
		moneyInPot = new MoneyInPot[nUsers];
		initPos();
		initGhe();
		players = new PokerPlayer5[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new PokerPlayer5(i, this);
			this.addActor(players[i]);
		}

	}


	@Override
	protected void initCardTable() { 
		super.initCardTable();
		// The board group is created with 5 among its arguments; its x is the screen centre minus
		// half the width of five cards scaled by 0.7, and both coordinates then shift by 10.
		cardTable = new ArrayCard(1, (int) table.getWidth(), false, 5, false, false, screen.game);
		cardTable.setPosition(MainGame._WIDGTH / 2 - Card._W() * 0.7f * 5 / 2
				+ 10, MainGame._HEIGHT / 2 - Card._H() / 4 + 10);
		this.addActor(cardTable);
	}

	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		// Choose marks left by the last win highlight are cleared before the board is emptied, so
		// a new hand starts with no highlighted cards.
		for (int i = 0; i < cardTable.getSize(); i++) {
			cardTable.getCardbyPos(i).setChoose(false);
		}
		resetAllCardPlayer();
		
		cardTable.setAllMo(false);
		cardTable.removeAllCard();
		for (int i = 1; i < players.length; i++) {
			if (players[i].isPlaying()) {
				players[i].setCardHand(new int[] { 52, 52 }, true, false, false);
			}
		}
		
		// gan bai
		players[0].setCardHand(cardHand, true, false, true);
	}

	@Override
	public void setTurn(String nick, Message message) {
		super.setTurn(nick, message);
		try {
			if (isStart) {
				int moneyCuoc = message.reader().readInt();
				if (nick.toLowerCase().equals(BaseInfo.gI().mainInfo.nick.toLowerCase())) {
					if(players[0].getFolowMoney() == 0){
						SendData.onAccepFollow();
					}else {
						baseSetturn(moneyCuoc);
					}
				} else {
					if(players[0].isPlaying()){
						//set show all action
						showAllButton(true, true, true);
					} else {
						//buy bai di xem nguoi choi khac choi
						showAllButton(true, false, false);
					}
					setMoneyCuoc(moneyCuoc);//gan cuoc
				}
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void InfoCardPlayerInTbl(Message message, String turnName, int time,
			byte numP) {
		super.InfoCardPlayerInTbl(message, turnName, time, numP);
		try {
			resetAllCardPlayer();
			String[] playingName = new String[numP];
			// Each playing nick carries a UTF name, a skip byte and chips; a skip byte of 0 calls
			// setAllMo(true) on that player's two id-52 cards.
			for (int i = 0; i < numP; i++) {
				playingName[i] = message.reader().readUTF();
				byte isSkip = message.reader().readByte();
				int chips = message.reader().readInt();
				players[getPlayer(playingName[i])].setMoneyChip(chips);
				players[getPlayer(playingName[i])].setPlaying(true);
				players[getPlayer(playingName[i])].cardHand.setArrCard(new int[] {52,52}, false, false, false);
				if (isSkip == 0)
					players[getPlayer(playingName[i])].cardHand.setAllMo(true);
			}
			// The board follows as an int count and one byte per card.
			int size = message.reader().readInt();
			int[] card = new int[size];
			for (int i = 0; i < size; i++) {
				card[i] = message.reader().readByte();
			}
			cardTable.setArrCard(card, false, false, false);

			// Pots follow: a byte count, then for each pot an int total and a byte count of nicks.
			// Each nick gets an equal share by integer division, so 900 over 3 nicks adds 300
			// each, and the total is then set unchanged. A nick count of 0 skips the inner loop,
			// so no division by zero occurs; the pot index i must stay below nUsers.
			byte len1 = message.reader().readByte(); // len loop so potchip new
			for (int i = 0; i < len1; i++) {
				int money = message.reader().readInt(); // value tien trong pot
				byte len2 = message.reader().readByte(); // len nguoi it nguoi
															// chip
				for (int j = 0; j < len2; j++) {
					String name = message.reader().readUTF(); // name player
					moneyInPot[i].addChip2(money / len2, name, false); // add 1
																// nguoi vao
																// thanhj pot
				}
				moneyInPot[i].setmMoneyInPotNonModifier(money); // set value
															// pot
			}
			setTurn(turnName, time);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onStartForView(String[] playingName, Message message) {
		super.onStartForView(playingName, message);

		for (int i = 0; i < cardTable.getSize(); i++) {
			cardTable.getCardbyPos(i).setChoose(false);
		}
		resetAllCardPlayer();
		
		cardTable.setAllMo(false);
		cardTable.removeAllCard();
		for (int i = 1; i < players.length; i++) {
			if (players[i].isPlaying()) {
				players[i].setCardHand(new int[] { 52, 52 }, true, false, false);
			}
		}

	}
	@Override
	public void onInfo(Message msg) {
		try {
			String nicksb = msg.reader().readUTF();
			String nickbb = msg.reader().readUTF();
			// This local int shadows the moneyInPot pot array for the rest of the method.
			int moneyInPot = msg.reader().readInt();
			if (players[0].isPlaying()) {
				// set show loai bai poker
				players[0].setLoaiBai(PokerCard.getTypeOfCardsPoker(PokerCard
						.add2ArrayCard(players[0].cardHand.getArrCardAll(),
								cardTable.getArrCardAll())));
			}
			// The second nick read gets two thirds of the amount and the first gets one third, by
			// integer division: 300 gives 200 and 100, and 100 gives 66 and 33.
			players[getPlayer(nickbb)].setMoneyChip(moneyInPot * 2 / 3);
			players[getPlayer(nicksb)].setMoneyChip(moneyInPot / 3);

		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onAddCardTbl(Message message) {
		super.onAddCardTbl(message);
		try {
			// size is the total board count after this deal, not the number of new cards.
			int size = message.reader().readInt();
			int[] card = new int[size];
			for (int i = 0; i < size; i++) {
				card[i] = message.reader().readByte();
			}
			// Chips fly to the pot whenever the board has three or more cards.
			if (size >= 3)
				flyMoney();
			
			BaseInfo.gI().startchiabaiAudio();
			// Three cards replace the board, and each is revealed with onMoCard. A larger count
			// appends only the entries from the current board size onward, so a board of 3 with
			// size 4 adds card[3] alone.
			if (size == 3) {
				cardTable.setArrCard(card, false, false, false);
				for (int i = 0; i < cardTable.getSize(); i++) {
					onMoCard(cardTable.getCardbyPos(i), cardTable.getCardbyPos(i).getId());
				}
			} else {
				for (int i = cardTable.getSize(); i < size; i++) {
					cardTable.addCard(card[i]);
					onMoCard(cardTable.getCardbyPos(i), cardTable.getCardbyPos(i).getId());
				}

			}
			if (players[0].isPlaying()) {
				// set show loai bai poker
				players[0].setLoaiBai(PokerCard.getTypeOfCardsPoker(PokerCard
						.add2ArrayCard(players[0].cardHand.getArrCardAll(),
								cardTable.getArrCardAll())));
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onInfome(Message message) {
		try {
			resetAllCardPlayer();
			isStart = true;
			players[0].setPlaying(true);

			// Read order: a hand-size byte and its card bytes, a board-size byte and its card
			// bytes, a reveal flag, the turn nick, the turn time, the bet, the player's own chips,
			// and one int that only advances the stream. The board size is a byte here but an int
			// in InfoCardPlayerInTbl.
			int sizeCardHand = message.reader().readByte();
			int[] cardHand = new int[sizeCardHand];
			for (int j = 0; j < sizeCardHand; j++) {
				cardHand[j] = message.reader().readByte();
			}
			players[0].cardHand.setArrCard(cardHand);// bai dau

			int size = message.reader().readByte();
			int[] card = new int[size];
			for (int i = 0; i < size; i++) {
				card[i] = message.reader().readByte();
			}
			cardTable.setArrCard(card, false, false, false);
			boolean upBai = message.reader().readBoolean();
			if (upBai)
				players[0].cardHand.setAllMo(true);
			
			String turnvName = message.reader().readUTF();
			int turnvTime = message.reader().readInt();
			int money = message.reader().readInt();
			int moneyC = message.reader().readInt();
			message.reader().readInt();
			players[0].setMoneyChip(moneyC);
			setTurn(turnvName, turnvTime);
			if (turnvName.toLowerCase().equals(BaseInfo.gI().mainInfo.nick.toLowerCase())) {
				baseSetturn(money);
			} else {
				if(players[0].isPlaying()){
					//set show all action
					showAllButton(true, true, true);
				} else {
					//buy bai di xem nguoi choi khac choi
					showAllButton(true, false, false);
				}
				setMoneyCuoc(money);//gan cuoc
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Loops up to nUsers and reads card positions 0 and 1, so every hand is expected to hold at
	 * least two cards; the two cards are tilted by +10 and -10 degrees, and the group is moved to
	 * 10, 10.
	 */
	private void resetAllCardPlayer() {
		for (int i = 0; i < nUsers; i++) {
			players[i].cardHand.setTypeCard(0, 50, true);
			players[i].cardHand.getCardbyPos(0).setRotation(10);
			players[i].cardHand.getCardbyPos(1).setRotation(-10);
			players[i].cardHand.setPosition(10, 10);
		}
	}

	@Override
	protected void infoWinPlayer(InfoWinTo infoWin) {
		super.infoWinPlayer(infoWin);
		int poss = getPlayer(infoWin.name);
		players[poss].cardHand.setAllMo(true);
		// The last five entries of arrCard are the ones highlighted, and k counts the entries
		// before them: 7 cards give k = 2, so indices 2 to 6 are used. With five or fewer cards,
		// only the hand flip above runs.
		int k = infoWin.arrCard.length - 5;
		if (k > 0) {
			// typeCard is used as an index into typecardRegions only when it is 0 to 8; the label
			// is centred on the seat and shown only when isSit is true.
			if (infoWin.typeCard >= 0 && infoWin.typeCard <= 8) {
				TextureRegionDrawable textDraw = new TextureRegionDrawable(
						ResourceManager.shared().typecardRegions[infoWin.typeCard]);
				players[poss].sp_typeCard.setDrawable(textDraw);
				players[poss].sp_typeCard.setSize(
						textDraw.getRegion().getRegionWidth(), textDraw
								.getRegion().getRegionHeight());
				players[poss].sp_typeCard.setPosition(-(players[poss].sp_typeCard
						.getWidth()) / 2, -10);
				// chi show cho player ngoi
				if (players[poss].isSit())
					players[poss].sp_typeCard.setVisible(true);
			}
			
			//xoay lai bai ban
			cardTable.setAllMo(true);
			// The whole board is flipped and re-added first. Each highlighted id found on the
			// board is then set back with setMo(false) and marked chosen, and the same is done for
			// ids found in the winner's hand.
			cardTable.reAddAllCard();
			for (int i = k; i < infoWin.arrCard.length; i++) {
				if (CheckInArr(infoWin.arrCard[i], cardTable.getArrCardAll())) {
					cardTable.getCardbyID(infoWin.arrCard[i]).setMo(false);
					cardTable.getCardbyID(infoWin.arrCard[i]).setChoose(true);
				}
			}

			for (int i = k; i < infoWin.arrCard.length; i++) {
				if (CheckInArr(infoWin.arrCard[i], players[poss].cardHand.getArrCardAll())) {
					players[poss].cardHand.getCardbyID(infoWin.arrCard[i]).setMo(false);
					players[poss].cardHand.getCardbyID(infoWin.arrCard[i]).setChoose(true);
				}
			}
		}
	}

	@Override
	public void resetData() {
		// Clears board highlights and cards, then resets the hand layout, in the same order as at
		// the start of a hand.
		super.resetData();
		//reset cardTb
		for (int i = 0; i < cardTable.getSize(); i++) {
			cardTable.getCardbyPos(i).setChoose(false);
		}
		cardTable.setAllMo(false);
		cardTable.removeAllCard();
		//reset bai ban
		resetAllCardPlayer();
	}
}
