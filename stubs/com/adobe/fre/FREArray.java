// Stand-in for the AIR runtime's Java API (com.adobe.fre), which works only inside the runtime: the members this extension calls.
package com.adobe.fre;

import java.util.Arrays;

public class FREArray extends FREObject {
	private final FREObject[] m_items;

	private FREArray(FREObject[] i_items) {
		super(i_items);
		m_items = i_items;
	}

	// The runtime makes one from an ActionScript Array
	public static FREArray newArray(FREObject... i_items) {
		// The public FREArray has no newArray taking elements, only ones taking a size; this stub
		// copies the given array, so later changes to the caller's array do not reach it.
		return new FREArray(i_items.clone());
	}

	public long getLength() {
		return m_items.length;
	}

	public FREObject getObjectAt(long i_index) {
		return m_items[(int) i_index];
	}

	@Override
	public String toString() {
		return Arrays.toString(m_items);
	}
}
