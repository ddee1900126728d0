/*
 * Stand-in for the TalkingData analytics SDK's com.tendcloud.tenddata.TCAgent (not served by any
 * package registry). Analytics events are not sent anywhere: every call does nothing.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

	/** Records a named event; a no-op here. */
	public static void onEvent(Context context, String eventId) {
	}
}
