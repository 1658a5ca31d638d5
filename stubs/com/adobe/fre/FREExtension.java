// Stand-in for the AIR runtime's Java API (com.adobe.fre), which works only inside the runtime: the members this extension calls.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String i_contextType);

	void dispose();
}
