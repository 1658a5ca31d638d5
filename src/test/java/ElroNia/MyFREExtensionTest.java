/*
 * Checks MyFREExtension's functions end to end through the same function map the runtime would
 * use, with a fresh extension, context and Activity for every test. Each test also compiles the
 * Greeter source into a jar of its own, so createInstance must load the class from that file and
 * not from the test class path. Greeter reports back through system properties: initContext stores
 * the context it receives and dispose counts its calls. This lets the tests see what the extension
 * did to the instances it holds.
 */
package ElroNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import air.me.signage.player.GetVersionCode;
import android.app.Activity;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFREExtensionTest {
	// A plug-in as an app ships it; compiled here so that it is not on the test class path
	private static final String GREETER = "package demo;\n"
			+ "import com.adobe.fre.*;\n"
			+ "public class Greeter {\n"
			+ "	public void initContext(FREContext i_context) { System.getProperties().put(\"demo.context\", i_context); }\n"
			+ "	public FREObject greet(FREArray i_names) {\n"
			+ "		String names = \"\";\n"
			+ "		for (long i = 0; i < i_names.getLength(); i++) names += (i == 0 ? \"\" : \", \") + i_names.getObjectAt(i).getAsString();\n"
			+ "		return FREObject.newObject(\"Hello \" + names);\n"
			+ "	}\n"
			+ "	public void dispose() { System.setProperty(\"demo.disposed\", String.valueOf(Integer.getInteger(\"demo.disposed\", 0) + 1)); }\n"
			+ "}\n";

	/**
	 * Its folder is deleted after each test, so the plug-in jar is rebuilt every time.
	 */
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	private FREContext m_context;
	private Map<String, FREFunction> m_functions;
	private String m_pluginJar;

	@Before
	public void setUp() throws Exception {
		// System properties outlive a test within the JVM; without this, the dispose count of one
		// test would add to the next and the "2" in clearAll's test would not hold.
		System.getProperties().remove("demo.context");
		System.getProperties().remove("demo.disposed");
		MyFREExtension extension = new MyFREExtension();
		extension.initialize();
		m_context = extension.createContext("");
		m_context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		m_functions = m_context.getFunctions();
		m_pluginJar = buildPlugin();
	}

	private String buildPlugin() throws Exception {
		File source = new File(m_folder.newFolder("src"), "Greeter.java");
		Files.writeString(source.toPath(), GREETER);
		File classes = m_folder.newFolder("classes");
		// Greeter imports com.adobe.fre, so the compile needs target/classes on its class path;
		// the null streams send the compiler's messages to the standard streams, and 0 means it
		// compiled.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-cp", new File("target/classes").getAbsolutePath(), "-d", classes.getPath(), source.getPath()));
		File jar = new File(m_folder.getRoot(), "plugin.jar");
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()))) {
			// Only Greeter.class goes into the jar, which gets no manifest.
			Path greeter = classes.toPath().resolve("demo/Greeter.class");
			out.putNextEntry(new JarEntry("demo/Greeter.class"));
			out.write(Files.readAllBytes(greeter));
		}
		return jar.getPath();
	}

	/**
	 * Use this only for functions that answer a String, since the FREObject stub throws
	 * IllegalStateException otherwise; that is why the isSupported test calls getAsBool itself.
	 */
	private String call(String i_function, FREObject... i_args) {
		return m_functions.get(i_function).call(m_context, i_args).getAsString();
	}

	private String createInstance(String i_file, String i_className) {
		return call("createInstance", FREObject.newObject(i_file), FREObject.newObject(i_className));
	}

	private String callFunction(String i_instance, String i_function, String... i_items) {
		FREObject[] items = new FREObject[i_items.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = FREObject.newObject(i_items[i]);
		}
		return call("callFunction", FREObject.newObject(i_instance), FREObject.newObject(i_function), FREArray.newArray(items));
	}

	@Test
	public void isSupportedAnswersTrue() {
		assertTrue(m_functions.get("isSupported").call(m_context, new FREObject[0]).getAsBool());
	}

	@Test
	public void createInstanceLoadsTheClassFromTheFileAndNamesEachInstance() {
		// Expects a new context to name its instances instance0, instance1 and so on, in creation
		// order.
		assertEquals("instance0", createInstance(m_pluginJar, "demo.Greeter"));
		// assertSame shows that initContext got the very context the functions were called with.
		assertSame(m_context, System.getProperties().get("demo.context"));
		assertEquals("instance1", createInstance(m_pluginJar, "demo.Greeter"));
	}

	@Test
	public void createInstanceReportsAMissingFileOrClass() {
		assertEquals("EE2:java.lang.Exception: File not found", createInstance(m_pluginJar + ".missing", "demo.Greeter"));
		assertTrue(createInstance(m_pluginJar, "demo.Missing").startsWith("NF2:"));
	}

	@Test
	public void callFunctionAnswersWhatTheMethodComputesFromTheArray() {
		String instance = createInstance(m_pluginJar, "demo.Greeter");
		assertEquals("Hello Ann, Bob", callFunction(instance, "greet", "Ann", "Bob"));
	}

	@Test
	public void callFunctionReportsAMissingMethodOrInstance() {
		String instance = createInstance(m_pluginJar, "demo.Greeter");
		// A method the class lacks and an instance name never given out are told apart by their
		// prefixes.
		assertTrue(callFunction(instance, "shout", "Ann").startsWith("callFunction: "));
		assertTrue(callFunction("instance9", "greet", "Ann").startsWith("Java Error:"));
	}

	@Test
	public void clearAllDisposesAndForgetsEveryInstance() {
		String instance = createInstance(m_pluginJar, "demo.Greeter");
		createInstance(m_pluginJar, "demo.Greeter");
		m_functions.get("clearAll").call(m_context, new FREObject[0]);
		// Two instances, each disposed once, take the counter from absent (read as 0) to 2.
		assertEquals("2", System.getProperty("demo.disposed"));
		assertTrue(callFunction(instance, "greet", "Ann").startsWith("Java Error:"));
	}

	@Test
	public void getVersionCodePrintsTheVersionName() {
		// System.out is restored in finally so that a failing main cannot leave output captured
		// for later tests; trim then drops the line separator that println adds.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("6.3.26", printed.toString().trim());
	}
}
