/*
 * Tests TimeUtils.getWaitingTime on timestamps that are now minus a chosen span, in the
 * "yyyy-MM-dd'T'HH:mm:ss" pattern. Zero parts should be dropped, a 30-second wait should show as
 * "1分钟", and unparseable text should give "".
 */
package com.nordatec.helptheuser.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class TimeUtilsTest {

	private static String ago(long minutes, long seconds) {
		long ms = (minutes * 60 + seconds) * 1000;
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() - ms));
	}

	@Test
	public void waitingTimeShowsNonZeroParts() {
		// (24 + 5) * 60 + 30 = 1770 minutes, which is 1 day, 5 hours and 30 minutes.
		assertEquals("1天5小时30分钟", TimeUtils.getWaitingTime(ago((24 + 5) * 60 + 30, 0)));
		assertEquals("2天3小时", TimeUtils.getWaitingTime(ago((48 + 3) * 60, 0)));
		assertEquals("1分钟", TimeUtils.getWaitingTime(ago(0, 30)));
		assertEquals("", TimeUtils.getWaitingTime("not a time"));
	}
}
