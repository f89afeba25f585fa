/*
 * Reports review mode: status -1 always counts, and status 0 counts only when Res.version_code is
 * at least version.
 */
package com.game.s600l.components;

import com.game.s600l.statics.Res;

public class IOSReview {
	public byte status;
	public int version;
	
	public boolean inReview()
	{
		return (status == -1 || (status == 0 && Res.version_code >= version));
	}

}
