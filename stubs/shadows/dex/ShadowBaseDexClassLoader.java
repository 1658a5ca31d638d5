// Stand-in for the device's dex loading: under Robolectric, DexClassLoader finds no class in any file.
// This shadow loads the classes of the file named by the dex path as a JVM jar (.class files, where a device reads classes.dex), under the given parent.
package dex;

import dalvik.system.BaseDexClassLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

@Implements(BaseDexClassLoader.class)
public class ShadowBaseDexClassLoader {
	private URLClassLoader m_loader;

	@Implementation
	protected void __constructor__(String i_dexPath, File i_optimizedDirectory, String i_librarySearchPath, ClassLoader i_parent) throws MalformedURLException {
		// The optimized directory and library search path go unused, and a dex path listing
		// several files is taken as one file name, unlike the device loader, which splits it on
		// the path separator.
		m_loader = new URLClassLoader(new URL[] { new File(i_dexPath).toURI().toURL() }, i_parent);
	}

	@Implementation
	protected Class<?> findClass(String i_name) throws ClassNotFoundException {
		// Asks the parent before the jar, as URLClassLoader does; a name found in neither throws
		// ClassNotFoundException.
		return m_loader.loadClass(i_name);
	}
}
