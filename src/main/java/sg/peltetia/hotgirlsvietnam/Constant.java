/*
 * Shared names for an intent extra key and four list-screen codes, numbered zero to three.
 */
package sg.peltetia.hotgirlsvietnam;

public class Constant {
	public static String COME_FROM = "come_from";
	public static int LIST_PICTURES = 0;
	public static int LIST_FAVORITES = 1;
	public static int LIST_RANDOMS = 2;
	public static int LIST_OFFLINE = 3;
}
