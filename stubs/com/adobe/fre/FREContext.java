// Stand-in for the AIR runtime's Java API (com.adobe.fre), which works only inside the runtime: the members this extension calls.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {
	private Activity m_activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		// Gives null until setActivity is called; the public FREContext has no setActivity, and
		// its getActivity answers the Activity the runtime runs in.
		return m_activity;
	}

	// The runtime hands the context the Activity it runs in
	public void setActivity(Activity i_activity) {
		m_activity = i_activity;
	}
}
