/*
 * Calls the game's save and load methods on the RMS stores directly, deleting each store first so
 * that loading from nothing can be checked. The record count after two saves shows that a save
 * replaces the record rather than adding one.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The level and the high score in RMS: saved, loaded, overwritten, and loaded from an empty store. */
public class StoreRulesTest {

	/**
	 * Deleting a missing store throws RecordStoreNotFoundException, which here only means there is
	 * nothing to delete.
	 */
	private static void empty(String store) throws Exception {
		try {
			RecordStore.deleteRecordStore(store);
		} catch (javax.microedition.rms.RecordStoreNotFoundException e) {
			// already empty
		}
	}

	/**
	 * Opening with createIfNecessary false throws if the store is missing; the finally block
	 * closes the store even when counting fails.
	 */
	private static int records(String store) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(store, false);
		try {
			return rs.getNumRecords();
		} finally {
			rs.closeRecordStore();
		}
	}

	@Test
	public void theLevelIsSavedOverwrittenAndLoaded() throws Exception {
		Game.start();
		empty("feiJI");
		Game.set("stage", 3);
		Game.call("loadStage");
		assertEquals("an empty store leaves the level", 3, Game.num("stage"));

		Game.set("stage", 4);
		Game.call("saveStage");
		Game.set("stage", 5);
		Game.call("saveStage");
		assertEquals("one record, overwritten", 1, records("feiJI"));
		Game.set("stage", 1);
		Game.call("loadStage");
		assertEquals(5, Game.num("stage"));
	}

	@Test
	public void theHighScoreIsSavedOverwrittenAndLoaded() throws Exception {
		Game.start();
		empty("HiScore");
		Game.set("hiScore", 777);
		Game.call("loadHiScore");
		assertEquals("an empty store keeps the high score", 777, Game.num("hiScore"));
		// After loadHiScore on an empty store, the store must hold one record with the value 0,
		// which is what Game.stored reads.
		assertEquals(0, Game.stored("HiScore"));

		Game.call("saveHiScore");
		Game.set("hiScore", 888);
		Game.call("saveHiScore");
		assertEquals("one record, overwritten", 1, records("HiScore"));
		Game.set("hiScore", 0);
		Game.call("loadHiScore");
		assertEquals(888, Game.num("hiScore"));
	}
}
