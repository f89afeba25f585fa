/*
 * Holds a pot's total (moneyInPot, shown by a Chip child) and a per-name ledger of contributions
 * in chipsPlayer. addChip adds to both the total and the ledger, addChip2 adds only to the ledger,
 * and rutChip deducts from it. The chiaChip methods lower the total and fly a temporary Chip from
 * the pot to a target.
 */
package com.game.s600l.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.s600l.player.ABSUser;
import com.game.s600l.player.groups.Chip;

import java.util.Vector;

public class MoneyInPot extends Group {
	public float W;
	public Vector<MoneyChip> chipsPlayer;
	public int moneyInPot;
	private Chip chip;

	public MoneyInPot() {
		chipsPlayer = new Vector<MoneyChip>();
		moneyInPot = 0;
		chip = new Chip();
		addActor(chip);
		setTouchable(Touchable.disabled);
		setSize(chip.getWidth(), chip.getHeight());
		setMoneyInPot(0);
	}

	public void resetData() {
		chipsPlayer.clear();
		setmMoneyInPotNonModifier(0);
	}

	public void setmMoneyInPotNonModifier(int moneyInPot) {
		// Zero or negative amounts are stored as 0.
		if(moneyInPot<=0)moneyInPot=0;
		this.moneyInPot = moneyInPot;
		chip.setMoneyChip(moneyInPot);
	}

	public void setMoneyInPot(int moneyInPot) {
		if(moneyInPot<=0)moneyInPot=0;
		this.moneyInPot = moneyInPot;
		chip.setMoneyChip(moneyInPot);
	}

	/**
	 * The total grows even when the name is empty, but the chip display is not refreshed here.
	 * Repeat names merge: calling with 50 for "A" twice leaves one entry of 100, and that entry
	 * keeps the isSkip value from the first call.
	 */
	public void addChip(int money, String name, boolean isSkip) {
		if (money == 0)
			return;
		moneyInPot += money;
		if (name.equals(""))
			return;
		if (checkExist(name)) {
			for (int i = 0; i < chipsPlayer.size(); i++) {
				if (name.equals(chipsPlayer.get(i).name)) {
					chipsPlayer.get(i).money += money;
					break;
				}
			}
		} else {
			chipsPlayer.add(new MoneyChip(name, money, isSkip));
		}
	}

	
	public void addChip2(int money, String name, boolean isSkip) {
		if (money == 0 || name.equals(""))
			return;
		
		if (checkExist(name)) {
			for (int i = 0; i < chipsPlayer.size(); i++) {
				if (name.equals(chipsPlayer.get(i).name)) {
					chipsPlayer.get(i).money += money;
					break;
				}
			}
		} else {
			chipsPlayer.add(new MoneyChip(name, money, isSkip));
		}
	}

	public boolean checkExist(String name) {
		boolean check = false;
		for (int i = 0; i < chipsPlayer.size(); i++) {
			if (name.equals(chipsPlayer.get(i).name)) {
				check = true;
				break;
			}
		}
		return check;
	}

	public void chiaChipToChip(final int money, final MoneyInPot toChip, final Stage stage) {
		if (money == 0)
			return;
		// The pot drops at once, but toChip is credited only when the one-second move ends, so in
		// between the amount is in neither. The target coordinates are read when the call is made.
		setmMoneyInPotNonModifier(moneyInPot - money);
		final Chip subChip = new Chip();
		subChip.setMoneyChip(money);
		subChip.setPosition(getX(), getY());
		stage.addActor(subChip);
		subChip.addAction(Actions.sequence(
				Actions.moveTo(toChip.getX(), toChip.getY(), 1f),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						toChip.setmMoneyInPotNonModifier(toChip.moneyInPot
								+ money);
						subChip.remove();
					}
				})

		));

	}

	/**
	 * Only the animation reaches the player; nothing is credited to them here.
	 */
	public void chiaChipToPlayer(final int money, final ABSUser player,
			final Stage stage) {
		if (money == 0)
			return;
		setmMoneyInPotNonModifier(moneyInPot - money);
		final Chip subChip = new Chip();
		subChip.setMoneyChip(money);
		subChip.setPosition(getX(), getY());
		stage.addActor(subChip);
		subChip.addAction(Actions.sequence(
				Actions.moveTo(player.getX(), player.getY(), 1f),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						subChip.remove();
					}
				})

		));

	}

	/**
	 * Deducts only from the first entry with a matching name, and only if it holds enough: taking
	 * 30 from an entry of 20 leaves it at 20.
	 */
	public void rutChip(String name, int money) {
		if (money == 0)
			return;

		for (int i = 0; i < chipsPlayer.size(); i++) {
			if (chipsPlayer.get(i).name.equals(name)) {
				if (chipsPlayer.get(i).money >= money)
					chipsPlayer.get(i).money -= money;
				break;
			}
		}
	}

	/**
	 * Returns the smallest amount among entries that are not skipped, or -1 if there are none. For
	 * A 100, B (skipped) 20 and C 60 the result is 60.
	 */
	public int minIsPlaying() {
		int re = -1;
		for (int i = 0; i < chipsPlayer.size(); i++) {
			if (chipsPlayer.get(i).isSkip == false) {
				re = chipsPlayer.get(i).money;
				break;
			}
		}

		for (int i = 0; i < chipsPlayer.size(); i++) {
			if ((chipsPlayer.get(i).isSkip == false)
					&& (chipsPlayer.get(i).money <= re || re == -1)) {
				re = chipsPlayer.get(i).money;
			}
		}

		return re;
	}
	
	/**
	 * Removes entries with money of 0 or less, one per recursive call, restarting the scan after
	 * each removal; the recursion depth equals the number of entries removed.
	 */
	public void clearChipsPlayer(){
		for(int i=0;i<chipsPlayer.size();i++){
			if(chipsPlayer.get(i).money<=0){
				chipsPlayer.remove(i);
				clearChipsPlayer();
				break;
			}
		}
	}
}
