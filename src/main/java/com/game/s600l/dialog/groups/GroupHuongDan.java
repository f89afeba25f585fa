/*
 * Builds a rules panel for a dialog: a background, a title, a vertically scrolling column of nine
 * game buttons on the left, and a wrapped text label inside a second scroll pane on the right.
 * Each game button's click calls resetButton with that button's index, which highlights that
 * button and copies the matching rules text into the one shared label. The names array, the button
 * array and the rules array are parallel, so button i always shows text i. The fields that
 * resetButton reads are all assigned inside initGroup, which ends by selecting the first game. A
 * cancel button in the top-right corner hides the owning dialog.
 */
package com.game.s600l.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.utils.MyButton;

public class GroupHuongDan extends BaseGroup {

	/**
	 * Only forwards the game and the dialog to BaseGroup; the layout itself is built in initGroup.
	 */
	public GroupHuongDan(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {

		// NinePatch arguments are left, right, top and bottom insets, so the 100-pixel top band is
		// kept unstretched while the background is scaled to the full width and 540 pixels of
		// height.
		Image bkg = new Image(new NinePatch(
				ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
		bkg.setSize(MainGame._WIDGTH, 540);
		addActor(bkg);
		// The group takes the background's size, so every later position, such as getHeight() -
		// 60, is measured against that 540-pixel height.
		setSize(bkg.getWidth(), bkg.getHeight());
		// Centring the origin makes any scale or rotation applied to this group pivot around its
		// middle.
		setOrigin(getWidth() / 2, getHeight() / 2);

		// This region serves both as each game button's texture and as the source of the button
		// spacing below.
		TextureRegion region = ResourceManager.shared().atlasMain
				.findRegion("button2");

		Label titleLabel = new Label("LUẬT CHƠI", new LabelStyle(
				ResourceManager.shared().fontbutton, Color.WHITE));
		// A 15-pixel inset on each side, hence the width of getWidth() - 30, keeps the centred
		// title off the background's edges.
		titleLabel.setWidth(getWidth() - 30);
		titleLabel.setPosition(15, getHeight() - 60);
		// The title spans almost the full width, so disabling touch keeps it from consuming clicks
		// meant for actors beneath it.
		titleLabel.setTouchable(Touchable.disabled);
		titleLabel.setAlignment(Align.center);
		addActor(titleLabel);

		// The trailing comma is legal in a Java array initializer, so the array holds exactly nine
		// names.
		TENGAME = new String[] { "TLMN", "Xâm", "Phỏm", "Poker", "Xì tố",
				"Liêng", "Ba cây", "Mậu binh", "Chắn", };

		btn_luatchoi = new MyButton[TENGAME.length];
		// Buttons are stacked hButton apart, which is 10 less than the region height. With a
		// 70-pixel region, hButton is 60.
		float hButton = region.getRegionHeight() - 10;
		// In scene2d, y grows upward, so index 0 is placed highest. With hButton 60, yBegin is 530
		// and the ninth button (i = 8) sits at 530 - 480 = 50.
		float yBegin = 9 * hButton - 10;
		Group group = new Group();
		for (int i = 0; i < TENGAME.length; i++) {
			// The anonymous class needs an effectively final copy of the loop index to report
			// which button was clicked.
			final int k = i;
			btn_luatchoi[i] = new MyButton(region, TENGAME[i],
					ResourceManager.shared().font_blue, Color.WHITE) {
				@Override
				public void precessClicked() {
					resetButton(k);
				}
			};

			btn_luatchoi[i].setPosition(0, yBegin - i * hButton);
			group.addActor(btn_luatchoi[i]);

		}
		// A plain Group does not size itself from its children, so its height is set explicitly to
		// give the ScrollPane a scroll extent. Ten rows of hButton cover the nine buttons plus
		// headroom.
		group.setHeight(10 * hButton);
		ScrollPane scrollPaneButton = new ScrollPane(group,
				ResourceManager.shared().skinMain);
		// Horizontal scrolling is switched off and vertical scrolling stays on.
		scrollPaneButton.setScrollingDisabled(true, false);
		// The pane is as wide as one button. Its height is the panel height minus one and a half
		// rows, leaving room for the title. With hButton 60, that is 540 - 90 = 450.
		scrollPaneButton.setSize(btn_luatchoi[0].getWidth(), getHeight() - 3
				* hButton / 2);
		scrollPaneButton.setPosition(15, 20);
		addActor(scrollPaneButton);

		Image bkg2 = new Image(ResourceManager.shared().atlasMain
				.createPatch("bkg2"));
		// The text background fills the rest of the width. Its left edge is 5 pixels past the
		// button pane, which starts at x = 15, and its right edge lands at getWidth() - 20. Its
		// height and bottom edge match the button pane.
		bkg2.setSize(getWidth() - scrollPaneButton.getWidth() - 40, getHeight()
				- 3 * hButton / 2);
		bkg2.setPosition(scrollPaneButton.getWidth() + 20, 20);
		addActor(bkg2);
		
		// This initial text is replaced when resetButton(0) runs at the end of initGroup.
		label = new Label("ácv", new LabelStyle(
				ResourceManager.shared().font, Color.WHITE));
		
		ScrollPane scrollPane=new ScrollPane(label);
		scrollPane.setScrollingDisabled(true, false);
		// The text pane sits 10 pixels inside bkg2 on every side.
		scrollPane.setSize(bkg2.getWidth() - 20, bkg2.getHeight() - 20);
		scrollPane.setPosition(bkg2.getX() + 10, bkg2.getY() + 10);
		
		// Fixing the label's width to the pane's width and turning on wrap makes long rule lines
		// break within the visible area. The wrapped text's preferred height then lets the pane
		// scroll vertically through the rules.
		label.setSize(scrollPane.getWidth(),scrollPane.getHeight());
		label.setWrap(true);
		
		addActor(scrollPane);

		// Indices 0 to 8 are filled in the same order as TENGAME, and only those indices are
		// reachable through the buttons.
		luatchoi = new String[10];
		// TLMN
		luatchoi[0] = "Rác : là những lá bài riêng lẻ không thể kết hợp với lá bài còn lại. Một lá bài rác chỉ có thể được mang ra đánh thắng một lá bài rác khác khi nó có giá trị cao hơn lá bài kia, hoặc cùng giá trị với bài kia nhưng có nước bài cao hơn\n"
				+

				"Đôi : 2 quân bài có cùng giá trị như nhau. Đôi bài đánh thắng một đôi bài khác khi nó có giá trị cao hơn đôi bài kia, hoặc cùng giá trị với đôi bài kia nhưng có nước bài cao hơn.\n"
				+

				"Sám cô (Bộ ba) : 3 quân bài cùng giá trị như nhau. Sám cô có thể đánh thắng một Sám cô khác khi nó có giá trị cao hơn Sám cô kia.\n"
				+

				"Sảnh: 3 quân bài hay nhiều quân bài hợp thành một dãy số liên tiếp. Một Sảnh có thể đánh thắng một Sảnh khác khi nó có giá trị cao hơn Sảnh kia, hoặc cùng giá trị với Sảnh kia nhưng có nước bài cao hơn.\n"
				+

				"Tập hợp đặc biệt: Tứ quý :4 quân bài cùng giá trị như nhau. Một Tứ quý có thể đánh thắng một Tứ quý khác khi nó có giá trị cao hơn Tứ quý kia.\n"
				+

				"3 Đôi thông : 6 quân bài hợp thành một dãy liên tiếp của 3 đôi. 3 Đôi thông có thể đánh thắng 3 Đôi thông khác khi nó có giá trị cao hơn 3 Đôi thông kia, hoặc cùng giá trị với 3 Đôi thông kia nhưng có nước bài cao hơn.\n"
				+

				"4 Đôi thông: 8 quân bài hợp thành một dãy liên tiếp của 4 đôi.Cách thắng cũng giống như 3 Đôi thông. 5 Đôi thông: 10 quân bài hợp thành một dãy liên tiếp của 5 đôi."
				+ "Cách thắng cũng giống như 3 Đôi thông. 6 Đôi thông: 12 quân bài hợp thành một dãy liên tiếp của 6 đôi. Cách thắng cũng giống như 3 Đôi thông.\n"
				+

				"Những kết hợp đặc biệt này có khả năng đánh thắng (thường gọi là chặt lá bài(hay kết hợp) lớn nhất là 2 (thường gọi Heo):\n"
				+

				"* 3 Đôi thông được chặt một heo, và chặt chồng lên 3 đôi thông nhỏ hơn nó (nhưng phải theo vòng chơi).\n"
				+

				"* Tứ quý được chặt một heo hoặc một đôi heo, chặt chồng lên 3 đôi thông bất kì, chặt chồng lên tứ quý nhỏ hơn nó (nhưng phải theo vòng chơi).\n"
				+

				"* 4 Đôi thông được chặt một heo hoặc một đôi heo, chặt chồng lên 3 đôi thông, chặt chồng lên tứ quý, chặt chồng lên 4 đôi thông nhỏ hơn nó (tự do, không phải theo vòng chơi).\n"
				+

				"* Chặt chồng cuối cùng là tổng kết tất cả các hành vi chặt trước đó. Người bị chặt sau cùng sẽ phải chịu toàn bộ tiền chặt.";

		// Xâm
		luatchoi[1] = "Xâm:\n" +

		"  - Bắt đầu vào ván chơi, mỗi người đều có quyền hô Xâm.\n"
				+

				"  - Người hô Xâm trước sẽ có quyền đánh đầu tiên.\n"
				+

				"  - Nếu có 2 người hô Xâm cùng một lúc thì sẽ ưu tiên người chủ bàn hoặc thắng ván trước sẽ được Xâm.\n"
				+

				"  - Người hô Xâm nếu bị chặt dù chỉ một lần sẽ phải đền mỗi nhà 20 lá (không tính heo hàng).\n"
				+

				"  - Nếu người hô Xâm đánh hết bài, không ai chặn được thì sẽ ăn mỗi nhà 20 lá (không tính heo hàng).\n\n"
				+ "Đánh bài\n" +

				"  - Quyền đánh trước: Nếu không ai hô Xâm, ván đầu tiên, quyền đánh là ngẫu nhiên. Từ ván sau trở đi người nhất ở"
				+ " ván trước sẽ được quyền đánh trước ván tiếp theo.\n"
				+

				"  -\tVòng đánh: Theo ngược chiều kim đồng hồ, mỗi người được ra một lá hoặc một bộ nhiều lá. Người ra sau phải đánh bài có cùng loại và cao hơn người đánh trước, trừ trường hợp chặt. Loại là cùng lá bài rác, đôi, bộ ba, sảnh.\n"
				+

				"  -\tHết vòng đánh: Trong vòng đánh nếu một người bỏ lượt thì coi như bỏ cả vòng. Nếu không còn ai chặn được tiếp thì người đánh cuồi cùng được ra bài bắt đầu vòng mới.\n"
				+

				"  - Không được để 2 cuối.\n" +

				"  - Nếu 1 người chỉ còn một lá sẽ hiện thông báo: còn 1 lá là thắng. Khi đó, người bên trái người báo phải có trách nhiệm đánh quân to nhất.\n\n"
				+

				"Kết thúc\n" +

				"  - Khi người đầu tiên đánh hết bài. Những người còn lại coi như thua cuộc.\n"
				+

				"  - Cóng Khi một người chưa đánh được lá bài nào thì người khác đã đánh hết bài.";

		// Phỏm
		luatchoi[2] = "Một người có 10 quân và những người còn lại nhận 9 quân bài. Phần còn lại của bộ bài đặt vào giữa bàn\n"
				+

				"Người đi đầu (người có 10 quân) bỏ đi 1 lá bài rác trên tay của mình. Người kế tiếp có thể ăn lá bài đó nếu nó có thể hợp với bài trên tay thành một phỏm.\n"
				+

				"Nếu người kế tiếp không thể ăn hay không muốn ăn lá bài rác người tay trên đánh xuống, người đó phải nhận thêm 1 lá bài từ bộ bài ở giữa bàn.\n"
				+

				"Ván bài kết thúc khi có một người ù (Số lá bài trên tay người chơi có thể sắp xếp thành phỏm và không thừa lá bài nào, hoặc tương đương với sau khi hạ hết phỏm người đó còn 0 điểm).\n"
				+

				"Nếu không có ai ù, ván bài sẽ kết thúc sau 4 vòng đánh. Trước khi vứt đi lá bài rác trong vòng 4, người chơi cần trình tất cả những phỏm mình có cho mọi người biết.";

		// Poker
		luatchoi[3] = "- Bắt đầu mỗi ván bài, mỗi người chơi sẽ được chia 2 lá bài, người chơi chỉ có thể thấy 2 lá bài của mình, chúng được gọi là hole card."
				+ "\n- Sau đó lần lượt 5 lá bài tiếp theo sẽ được chia làm ba đợt và hiển thị trên bàn, 5 lá này đều được mở ra và mọi người đều có thể thấy nó, và chúng được gọi là community card. Đợt chia bài community cards đầu tiên sẽ là 3 lá, đợt thứ 2 và đợt chia cuối cùng, mỗi đợt là 1 lá. Và qua mỗi đợt đó, người chơi sẽ có quyền đặt cược, như vậy tính cả vòng đầu tiên, khi chỉ mới có 2 lá bài, là tổng cộng sẽ có 4 vòng cược cho các người chơi, các vòng này được gọi là betting round.";

		// Xì tố
		luatchoi[4] = "+ Game sử dụng bộ bài 52 lá (từ bộ tứ 7 đến bộ tứ A)." +

		"\n+ Thứ tự đánh bài ngược chiều kim đồng hồ" +

		"\n+ Sau khi bắt đầu, bài sẽ được chia cho mỗi người trong phòng 2 cây và mỗi người sẽ được quyền lựa chọn 1 lá bài ngửa ra, còn 1 lá úp xuống" +

		"\n+ Tố tất cả: cược tất cả tiền bạn có. Số tiền này không vượt quá mức cược tối đa." +

		"\n+ Theo: Khi bạn nhấn Theo, bạn sẽ cược thêm số tiền bằng với số tiền người trước đã Tố." +

		"\n+ Úp bỏ: Trong trường hợp bài của bạn quá yếu so với đối phương hoặc bạn muốn bỏ cuộc, bạn có thể sử dụng nút Úp bỏ. Lúc này bạn sẽ bị mất số gold mà mình đã đặt cược."
				+

				"\n+ Sau khi mỗi người đã có đủ 5 lá, người có bộ bài lớn nhất sẽ là người thắng" +

				"\n+ Trong trường hợp hai người chơi có bộ bài giống hệt nhau về số, trật tự chất của bài Bridge sẽ quyết định: Bích > Cơ > Rô > Tép/Chuồn";

		// Liêng
		luatchoi[5] = "- Phải có ít nhất từ 2 người chơi để tham gia chơi Liêng. Trước khi chia bài, tất cả người chơi sẽ bỏ ra một số tiền bằng nhau (Tiền sàn)."
				+

				"\n- Mỗi người chơi sẽ được chia 3 lá và ba lá bài này đối thủ không hề biết trước." +

				"\n- Sau đó người chơi bắt đầu đặt cược. Chỉ có một vòng cược duy nhất." +

				"\n- Sau khi mọi người đặt tiền cược, người nào có bộ bài mang giá trị cao nhất sẽ là người thắng cuộc.\n";

		// Ba cây
		luatchoi[6] = "- Bộ bài Game 3 cây Online gồm 36 cây sau khi loại bỏ các quân bài 10, J(bồi), Q(đầm), K(già)."
				+ "\n- Số lượng người chơi giới hạn: từ 2 đến 12 người."
				+ "\n- Sau khi người chơi đặt cược, ván bài được bắt đầu."
				+ "\n- Mỗi người chơi được chia lần lượt 3 quân bài ngẫu nhiên, tính tổng điểm 3 lá bài và trừ đi bội số của 10 (lấy phân lẻ) làm kết quả so sánh."
				+ "\n- Nếu điểm bằng nhau sẽ so sánh từng quân bài của hai bên. Trước tiên là so theo chất theo thứ tự Rô, Cơ, Tép, Bích. Sau đó so theo con số của chất, lớn ăn bé. Trường hợp đặc biệt, bài có Át rô là bài có chất cao nhất\n";

		// Mậu Binh
		luatchoi[7] = "Người chơi có 65s để sắp xếp bài của mình trước khi đọ bài với những người chơi còn lại trong ván chơi đánh bài mậu binh."
				+ "\n Mỗi người chơi sẽ được chia 13 lá bài, được chia thành 3 chi. Chi đầu và giữa gồm 5 lá bài. Chi cuối gồm 3 lá bài."
				+ "\n Yêu cầu người chơi đánh bài mậu binh phải sắp xếp sao cho chi trước mạnh hơn chi sau. Nếu người chơi đánh bài không tuân thủ đúng quy tắc rất dễ bị hệ thống đánh dấu là Binh Lủng tương đương với ván bài sập làng.";

		// Chắn
		luatchoi[8] = "Điểm, Dịch" +

		"\nMỗi cước được quy định tương ứng với số Điểm và số Dịch" +

		"\nKhi ù (xướng đúng), dựa vào các cước xướng sẽ tính ra số điểm tổng, nhân tổng này với số tiền cho mỗi điểm sẽ ra số tiền mỗi người thua phải mất cho người ù."
				+

				"\n\nĐiểm tổng được tính như sau:" +

				"\n+ Nếu chỉ xướng 1 cước thì điểm tổng = Điểm của cước đó." +

				"\n+ Nếu xướng nhiều cước thì điểm tổng = Điểm của cước có điểm lớn nhất + tổng số Dịch của các cước còn lại."
				+

				"\n+ Nếu có xướng cước Thập thành thì điểm tổng luôn được tính = điểm của Thập thành (12) + điểm (chứ không phải dịch!) của các cước có gà (xem bên dưới) + dịch của các cước còn lại (các cước không có gà)."
				+

				"\n\nĐiểm và dịch của các cước như sau:" +

				"\nXuông: 2 điểm, không dịch" +

				"\nThông, Chì, Có Thiên khai, Có Chíu: 3 điểm, 1 dịch" +

				"\nThiên ù, Địa ù, Chíu ù, Có Bòn ,Ù bòn, Bạch thủ, Tôm: 4 điểm, 1 dịch"
				+

				"\nLèo: 5 điểm, 2 dịch" +

				"\nBạch thủ chi: 6 điểm, 3 dịch" +

				"\nBạch định: 7 điểm, 4 dịch" +

				"\nTám đỏ: 8 điểm, 5 dịch" +

				"\nThập thành = Kính tứ Chi = Không chắn: Tính như 8 đỏ 2 lèo = 12 điểm, 9 dịch"
				+

				"\nHoa rơi cửa phật = Cá lội Sân Đình = 10 xuông: 20 điểm, 17 dịch"
				+

				"\nNgư ông bắt cá = Nhà lầu xe hơi hoa rơi cửa phật = 15 xuông: 30 điểm"
				+

				"\n" +

				"\nVí dụ tính điểm: Chì Thập thành Bạch định = 12 (điểm Thập thành) + 7 (điểm Bạch định) + 1 (dịch Chì) = 20 điểm."
				+

				"\n\nCước có gà" +

				"\nNếu chơi gà thì điểm tổng được cộng thêm với số gà * số điểm cho mỗi gà (thường là 5 điểm)" +

				"\nNhững (tổ hợp) cước sau được tính có gà:" +

				"\n+ Ù bòn bạch thủ" +

				"\n+ Ù bòn bạch thủ chi" +

				"\n+ Thập thành" +

				"\n+ Kính tứ chi" +

				"\n+ Bạch định" +

				"\n+ Tám đỏ" +

				"\n+ Bạch thủ chi" +

				"\n+ Không chắn" +

				"\n+ Hoa rơi cửa phật" +

				"\n+ Cá lội Sân Đình" +

				"\n+ Nhà lầu xe hơi, hoa rơi cửa phật" +

				"\n+ Ngư ông bắt cá" +

				"\n+ Chì bạch thủ" +

				"\n+ Chì bạch thủ chi: 2 gà" +

				"\nBáo" +

				"\nNgười bị báo không được đánh hay ù nữa (chỉ bốc/ rồi dưới), và chờ đến khi ván kết thúc sẽ phải thay làng trả tiền cho người ù: Trả cho người ù 1 lượng tiền bằng với trường hợp người ù được hưởng khi không có ai bị báo."
				+

				"\nHy hữu:" +

				"\n+ Người ù lại xướng sai thì (những) người bị bắt báo không phải trả tiền, nhưng tiền người ù xướng sai chỉ được chia cho những người không bị bắt báo."
				+

				"\n" +

				"\n+ Có nhiều người bị bắt báo trong 1 ván: Mỗi người đều phải trả cho người ù 1 lượng tiền bằng với trường hợp người ù được hưởng khi không có ai bị báo."
				+

				"\n" +

				"\nXướng sai, xướng thiếu cước bắt buộc phải xướng" +

				"\nXướng sai là xướng thừa cước mình không có." +

				"\n" +

				"\nCó một số cước bắt buộc phải xướng, nếu ù cước đó mà không xướng thì cũng là phạm lỗi." +

				"\nNhững cước buộc phải xướng là: Thiên ù, Chíu ù, Ù bòn, Bạch thủ, Bạch thủ Chi." +

				"\n" +

				"\nNgoại lệ:" +

				"\n+ Thiên ù bạch thủ thì cho phép xướng thiếu cước bạch thủ." +

				"\n+ Các cước Hoa, Nhà, Cá: Có thể không xướng, nhưng khi đó phải xướng Bạch thủ (sẽ chỉ được tính tiền là Bạch thủ)."
				+

				"\nVí dụ: Đúng là ù Hoa. Xướng Hoa thì được ăn Hoa. Không xướng Hoa mà xướng Bạch thủ thì được ăn Bạch thủ. Không xướng cả Hoa lẫn Bạch thủ thì là xướng thiếu cước."
				+

				"\nChú ý: Nếu xướng cả Hoa lẫn Bạch thủ và/hoặc Chì thì cũng là xướng sai. Tuy nhiên, vì 3 cước Hoa, Nhà, Cá hơi khó nên Nhất Ăn Tất cho phép xướng như thế (Nhưng chỉ tính tiền cước Hoa/Nhà/Cá chứ không cộng cả Bạch thủ/Chì. Và, tất nhiên nếu không phải Hoa mà xướng Hoa thì là sai => đền)"
				+

				"\n" +

				"\nXướng sai hoặc thiếu cước bắt buộc phải xướng sẽ phải đền tiền cho làng: Đền cho mỗi người bằng số tiền tương ứng với cước mình xướng."
				+

				"\n" +

				"\nÙ thiếu điểm" +

				"\nTùy làng có thể quy định thêm không chơi ù xuông, hoặc không chơi ù dưới 4 điểm." +

				"\nKhi đó, nếu ai ù mà xướng thiếu điểm sẽ bị phạt bằng 8 đỏ 2 lèo." +

				"\nNếu ù thiếu điểm mà xướng sai để đủ điểm thì cũng vẫn bị phạt 8 đỏ 2 lèo."
				+ "\nNếu sử dụng chức năng xướng ù tự động bạn sẽ bị thu phế 10% của ván đánh.";
		// This selects the first game, highlighting its button and showing its rules. It reads
		// both the label and the rules array, so it has to come after both are assigned.
		resetButton(0);

		// The cancel button is added last, so it draws above the background and the title and gets
		// first chance at touches in its corner.
		MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain
				.findRegion("cancel")) {

			@Override
			public void precessClicked() {
				// Closing is delegated to the dialog's onHide rather than removing this group
				// directly.
				dialog.onHide();
			}
		};
		// Subtracting the button's own size puts it flush against the top-right corner of the
		// panel.
		btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight()
				- btnCancel.getHeight());
		addActor(btnCancel);

	}

	/**
	 * Rules texts, parallel to TENGAME and btn_luatchoi, so a button's index selects its text.
	 */
	private String[] luatchoi;
	/**
	 * The single label shared by every game; resetButton swaps its text instead of creating a new
	 * label per game.
	 */
	private Label label;
	private String[] TENGAME;
	/**
	 * The button at position i was built with click index i, which keeps the highlight and the
	 * shown text in step.
	 */
	private MyButton[] btn_luatchoi;

	/**
	 * Every button is first reset to the "button2" drawable and then only the chosen one gets
	 * "button1", so exactly one button looks selected after any click. Clicking the already
	 * selected button just reapplies the same state. The index must be between 0 and
	 * btn_luatchoi.length - 1, or the array access throws.
	 */
	private void resetButton(int i) {
		for (int j = 0; j < btn_luatchoi.length; j++) {
			btn_luatchoi[j].image.setDrawable(ResourceManager.shared().skinMain
					.getDrawable("button2"));
		}
		btn_luatchoi[i].image.setDrawable(ResourceManager.shared().skinMain
				.getDrawable("button1"));

		// The label is reused, so switching games replaces the old rules text rather than
		// appending to it.
		label.setText(luatchoi[i]);

	}

}
