/*
 * Plays the AIR runtime's part around MyFREExtension. It initializes the extension, creates one
 * context and gives it an Activity built by Robolectric. It then runs each listed call through the
 * context's function map and prints the result, and disposes the context before the extension.
 */
package ElroNia;

import android.app.Activity;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Does the AIR runtime's part: loads the extension and calls its functions by name, as -Dcalls lists them:
// calls are split by ';', words by spaces; a word in brackets, [a,b], reaches the function as an FREArray of strings.
@RunWith(RobolectricTestRunner.class)
public class AirRuntimeExample {

	@Test
	public void run() {
		FREExtension extension = new MyFREExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		Map<String, FREFunction> functions = context.getFunctions();
		for (String call : System.getProperty("calls", "isSupported").split(";")) {
			String[] words = call.trim().split("\\s+");
			// The first word names the function and the rest become its arguments, so
			// "callFunction instance0 greet [Ann,Bob]" gives three arguments.
			FREObject[] args = new FREObject[words.length - 1];
			for (int i = 0; i < args.length; i++) {
				args[i] = toFREObject(words[i + 1]);
			}
			System.out.println(call.trim() + " -> " + functions.get(words[0]).call(context, args));
		}
		context.dispose();
		extension.dispose();
	}

	private static FREObject toFREObject(String i_word) {
		if (!i_word.startsWith("[") || !i_word.endsWith("]")) {
			return FREObject.newObject(i_word);
		}
		// Drops the brackets and splits on commas: "[Ann,Bob]" gives Ann and Bob, while "[]" gives
		// an array holding one empty string, not an empty array.
		String[] items = i_word.substring(1, i_word.length() - 1).split(",");
		FREObject[] objects = new FREObject[items.length];
		for (int i = 0; i < items.length; i++) {
			objects[i] = FREObject.newObject(items[i]);
		}
		return FREArray.newArray(objects);
	}
}
