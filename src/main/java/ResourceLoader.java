/**
 * The load step before the game's big image loads: it frees memory first.
 */
public final class ResourceLoader {

	public static void load() {
		System.gc();
	}
}
