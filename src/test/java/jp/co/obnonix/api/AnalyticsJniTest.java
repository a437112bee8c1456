/*
 * Checks that NyagaActivity's start and the AnalyticsJni calls each send one hit to two trackers,
 * reading the hits from Robolectric's log under the tag Analytics. hits() takes the log and then
 * clears it, so each assertion sees only the hits since the previous one. The expected lines give
 * the tracker id, the current screen and the event fields, with the tracker ending in -2 logged
 * before the one ending in -1.
 */
package jp.co.obnonix.api;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import jp.co.obnonix.gurunyagatw2.NyagaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsJniTest {
	private static List<String> hits() {
		List<String> hits = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			hits.add(item.msg);
		}
		ShadowLog.clear();
		return hits;
	}

	@Test
	public void startEventsAndScreensReachBothTrackers() {
		// Cleared first so lines logged before this test do not count.
		ShadowLog.clear();
		Robolectric.buildActivity(NyagaActivity.class).setup();
		String start = " screen=null {type=event, category=application, action=start, label=, value=0}";
		assertEquals(List.of("hit tid=UA-XXXXXXXX-2" + start, "hit tid=UA-XXXXXXXX-1" + start), hits());

		// Enter_Screen sets the screen that later events carry; End_Screen sets it back to null,
		// as the last check shows.
		AnalyticsJni.c2j_GoogleAnalytics_Enter_Screen("shop");
		AnalyticsJni.c2j_GoogleAnalytics_Send_Event("gacha", "draw", "ten", 10);
		String draw = " screen=shop {type=event, category=gacha, action=draw, label=ten, value=10}";
		assertEquals(List.of("hit tid=UA-XXXXXXXX-2" + draw, "hit tid=UA-XXXXXXXX-1" + draw), hits());

		AnalyticsJni.c2j_GoogleAnalytics_End_Screen();
		AnalyticsJni.c2j_GoogleAnalytics_Send_Event("a", "b", "c", 1);
		List<String> after = hits();
		assertEquals(2, after.size());
		// Only the screen is checked after End_Screen, and both trackers must report null.
		assertEquals(true, after.get(0).contains("screen=null") && after.get(1).contains("screen=null"));
	}
}
