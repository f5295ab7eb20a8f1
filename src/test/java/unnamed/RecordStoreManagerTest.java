/*
 * Drives the static methods of RecordStoreManager and checks what they give back: wardrobe items
 * by name and slot, audition sets keyed by type and mode, saved music tracks and the saved play
 * state. The stores and GameState.auditionCursor are static and shared, so the @Before method
 * installs a fresh MemoryRecordStoreManager and puts the cursor back to 1 before each test.
 * Audition and track saves read GameState.selectedItem and selectedTrack, which is why the helpers
 * set them before each call. The tests expect catalog item 0 to have number 17 and item 1 number
 * 23, and the two catalog tracks to have ids 42 and 7.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.Common;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.util.RecordStoreImpl;

/**
 * Runs each job of RecordStoreManager in MicroEmulator, every test starting from empty in-memory
 * record stores.
 */
public class RecordStoreManagerTest
{
	private static final byte[] MODEL = { 1, 2, 3 };
	private static final byte[] USE = { 4, 5 };

	@Before
	public void emptyStores()
	{
		new Common(null).setRecordStoreManager(new MemoryRecordStoreManager());
		GameState.auditionCursor = 1;
	}

	/**
	 * Fails the test at once when the save reports false, so later asserts always see a saved
	 * entry.
	 */
	private static void saveAudition(int selectedItem, int type, int mode)
	{
		GameState.selectedItem = selectedItem;
		assertTrue(RecordStoreManager.saveAuditionItem(type, mode));
	}

	private static void saveTrack(int selectedTrack)
	{
		GameState.selectedTrack = selectedTrack;
		RecordStoreManager.saveMusicTrack();
	}

	/**
	 * Opens the store without creating it, so a store never made throws instead of giving a count
	 * of 0.
	 */
	private static int infoRecords(String store) throws Exception
	{
		RecordStore infoStore = RecordStore.openRecordStore(store, false);
		int count = infoStore.getNumRecords();
		infoStore.closeRecordStore();
		return count;
	}

	@Test
	public void saveItemUpdatesAnEntryOfTheSameNameInPlace() throws Exception
	{
		RecordStoreManager.saveItem(1, "Cap", 2, 17, "05", MODEL, USE);
		RecordStoreManager.saveItem(1, "Coat", 1, 23, "08", USE, MODEL);
		RecordStoreManager.saveItem(1, "Cap", 2, 17, "09", USE, MODEL);

		// Type 1 info lives in auCoatInfo; the repeated Cap save must replace its record, leaving
		// two, and its new model bytes and rated value are the ones read back.
		assertEquals(2, infoRecords("auCoatInfo"));
		ClothingItem cap = RecordStoreManager.loadItem(1, "Cap", 2);
		assertArrayEquals(USE, cap.modelData);
		assertEquals("09", cap.getRated());
		assertArrayEquals(USE, RecordStoreManager.loadItem(1, "Coat", 1).modelData);

		// RedCap contains the text Cap but is a different name, so it adds a record and leaves Cap
		// untouched.
		RecordStoreManager.saveItem(1, "RedCap", 2, 31, "07", MODEL, USE);
		assertEquals(3, infoRecords("auCoatInfo"));
		assertEquals("09", RecordStoreManager.loadItem(1, "Cap", 2).getRated());
	}

	@Test
	public void loadItemMatchesNameAndSlot()
	{
		// An empty store yields null rather than an exception.
		assertNull(RecordStoreManager.loadItem(0, "Cap", 2));
		RecordStoreManager.saveItem(0, "Cap", 2, 17, "05", MODEL, USE);
		RecordStoreManager.saveItem(0, "Coat", 1, 23, "08", USE, MODEL);

		ClothingItem cap = RecordStoreManager.loadItem(0, "Cap", 2);
		assertArrayEquals(MODEL, cap.modelData);
		assertEquals("05", cap.getRated());
		// Name and slot must both match, and a type with nothing saved also yields null.
		assertNull(RecordStoreManager.loadItem(0, "Cap", 1));
		assertNull(RecordStoreManager.loadItem(0, "Hat", 2));
		assertNull(RecordStoreManager.loadItem(3, "Cap", 2));
	}

	@Test
	public void loadItemByNameReturnsUseData()
	{
		assertNull(RecordStoreManager.loadItemByName(2, "Cap"));
		RecordStoreManager.saveItem(2, "Cap", 2, 17, "05", MODEL, USE);
		RecordStoreManager.saveItem(2, "Coat", 1, 23, "08", USE, MODEL);

		ClothingItem coat = RecordStoreManager.loadItemByName(2, "Coat");
		// Coat was saved with the arrays swapped, so its use bytes equal MODEL.
		assertArrayEquals(MODEL, coat.useData);
		assertEquals("08", coat.getRated());
		assertNull(RecordStoreManager.loadItemByName(2, "Hat"));
	}

	@Test
	public void removeItemEmptiesTheDataAndKeepsTheInfo()
	{
		RecordStoreManager.saveItem(3, "Cap", 2, 17, "05", MODEL, USE);
		RecordStoreManager.saveItem(3, "Coat", 1, 23, "08", USE, MODEL);
		// Removing a name that was never saved changes nothing.
		RecordStoreManager.removeItem(3, "RedCap");
		assertArrayEquals(MODEL, RecordStoreManager.loadItem(3, "Cap", 2).modelData);
		RecordStoreManager.removeItem(3, "Cap");

		// The removed entry is still found, with its rated value, but both byte arrays come back
		// null.
		assertNull(RecordStoreManager.loadItem(3, "Cap", 2).modelData);
		ClothingItem cap = RecordStoreManager.loadItemByName(3, "Cap");
		assertNull(cap.useData);
		assertEquals("05", cap.getRated());
		assertArrayEquals(USE, RecordStoreManager.loadItem(3, "Coat", 1).modelData);
	}

	@Test
	public void saveAuditionItemCopiesCatalogItemAndItsData()
	{
		saveAudition(0, 0, 0);
		saveAudition(1, 0, 0);

		assertEquals(2, RecordStoreManager.countAuditionRecords(0, 0));
		assertEquals(0, RecordStoreManager.countAuditionRecords(0, 1));
		for (int position = 1; position <= 2; position++)
		{
			ClothingItem item = RecordStoreManager.loadAuditionItem(position, 0, 0);
			ClothingItem catalog = ItemCatalog.items[item.getNumber() == 17 ? 0 : 1];
			// An audition entry copies the catalog item at selectedItem: model bytes from the
			// catalog, use bytes from /item/number.png.
			assertArrayEquals(catalog.modelData, item.modelData);
			assertArrayEquals(ResourceLoader.read("/item/" + item.getNumber() + ".png"), item.useData);
			assertEquals(catalog.getName(), item.getName());
			assertEquals(catalog.getRated(), item.getRated());
		}
		// A position past the last entry, or the same position under another mode, gives null.
		assertNull(RecordStoreManager.loadAuditionItem(3, 0, 0));
		assertNull(RecordStoreManager.loadAuditionItem(1, 0, 1));
	}

	@Test
	public void saveAuditionItemFailsWithoutDataOrSpace()
	{
		// Loads the catalog before it is swapped out, so the finally block restores the real
		// items.
		new StartupHelper();
		ClothingItem[] catalog = ItemCatalog.items;
		ClothingItem item = new ClothingItem();
		item.setNumber(99);
		// The test expects no item data for number 99, so the save must fail and leave the set
		// empty.
		ItemCatalog.items = new ClothingItem[] { item };
		GameState.selectedItem = 0;
		try
		{
			assertFalse(RecordStoreManager.saveAuditionItem(1, 1));
		} finally
		{
			ItemCatalog.items = catalog;
		}
		assertEquals(0, RecordStoreManager.countAuditionRecords(1, 1));

		// A manager reporting zero free bytes makes the same save fail for lack of space.
		new Common(null).setRecordStoreManager(new MemoryRecordStoreManager()
		{
			public int getSizeAvailable(RecordStoreImpl store)
			{
				return 0;
			}
		});
		assertFalse(RecordStoreManager.saveAuditionItem(1, 1));
	}

	@Test
	public void nextAuditionItemStepsThroughTheEntriesAndWraps()
	{
		saveAudition(0, 3, 1);
		saveAudition(1, 3, 1);
		String first = RecordStoreManager.loadAuditionItem(1, 3, 1).getName();
		String second = RecordStoreManager.loadAuditionItem(2, 3, 1).getName();

		// Reading starts at the cursor, position 1 here, and after the last entry it goes back to
		// position 1.
		assertEquals(first, RecordStoreManager.nextAuditionItem(1, 3, 1).getName());
		assertEquals(second, RecordStoreManager.nextAuditionItem(1, 3, 1).getName());
		assertEquals(first, RecordStoreManager.nextAuditionItem(1, 3, 1).getName());
		// A first argument of 3 yields null here, as does a cursor of 0, which lies below the
		// 1-based range.
		assertNull(RecordStoreManager.nextAuditionItem(3, 3, 1));
		GameState.auditionCursor = 0;
		assertNull(RecordStoreManager.nextAuditionItem(1, 3, 1));
	}

	@Test
	public void deleteAuditionItemKeepsEntriesWithWardrobeModel()
	{
		saveAudition(0, 2, 0);
		saveAudition(1, 2, 0);
		// The test does not rely on save order, so it first finds which position holds number 17.
		int capPosition = RecordStoreManager.loadAuditionItem(1, 2, 0).getNumber() == 17 ? 1 : 2;
		RecordStoreManager.saveItem(2, "Cap", 2, 17, "05", MODEL, USE);

		// Arguments here are type, position and mode; 2 means the entry was kept because the
		// wardrobe Cap with number 17 still has its model, 1 that it was deleted.
		assertEquals(2, RecordStoreManager.deleteAuditionItem(2, capPosition, 0));
		assertEquals(1, RecordStoreManager.deleteAuditionItem(2, 3 - capPosition, 0));
		assertEquals(1, RecordStoreManager.countAuditionRecords(2, 0));
		assertEquals(17, RecordStoreManager.loadAuditionItem(1, 2, 0).getNumber());
		// Emptying the Cap's model bytes lets its audition entry be deleted; afterwards position 2
		// no longer exists and mode 1 has nothing, so both give 0.
		RecordStoreManager.removeItem(2, "Cap");
		assertEquals(1, RecordStoreManager.deleteAuditionItem(2, 1, 0));
		assertEquals(0, RecordStoreManager.deleteAuditionItem(2, 2, 0));
		assertEquals(0, RecordStoreManager.deleteAuditionItem(2, 1, 1));
	}

	@Test
	public void hasAuditionSpaceAllowsFourEntries()
	{
		assertTrue(RecordStoreManager.hasAuditionSpace(100, 1, 0));
		// A request close to Integer.MAX_VALUE is refused, and after four saved entries even a
		// small one is.
		assertFalse(RecordStoreManager.hasAuditionSpace(Integer.MAX_VALUE - 3800, 1, 0));
		for (int i = 0; i < 4; i++)
			saveAudition(i % 2, 1, 0);
		assertFalse(RecordStoreManager.hasAuditionSpace(100, 1, 0));
	}

	@Test
	public void containsItemNumberFindsSavedNumbers()
	{
		assertFalse(RecordStoreManager.containsItemNumber(17, 0, 1));
		saveAudition(0, 0, 1);
		saveAudition(1, 0, 1);

		assertTrue(RecordStoreManager.containsItemNumber(17, 0, 1));
		assertTrue(RecordStoreManager.containsItemNumber(23, 0, 1));
		assertFalse(RecordStoreManager.containsItemNumber(99, 0, 1));
		// Only the set of the given type and mode is searched, so mode 0 misses numbers saved
		// under mode 1.
		assertFalse(RecordStoreManager.containsItemNumber(17, 0, 0));
	}

	@Test
	public void savedTracksComeBackWithTitlesIdsAndPositions() throws Exception
	{
		// Both loaders give null while no track has been saved.
		assertNull(RecordStoreManager.loadMusicTitles());
		assertNull(RecordStoreManager.loadMusicTracks());
		saveTrack(0);
		saveTrack(1);

		String[] titles = RecordStoreManager.loadMusicTitles();
		MusicTrack[] tracks = RecordStoreManager.loadMusicTracks();
		assertEquals(2, titles.length);
		for (int i = 0; i < 2; i++)
		{
			assertEquals(titles[i], tracks[i].getTitle());
			// Index is the 1-based position in the returned order, and loadMusicTrack takes that
			// index.
			assertEquals(i + 1, tracks[i].getIndex());
			MusicTrack catalog = ItemCatalog.tracks[tracks[i].getId() == 42 ? 0 : 1];
			assertEquals(catalog.getTitle(), tracks[i].getTitle());
			MusicTrack track = RecordStoreManager.loadMusicTrack(tracks[i].getIndex());
			assertEquals(catalog.getCategory(), track.getCategory());
			assertEquals(catalog.getRate(), track.getRate());
			assertArrayEquals(ResourceLoader.read("/music/" + catalog.getId() + ".mid"), track.getData());
		}
		assertNull(RecordStoreManager.loadMusicTrack(3));

		// With only 20 bytes free the save is skipped, yet audMusicInfow is opened and stays
		// empty.
		new Common(null).setRecordStoreManager(new MemoryRecordStoreManager()
		{
			public int getSizeAvailable(RecordStoreImpl store)
			{
				return 20;
			}
		});
		saveTrack(0);
		assertEquals(0, infoRecords("audMusicInfow"));
	}

	@Test
	public void removeMusicTrackDeletesTheTrackWithThatId()
	{
		// On empty stores the result is 0; with tracks saved, an unknown id gives 2 and a removed
		// one gives 1.
		assertEquals(0, RecordStoreManager.removeMusicTrack(42));
		saveTrack(0);
		saveTrack(1);

		assertEquals(2, RecordStoreManager.removeMusicTrack(99));
		assertEquals(1, RecordStoreManager.removeMusicTrack(42));
		assertFalse(RecordStoreManager.containsMusicNumber(42));
		assertTrue(RecordStoreManager.containsMusicNumber(7));
		// The remaining track moves up to position 1.
		assertArrayEquals(new String[] { "Waltz" }, RecordStoreManager.loadMusicTitles());
		assertEquals(96, RecordStoreManager.loadMusicTrack(1).getRate());
	}

	@Test
	public void containsMusicNumberFindsStoredIds()
	{
		assertFalse(RecordStoreManager.containsMusicNumber(42));
		saveTrack(0);
		saveTrack(1);

		assertTrue(RecordStoreManager.containsMusicNumber(42));
		assertTrue(RecordStoreManager.containsMusicNumber(7));
		assertFalse(RecordStoreManager.containsMusicNumber(120));
	}

	@Test
	public void hasMusicSpaceNeedsMoreFreeBytesThanAsked()
	{
		assertTrue(RecordStoreManager.hasMusicSpace(1000));
		assertFalse(RecordStoreManager.hasMusicSpace(Integer.MAX_VALUE));
	}

	@Test
	public void musicInfoPlayReadsBackTheSavedState()
	{
		assertNull(RecordStoreManager.loadMusicInfoPlay());
		RecordStoreManager.saveMusicInfoPlay(7, 215);
		// The second save replaces the first rather than adding to it.
		RecordStoreManager.saveMusicInfoPlay(3, 180);

		MusicTrack state = RecordStoreManager.loadMusicInfoPlay();
		assertEquals(3, state.getIndex());
		assertEquals(180, state.getPlayState());
	}

	@Test
	public void classRegistersAndClearsResetTheRecordCount() throws Exception
	{
		saveTrack(0);
		saveTrack(1);
		RecordStoreManager.loadMusicTitles();
		// recordCount is private, so reflection reads it; after loadMusicTitles it equals the two
		// saved tracks.
		Field recordCount = RecordStoreManager.class.getDeclaredField("recordCount");
		recordCount.setAccessible(true);
		assertEquals(2, recordCount.getInt(null));

		RecordStoreManager.clears();
		assertEquals(0, recordCount.getInt(null));
		RecordStoreManager.loadMusicTitles();
		// cinitclone leaves the count at 0 as clears does, and by now Static.registered must hold
		// 12.
		RecordStoreManager.cinitclone();
		assertEquals(0, recordCount.getInt(null));
		assertTrue(Static.registered.contains(new Integer(12)));
	}
}
