/*
 * setPercentage builds a triangle fan from the centre, the 12 o'clock edge point, every rectangle
 * corner the sweep has passed and the point at the sweep angle. draw renders that polygon through
 * a separate PolygonSpriteBatch while the stage batch is paused, using the actor's transform and
 * colour.
 */
package com.game.s600l.player.groups;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Turn timer: draws its region as a radial clock. The drawn part starts at 12 o'clock and grows
 * clockwise with the percentage: 0 draws nothing, 100 the whole region. The actor has the
 * region's size.
 */
public class ProgressCircle extends Actor {
	private TextureRegion region;
	private PolygonSpriteBatch polyBatch;
	private PolygonRegion polygon;

	public ProgressCircle(TextureRegion region, PolygonSpriteBatch polyBatch) {
		this.region = region;
		this.polyBatch = polyBatch;
		setSize(region.getRegionWidth(), region.getRegionHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	/** percent 0..100; values outside are clamped. */
	public void setPercentage(float percent) {
		// 25 percent gives 90 degrees, which ends at the middle of the right edge.
		float angle = Math.max(0, Math.min(100, percent)) * 3.6f;
		if (angle <= 0) {
			polygon = null;
			return;
		}
		float hw = region.getRegionWidth() / 2f, hh = region.getRegionHeight() / 2f;
		// Angles run clockwise from 12 o'clock; the corners are where the edge of the fan turns.
		float corner = (float) Math.toDegrees(Math.atan2(hw, hh));
		// For a square region corner is 45, so the corners fall at 45, 135, 225 and 315.
		float[] corners = {corner, 180 - corner, 180 + corner, 360 - corner};
		// Room for seven points: the centre, the start point, four corners and the end point.
		float[] v = new float[2 * 7];
		int n = 0;
		v[n++] = hw;
		v[n++] = hh;
		n = edgePoint(v, n, 0, hw, hh);
		// Only corners strictly before the sweep angle are added, so the fan follows the
		// rectangle's edge around them.
		for (float c : corners)
			if (c < angle)
				n = edgePoint(v, n, c, hw, hh);
		n = edgePoint(v, n, angle, hw, hh);
		int points = n / 2;
		// A fan of p points has p - 2 triangles, all sharing vertex 0, the centre.
		short[] triangles = new short[(points - 2) * 3];
		for (int i = 1; i < points - 1; i++) {
			triangles[(i - 1) * 3] = 0;
			triangles[(i - 1) * 3 + 1] = (short) i;
			triangles[(i - 1) * 3 + 2] = (short) (i + 1);
		}
		float[] vertices = new float[n];
		// Trimmed to the points used, since PolygonRegion takes the whole array.
		System.arraycopy(v, 0, vertices, 0, n);
		polygon = new PolygonRegion(region, vertices, triangles);
	}

	/** Where the ray at this angle from the centre leaves the region's rectangle. */
	private static int edgePoint(float[] v, int n, float angle, float hw, float hh) {
		// In region coordinates y grows upward, so sin for x and cos for y make 0 degrees point up
		// and angles grow clockwise.
		double dx = Math.sin(Math.toRadians(angle)), dy = Math.cos(Math.toRadians(angle));
		// The ray stops at whichever edge it meets first, and a near-zero component never meets
		// that pair of edges. At 90 degrees dy is about 0, so t = hw.
		double t = Math.min(Math.abs(dx) < 1e-6 ? Double.MAX_VALUE : hw / Math.abs(dx),
				Math.abs(dy) < 1e-6 ? Double.MAX_VALUE : hh / Math.abs(dy));
		v[n++] = (float) (hw + dx * t);
		v[n++] = (float) (hh + dy * t);
		return n;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (polygon == null)
			return;
		// The stage's batch is paused while the polygon batch draws with the same matrices.
		batch.end();
		polyBatch.setProjectionMatrix(batch.getProjectionMatrix());
		polyBatch.setTransformMatrix(batch.getTransformMatrix());
		polyBatch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		polyBatch.begin();
		// The actor's origin, scale and rotation are passed, so the clock turns and scales with
		// the actor.
		polyBatch.draw(polygon, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
		polyBatch.end();
		batch.begin();
	}
}
