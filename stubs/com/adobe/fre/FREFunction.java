// Stand-in for the AIR runtime's Java API (com.adobe.fre), which works only inside the runtime: the members this extension calls.
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext i_context, FREObject[] i_args);
}
