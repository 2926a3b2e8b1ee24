/*
 * Stand-in for the game's native library (libgame.so): a Robolectric shadow of ares whose native
 * methods record and print each call the Java side makes into the game.
 */
package stubhost;

import com.telnovo.ares.ares;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

@Implements(ares.class)
public class ShadowAres extends ShadowActivity {

	/** Each call, as "function(param)" or "handler N(param)". */
	public static final List<String> calls = new ArrayList<String>();

	private static synchronized void record(String call) {
		calls.add(call);
		System.out.println("native: " + call);
	}

	@Implementation
	protected static void nativeExecuteFunctionByHandler(int handler) {
		record("handler " + handler + "()");
	}

	@Implementation
	protected static void nativeExecuteFunctionByHandlerWithString(int handler, String param) {
		record("handler " + handler + "(" + param + ")");
	}

	@Implementation
	protected static void nativeExecuteGlobalFunction(String functionName) {
		record(functionName + "()");
	}

	@Implementation
	protected static void nativeExecuteGlobalFunctionWithString(String functionName, String param) {
		record(functionName + "(" + param + ")");
	}

	@Implementation
	protected static void nativePurgeCacheData() {
		record("nativePurgeCacheData()");
	}

	@Resetter
	public static synchronized void reset() {
		calls.clear();
	}
}
