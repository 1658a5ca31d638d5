/*
 * Wraps one dynamically loaded object and reaches its methods only by name through reflection. The
 * constructor runs an optional initContext(FREContext) hook, and dispose runs an optional
 * no-argument dispose method.
 */
package ElroNia;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Instance {
	private Class<?> m_class;
	private Object m_instance;

	public Instance(Class<?> i_class, Object i_instance, FREContext i_freContext) throws Exception {
		m_class = i_class;
		m_instance = i_instance;
		// A class without initContext is accepted, but an exception thrown by the hook itself
		// escapes the constructor.
		try {
			Method method = m_class.getMethod("initContext", FREContext.class);
			if (method != null) {
				method.invoke(m_instance, i_freContext);
			}
		}catch(NoSuchMethodException e) {}
	}
	
	public FREObject callFunction(String i_functionName, FREArray i_fncArgs) {
		FREObject ret = null;
		try {
			// The target must be public and take exactly one FREArray. Any failure, including a
			// missing method, comes back as a "callFunction:" string instead of an exception.
			Method method = m_class.getMethod(i_functionName, FREArray.class);
			ret = (FREObject)method.invoke(m_instance, i_fncArgs);
		}catch(Exception e1) {
			try {
				ret = FREObject.newObject("callFunction: " + (e1 instanceof InvocationTargetException ? e1.getCause() : e1.getMessage()));
			}catch(Exception e) {}
		}
		return ret;
	}
	
	public void dispose() {
		try {
			Method method = m_class.getMethod("dispose");
			if (method != null) {
				method.invoke(m_instance);
			}
		}catch(Exception e) {}
	}
}
