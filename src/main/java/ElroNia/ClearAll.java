/*
 * Passes the AIR clearAll call to MyFREContext, which empties its caches and disposes every stored
 * object.
 */
package ElroNia;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ClearAll implements FREFunction
{

	@Override
	public FREObject call(FREContext i_context, FREObject[] args)
	{
		return ((MyFREContext) i_context).clearAll(args);
	}

}
