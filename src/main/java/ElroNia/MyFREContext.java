/*
 * Loads classes from dex or jar files at runtime and keeps each created object under a generated
 * name for ActionScript. createInstance must run first and returns a name such as instance0, which
 * callFunction then looks up. clearAll, also run on dispose, empties every cache and disposes
 * every object. Errors come back as prefixed strings, not exceptions.
 */
package ElroNia;

import android.app.Activity;
import android.content.Context;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyFREContext extends FREContext {

	/**
	 * Never reset, not even by clearAll, so a name is never given out twice.
	 */
	private int m_instanceIndex = 0;
	
	private Map<String, DexClassLoader> m_fileMap = new HashMap<String, DexClassLoader>();
	/**
	 * Keys are the file path and class name joined with a colon.
	 */
	private Map<String, Class<?>> m_classMap = new HashMap<String, Class<?>>();
	
	private Map<String, Instance> m_instanceMap = new HashMap<String, Instance>();
	
	@Override
	public void dispose() {
		clearAll(null);
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("isSupported", new IsSupported());
		functions.put("createInstance", new CreateInstance());
		functions.put("callFunction", new CallFunction());
		functions.put("clearAll", new ClearAll());

		return functions;
	}

	public FREObject clearAll(FREObject[] args) {
		if (m_fileMap != null) {
			m_fileMap.clear();
		}
		if (m_classMap != null) {
			m_classMap.clear();
		}
		if (m_instanceMap != null) {
			// Removing through the iterator avoids a ConcurrentModificationException while each
			// instance is disposed.
			Iterator<String> iterator = m_instanceMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				Instance instance = m_instanceMap.get(key);
				instance.dispose();
				iterator.remove();
			}
		}
		return null;
	}
	
	public FREObject isSupported(FREObject[] args) {
		FREObject ret = null;
		try {
			ret = FREObject.newObject(true);
		}catch(Exception e){}
		return ret;
	}
	
	public FREObject createInstance(FREObject[] args) {
		FREObject ret = null;
		try {
			Activity activity = getActivity();
			// args[0] is the file path and args[1] the class name; a missing argument ends up as
			// an EE2 string.
			String fileName = args[0].getAsString();
			String className = args[1].getAsString();
			DexClassLoader classLoader;
			if (m_fileMap.containsKey(fileName)) {
				classLoader = m_fileMap.get(fileName);
			}else
			{
				if (!new File(fileName).exists())
				{
					throw new Exception("File not found");
				}

				// Optimized dex output goes to the app's private "dex" directory
				Context context = activity.getApplicationContext();
				
				String tmpPath =  context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(); 
				
				// Using the extension's own loader as parent lets loaded classes resolve the FRE
				// types that Instance passes to them.
				classLoader = new DexClassLoader(fileName, tmpPath, null, getClass().getClassLoader());
				m_fileMap.put(fileName, classLoader);
			}
			
			Class<?> myClass;
			if (m_classMap.containsKey(fileName + ":" + className)) {
				myClass = m_classMap.get(fileName + ":" + className);
			}else {
				myClass = classLoader.loadClass(className);
				m_classMap.put(fileName + ":" + className, myClass);
			}
			// Needs a public no-argument constructor, and it creates a new object even when the
			// class was cached.
			Object instance = myClass.newInstance();
			String instanceName = "instance" + m_instanceIndex;
			m_instanceMap.put(instanceName, new Instance(myClass, instance, this));
			ret = FREObject.newObject(instanceName);
			// Advances only after success, so a failed call does not use up a name.
			m_instanceIndex++;
		}catch(ClassNotFoundException nf) {
			try {
				ret = FREObject.newObject("NF2:" + nf.getMessage());
			}catch(Exception e) {}
		} catch (Exception e1) {
			try {
				ret = FREObject.newObject("EE2:" + (e1 instanceof InvocationTargetException ? e1.getCause() : e1).toString());
			}catch(Exception e) {}
		}
		return ret;
	}
	
	public FREObject callFunction(FREObject[] args) {
		FREObject ret = null;
		
		try {
		String instanceName = args[0].getAsString();
		String functionName = args[1].getAsString();
		FREArray fncArgs = (FREArray)args[2];
		
		// An unknown name returns null here, so the next line fails and the caller gets a Java
		// Error: string.
		Instance instance = m_instanceMap.get(instanceName);
		ret = instance.callFunction(functionName, fncArgs);
		
		}catch(Exception e1) {
			try {
				ret = FREObject.newObject("Java Error:" + e1.getMessage());
			}catch(Exception e) {}
		}

		return ret;
	}
}
