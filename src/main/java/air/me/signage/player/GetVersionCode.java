/*
 * Prints a fixed version name to standard output when run on its own.
 */
package air.me.signage.player;

public class GetVersionCode {
	// 获取版本名称
	public static void main(String[] args) {
		System.out.println("6.3.26");
	}
	
	
}
