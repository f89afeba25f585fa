/*
 * Builds a fixed full-width panel with a title, two purchase buttons and a close button. Each
 * purchase button passes a product key to mainGame.ui.onPayment. The key is taken from
 * BaseInfo.listProduct by position, index 0 for the first button and 1 for the second. If that
 * lookup throws, for example because the list is shorter, a literal key is used instead.
 */
package com.game.s600l.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

public class GroupInAppPurchase extends BaseGroup {

	public GroupInAppPurchase(MainGame game, BaseDialog dialog) {
		super(game, dialog);
	}

	@Override
	public void initGroup() {
		Image bkg = new Image(
				new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100,
						20));
		bkg.setSize(MainGame._WIDGTH, 540);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(this.getWidth() / 2, this.getHeight() / 2);

		Label label1 = new Label("NẠP TIỀN", new Label.LabelStyle(
				ResourceManager.shared().fontbutton,  Color.WHITE));
		label1.setWidth(this.getWidth() - 30);
		label1.setPosition(15, this.getHeight() - 60);
		label1.setAlignment(Align.center);
		addActor(label1);
		
		MyButton buttonNap4000 = new MyButton(ResourceManager
				.shared().atlasMain.createPatch("bkg2"), "Nạp "+BaseInfo.formatMoneyDetail(150000)+"\n bằng 1 Dollar",ResourceManager.shared().font, Color.WHITE) {
			@Override
			public void precessClicked() {
					
				try {
					// The catch also covers an exception thrown by onPayment itself, in which case
					// onPayment is called a second time with the literal key.
					mainGame.ui.onPayment(BaseInfo.gI().listProduct.get(0).key);
				} catch (Exception e) {
				
					mainGame.ui.onPayment("NAT.NAP.150000");
				}
			
			}
		};
		// Both buttons are 300×200. The second shares the first's y and starts 50 px right of the
		// panel centre.
		buttonNap4000.setSize(300, 200);
		buttonNap4000.setPosition(150,
				150);
		addActor(buttonNap4000);
		
		MyButton buttonNap6000 = new MyButton(ResourceManager
				.shared().atlasMain.createPatch("bkg2"), "Nạp "+BaseInfo.formatMoneyDetail(300000)+"\n bằng 2 Dollar",ResourceManager.shared().font, Color.WHITE) {
			@Override
			public void precessClicked() {
				
				try {
					mainGame.ui.onPayment(BaseInfo.gI().listProduct.get(1).key);
				} catch (Exception e) {
					mainGame.ui.onPayment("NAT.NAP.300000");
				}
				
			}
		};
		buttonNap6000.setSize(300, 200);
		buttonNap6000.setPosition(this.getWidth() / 2 + 50,
				buttonNap4000.getY());
		addActor(buttonNap6000);

		MyButton btnCancel = new MyButton(ResourceManager
				.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		// The close button is inset 6 px from the right edge and 10 px from the top.
		btnCancel.setPosition(this.getWidth() - btnCancel.getWidth()
				- 6, this.getHeight() - btnCancel.getHeight() - 10);
		addActor(btnCancel);
	}

}
