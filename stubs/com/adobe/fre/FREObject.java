// Stand-in for the AIR runtime's Java API (com.adobe.fre), which works only inside the runtime: the members this extension calls.
package com.adobe.fre;

public class FREObject {
	private final Object m_value;

	protected FREObject(Object i_value) {
		m_value = i_value;
	}

	public static FREObject newObject(boolean i_value) {
		return new FREObject(i_value);
	}

	public static FREObject newObject(String i_value) {
		return new FREObject(i_value);
	}

	public String getAsString() {
		if (!(m_value instanceof String)) {
			// The public getAsString throws FRETypeMismatchException here, not
			// IllegalStateException. Its accessors and newObject also declare checked FRE
			// exceptions that this stub leaves out, so callers here need no try/catch.
			throw new IllegalStateException("Not a String: " + this);
		}
		return (String) m_value;
	}

	public boolean getAsBool() {
		if (!(m_value instanceof Boolean)) {
			// Likewise, the public class throws FRETypeMismatchException here.
			throw new IllegalStateException("Not a Boolean: " + this);
		}
		return (Boolean) m_value;
	}

	@Override
	public String toString() {
		return String.valueOf(m_value);
	}
}
