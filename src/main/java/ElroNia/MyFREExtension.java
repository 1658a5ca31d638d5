/*
 * Gives AIR a new MyFREContext for every requested context, whatever its type string; initialize
 * and dispose do nothing.
 */
package ElroNia;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MyFREExtension implements FREExtension {

	@Override
	public FREContext createContext(String i_contextType) {
		return new MyFREContext();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {

	}

}
