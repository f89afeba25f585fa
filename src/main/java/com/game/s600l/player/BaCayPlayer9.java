/*
 * Nine-seat variant that runs the five-seat layout first and then moves each seat's chip stack to
 * a spot suited to nine seats around the table.
 */
package com.game.s600l.player;

import com.game.s600l.stagegame.base.CasinoStage;

public class BaCayPlayer9 extends BaCayPlayer5 {

    public BaCayPlayer9(int pos, CasinoStage casinoStage) {
        super(pos, casinoStage);
    }

    @Override
    protected void initPlayer() {
        // The parent call builds the cards and places chips for seats 0 to 4. The switch below
        // overrides that chip position, and seats 5 to 8 get a chip position only here.
        super.initPlayer();
        switch (pos) {
            case 0:
            case 1:
                chip.setPosition(0, khung_avatar.getHeight());
                break;
            case 2:
                // Offsets are relative to the seat. With a 90 by 90 frame this gives (-45, 80),
                // and seat 3 below gives (-45, -40): the same x but 120 lower.
                chip.setPosition(-khung_avatar.getWidth() / 2, khung_avatar.getHeight() * 2 / 3 + 20);
                break;

            case 3:
                chip.setPosition(-khung_avatar.getWidth() / 2, -khung_avatar.getHeight() * 2 / 3 + 20);

                break;
            case 4:
            case 5:
                chip.setPosition(0, -khung_avatar.getHeight() * 2 / 3 + 20);
                break;

            case 6:
                chip.setPosition(khung_avatar.getWidth() / 2, -khung_avatar.getHeight() * 2 / 3 + 20);

                break;
            case 7:
                chip.setPosition(khung_avatar.getWidth() / 2, khung_avatar.getHeight() * 2 / 3 + 20);
                break;

            case 8:
                chip.setPosition(0, khung_avatar.getHeight());
                break;

            default:
                break;
        }
    }
}
