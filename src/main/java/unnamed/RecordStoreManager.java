/*
 * Persists clothing items, audition items and music tracks in MIDP record stores and reads them
 * back, with one static method per operation. Each item type 0 to 3 maps to a family of parallel
 * stores, and the records at the same id in those stores describe the same entry: a text info
 * record laid out as name|slot|rated|number, plus one or two byte records. Audition stores come in
 * two sets, chosen by a mode or category of 0 or 1, while music uses fixed stores. Every method
 * opens its stores, does its work, and closes each store in its own guarded step in a finally
 * block, so no store stays open between calls. Position-based lookups go through recordIdAt, and
 * nextAuditionItem steps GameState.auditionCursor through the entries across calls.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * All members are static, so callers need no instance; the only mutable state is recordCount.
 */
public final class RecordStoreManager
{
	/**
	 * Holds the record count last seen by nextAuditionItem (model store) or loadMusicTitles (music
	 * info store); each call overwrites it, and cinitclone and clears reset it to 0.
	 */
	private static int recordCount;

	/**
	 * Scans the info store of the given type for a record whose stored name equals name and whose
	 * one-digit slot equals subtype. Returns a ClothingItem with that entry's local model bytes
	 * and rating, or null when nothing matches or an error occurs. Positions 1..n are used
	 * directly as record ids, so the info and model stores must have ids 1..n with no gaps.
	 */
	public static ClothingItem loadItem(int type, String name, int subtype)
	{
		RecordStore infoStore = null;
		RecordStore modelStore = null;
		ClothingItem item = null;

		try
		{
			// A type outside 0 to 3 leaves both stores null; the first getNumRecords call then
			// throws NullPointerException, which the generic catch turns into a null result.
			if (type == 0)
			{
				infoStore = RecordStore.openRecordStore("auHatInfo", false);
				modelStore = RecordStore.openRecordStore("auHatModLocal", false);
			} else if (type == 1)
			{
				infoStore = RecordStore.openRecordStore("auCoatInfo", false);
				modelStore = RecordStore.openRecordStore("auCoatModLocal", false);
			} else if (type == 2)
			{
				infoStore = RecordStore.openRecordStore("auTrousersInfo", false);
				modelStore = RecordStore.openRecordStore("auTrousersModLocal", false);
			} else if (type == 3)
			{
				infoStore = RecordStore.openRecordStore("auShoesInfo", false);
				modelStore = RecordStore.openRecordStore("auShoesModLocal", false);
			}

			// Every record is checked without breaking out, so when several records match, the
			// last one wins.
			for (int i = 1; i <= infoStore.getNumRecords(); i++)
			{
				byte[] bufferRecord = infoStore.getRecord(i);
				String infoText = new String(bufferRecord);
				// For the info text "Cap|2|05|17", indexSep is 3, the slot is the single character
				// at 4 ("2") and the rating is the two characters at 6 and 7 ("05"). This parsing
				// assumes a one-digit slot and a two-character rating.
				int indexSep = infoText.indexOf("|");
				String itemName = infoText.substring(0, indexSep);
				String slotText = infoText.substring(indexSep + 1, indexSep + 2);
				String rated = infoText.substring(indexSep + 3, indexSep + 5);
				int slot = Integer.parseInt(slotText);

				if (name.equals(itemName) && subtype == slot)
				{
					item = new ClothingItem();
					// The model record is read at the same id as the matching info record, which
					// is what pairs these parallel stores.
					item.modelData = modelStore.getRecord(i);
					item.setRated(rated);
				}
			}

			return item;
		} catch (RecordStoreFullException e)
		{
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e)
		{
		} catch (RecordStoreException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// Each close sits in its own try, so a null store or a failed close does not stop the
			// next store from being closed.
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				modelStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}

		return null;
	}

	/**
	 * Works like loadItem but matches on the name field only, and returns the bytes from the Use
	 * store as useData instead of the local model. Returns the last match, or null when nothing
	 * matches or a record store error occurs; the finally block still closes the stores after
	 * those returns.
	 */
	public static ClothingItem loadItemByName(int type, String name)
	{
		RecordStore infoStore = null;
		RecordStore useStore = null;
		ClothingItem item = null;

		try
		{
			if (type == 0)
			{
				infoStore = RecordStore.openRecordStore("auHatInfo", false);
				useStore = RecordStore.openRecordStore("auHatUse", false);
			} else if (type == 1)
			{
				infoStore = RecordStore.openRecordStore("auCoatInfo", false);
				useStore = RecordStore.openRecordStore("auCoatUse", false);
			} else if (type == 2)
			{
				infoStore = RecordStore.openRecordStore("auTrousersInfo", false);
				useStore = RecordStore.openRecordStore("auTrousersUse", false);
			} else if (type == 3)
			{
				infoStore = RecordStore.openRecordStore("auShoesInfo", false);
				useStore = RecordStore.openRecordStore("auShoesUse", false);
			}

			for (int i = 1; i <= infoStore.getNumRecords(); i++)
			{
				byte[] bufferRecord = infoStore.getRecord(i);
				String infoText = new String(bufferRecord);
				int indexSep = infoText.indexOf("|");
				String itemName = infoText.substring(0, indexSep);
				// The rating starts three characters after the first separator, skipping the
				// one-digit slot, the same offsets loadItem uses.
				String rated = infoText.substring(indexSep + 3, indexSep + 5);

				if (name.equals(itemName))
				{
					item = new ClothingItem();
					// After removeItem has emptied an entry, this record holds no data, so useData
					// becomes null while the rating is still read from the kept info record.
					item.useData = useStore.getRecord(i);
					item.setRated(rated);
				}
			}
		} catch (RecordStoreFullException e)
		{
			return null;
		} catch (RecordStoreNotFoundException e)
		{
			return null;
		} catch (RecordStoreException e)
		{
			return null;
		} finally
		{
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				useStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}

		// Reached on normal completion with the last matching item, or null when no record
		// matched.
		return item;
	}

	/**
	 * Writes one entry to the three parallel local stores of a type, creating the stores when
	 * needed. It updates the existing entry in place when a name matches, and otherwise appends to
	 * all three. The info text is built as name|slot|rated|number, the layout the readers parse
	 * with fixed offsets.
	 */
	public static void saveItem(int type, String name, int slot, int number, String rated, byte[] modelData, byte[] modelUse)
	{
		RecordStore localStore = null;
		RecordStore infoStore = null;
		RecordStore useStore = null;

		try
		{
			if (type == 0)
			{
				localStore = RecordStore.openRecordStore("auHatModLocal", true);
				infoStore = RecordStore.openRecordStore("auHatInfo", true);
				useStore = RecordStore.openRecordStore("auHatUse", true);
			} else if (type == 1)
			{
				localStore = RecordStore.openRecordStore("auCoatModLocal", true);
				infoStore = RecordStore.openRecordStore("auCoatInfo", true);
				useStore = RecordStore.openRecordStore("auCoatUse", true);
			} else if (type == 2)
			{
				localStore = RecordStore.openRecordStore("auTrousersModLocal", true);
				infoStore = RecordStore.openRecordStore("auTrousersInfo", true);
				useStore = RecordStore.openRecordStore("auTrousersUse", true);
			} else if (type == 3)
			{
				localStore = RecordStore.openRecordStore("auShoesModLocal", true);
				infoStore = RecordStore.openRecordStore("auShoesInfo", true);
				useStore = RecordStore.openRecordStore("auShoesUse", true);
			}

			// This local count shadows the static recordCount, which stays unchanged.
			int recordCount = infoStore.getNumRecords();
			int recordId = 0;

			for (int i = 1; i <= recordCount; i++)
			{
				byte[] data = infoStore.getRecord(i);
				String infoText = new String(data);
				int indexSep = infoText.indexOf("|");
				String itemName = infoText.substring(0, indexSep);
				// The last record id whose stored name equals name is kept.
				if (name.equals(itemName))
					recordId = i;
			}

			byte[] dataBytes = new StringBuffer().append(name).append("|").append(slot).append("|").append(rated).append("|").append(number).toString().getBytes();

			// Updating the same id in all three stores, or appending to all three, keeps each
			// entry's records at matching ids. Appending relies on the three stores having
			// received the same number of adds, so that their next ids agree.
			if (recordId > 0)
			{
				// Both byte arrays must be non-null, because their lengths are read here and this
				// method does not catch NullPointerException.
				localStore.setRecord(recordId, modelData, 0, modelData.length);
				infoStore.setRecord(recordId, dataBytes, 0, dataBytes.length);
				useStore.setRecord(recordId, modelUse, 0, modelUse.length);
			} else
			{
				localStore.addRecord(modelData, 0, modelData.length);
				infoStore.addRecord(dataBytes, 0, dataBytes.length);
				useStore.addRecord(modelUse, 0, modelUse.length);
			}
		} catch (RecordStoreFullException e)
		{
		} catch (RecordStoreNotFoundException e)
		{
		} catch (RecordStoreException e)
		{
		} finally
		{
			try
			{
				localStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				useStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}
	}

	/**
	 * Builds a ClothingItem from the entry at 1-based position slot in the audition stores for a
	 * type and mode. The model bytes come from the Mod store, the text from the Name store and the
	 * use bytes from the third store, all at the one record id found in the Name store. Returns
	 * null when the model record is empty or a record store error occurs.
	 */
	public static ClothingItem loadAuditionItem(int slot, int type, int mode)
	{
		RecordStore modelStore = null;
		RecordStore infoStore = null;
		RecordStore useStore = null;

		try
		{
			// Mode 0 selects the audition stores without a trailing w and mode 1 selects those
			// with it.
			if (mode == 0)
			{
				if (type == 0)
				{
					modelStore = RecordStore.openRecordStore("auditionHatMod", false);
					infoStore = RecordStore.openRecordStore("audHatName", false);
					useStore = RecordStore.openRecordStore("auditionHat", false);
				} else if (type == 1)
				{
					modelStore = RecordStore.openRecordStore("auditionCoatMod", false);
					infoStore = RecordStore.openRecordStore("audCoatName", false);
					useStore = RecordStore.openRecordStore("auditionCoat", false);
				} else if (type == 2)
				{
					modelStore = RecordStore.openRecordStore("auditionTrousersMod", false);
					infoStore = RecordStore.openRecordStore("auTrousersName", false);
					useStore = RecordStore.openRecordStore("auditionTrousers", false);
				} else if (type == 3)
				{
					modelStore = RecordStore.openRecordStore("auditionShoesMod", false);
					infoStore = RecordStore.openRecordStore("auShoesName", false);
					useStore = RecordStore.openRecordStore("auditionSoes", false);
				}
			} else if (mode == 1)
			{
				if (type == 0)
				{
					modelStore = RecordStore.openRecordStore("auditionHatModw", false);
					infoStore = RecordStore.openRecordStore("audHatNamew", false);
					useStore = RecordStore.openRecordStore("auditionHatw", false);
				} else if (type == 1)
				{
					modelStore = RecordStore.openRecordStore("auditionCoatModw", false);
					infoStore = RecordStore.openRecordStore("audCoatNamew", false);
					useStore = RecordStore.openRecordStore("auditionCoatw", false);
				} else if (type == 2)
				{
					modelStore = RecordStore.openRecordStore("auditionTrousersModw", false);
					infoStore = RecordStore.openRecordStore("auTrousersNamew", false);
					useStore = RecordStore.openRecordStore("auditionTrousersw", false);
				} else if (type == 3)
				{
					modelStore = RecordStore.openRecordStore("auditionShoesModw", false);
					infoStore = RecordStore.openRecordStore("auShoesNamew", false);
					useStore = RecordStore.openRecordStore("auditionSoesw", false);
				}
			}

			// For a position past the end, recordIdAt returns 0. Id 0 is never a valid record id,
			// so getRecord throws InvalidRecordIDException, a RecordStoreException, and the method
			// returns null from the last catch.
			int targetRecord = recordIdAt(infoStore, slot);
			byte[] bufferModel = modelStore.getRecord(targetRecord);
			byte[] bufferName = infoStore.getRecord(targetRecord);
			byte[] bufferUse = useStore.getRecord(targetRecord);

			// An empty model record comes back as null, so the entry is treated as absent.
			if (bufferModel == null)
				return null;

			String nameText = new String(bufferName);

			ClothingItem item = new ClothingItem();
			item.modelData = bufferModel;
			item.useData = bufferUse;
			item.setName(nameText.substring(0, nameText.indexOf("|")));
			item.setRated(nameText.substring(nameText.indexOf("|") + 3, nameText.indexOf("|") + 5));

			// The number starts six characters after the first separator, past the one-digit slot,
			// its separator, the two-character rating and the last separator. For "Cap|2|05|17"
			// that is position 9, giving 17.
			int numberStart = nameText.indexOf("|") + 6;
			int numberEnd = nameText.length();
			String numberText = nameText.substring(numberStart, numberEnd);
			// A non-numeric tail makes parseInt throw NumberFormatException. None of the catches
			// handle it, so it reaches the caller after the stores are closed.
			int number = Integer.parseInt(numberText);
			item.setNumber(number);

			return item;
		} catch (RecordStoreFullException e)
		{
			e.printStackTrace();
			return null;
		} catch (RecordStoreNotFoundException e)
		{
			e.printStackTrace();
			return null;
		} catch (RecordStoreException e)
		{
			e.printStackTrace();
			return null;
		} finally
		{
			try
			{
				modelStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				useStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}
	}

	// Returns the id of the record at the given 1-based position, or 0 on failure
	private static int recordIdAt(RecordStore store, int ordinal)
	{
		// Calling nextRecordId ordinal times leaves the id of the ordinal-th enumerated record. An
		// ordinal of 0 or less skips the loop and returns 0.
		int recordId = 0;

		try
		{
			// With no filter or comparator, the enumeration yields every record in the order the
			// platform gives, and keepUpdated false fixes it to the store as it is now. Callers
			// use this instead of treating a position as an id because deletions leave gaps in the
			// ids.
			RecordEnumeration enumeration = store.enumerateRecords(null, null, false);

			for (int i = 1; i <= ordinal; i++)
				recordId = enumeration.nextRecordId();

			enumeration.destroy();
		} catch (Exception e)
		{
			// Running past the last record, or any other failure such as a null store, gives 0,
			// and callers then pass 0 to getRecord, which rejects it.
			recordId = 0;
		}

		return recordId;
	}

	/**
	 * Decides whether another audition entry of spaceNeeded bytes may be added for a type and
	 * mode. It checks the size available in the type's third audition store, the runtime's total
	 * memory and the entry count. The store is opened with creation allowed, so the first call on
	 * a new set starts from an empty store.
	 */
	public static boolean hasAuditionSpace(int spaceNeeded, int type, int mode)
	{
		RecordStore store = null;

		try
		{
			if (mode == 0)
			{
				if (type == 0)
					store = RecordStore.openRecordStore("auditionHat", true);
				else if (type == 1)
					store = RecordStore.openRecordStore("auditionCoat", true);
				else if (type == 2)
					store = RecordStore.openRecordStore("auditionTrousers", true);
				else if (type == 3)
					store = RecordStore.openRecordStore("auditionSoes", true);
			} else if (mode == 1)
				if (type == 0)
					store = RecordStore.openRecordStore("auditionHatw", true);
				else if (type == 1)
					store = RecordStore.openRecordStore("auditionCoatw", true);
				else if (type == 2)
					store = RecordStore.openRecordStore("auditionTrousersw", true);
				else if (type == 3)
					store = RecordStore.openRecordStore("auditionSoesw", true);

			int available = store.getSizeAvailable();
			int recordCount = store.getNumRecords();
			Runtime runtime = Runtime.getRuntime();
			long totalMem = runtime.totalMemory();
			// With spaceNeeded 5000 and totalMemory 60000, remaining is 60000 - 8800 = 51200,
			// which passes the 40000 threshold.
			long remaining = totalMem - (spaceNeeded + 3800);
			// All three conditions must hold, and the store space must strictly exceed the need. A
			// store already holding 3 entries still passes, while one holding 4 fails.
			return available > spaceNeeded && remaining > 40000L && recordCount <= 3;
		} catch (RecordStoreFullException e)
		{
			// On a record store error the trace is printed and the method falls through to return
			// false.
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e)
		{
			e.printStackTrace();
		} catch (RecordStoreException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				store.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}

		return false;
	}

	/**
	 * Returns the audition entry at position GameState.auditionCursor for a type and
	 * recordCategory, then advances that cursor, wrapping after the last record, so successive
	 * calls cycle through the entries. The minRecords argument only gates the read: nothing is
	 * returned unless minRecords is at most the number of model records. The item carries the model
	 * bytes, the text before the first separator as its name, and the rating.
	 */
	public static ClothingItem nextAuditionItem(int minRecords, int type, int recordCategory)
	{
		RecordStore modelStore = null;
		RecordStore infoStore = null;

		try
		{
			// Each else without braces binds to its own type test, so an unknown type returns null
			// before any store is read.
			if (recordCategory == 0)
				if (type == 0)
				{
					modelStore = RecordStore.openRecordStore("auditionHatMod", false);
					infoStore = RecordStore.openRecordStore("audHatName", false);
				} else if (type == 1)
				{
					modelStore = RecordStore.openRecordStore("auditionCoatMod", false);
					infoStore = RecordStore.openRecordStore("audCoatName", false);
				} else if (type == 2)
				{
					modelStore = RecordStore.openRecordStore("auditionTrousersMod", false);
					infoStore = RecordStore.openRecordStore("auTrousersName", false);
				} else if (type == 3)
				{
					modelStore = RecordStore.openRecordStore("auditionShoesMod", false);
					infoStore = RecordStore.openRecordStore("auShoesName", false);
				}
				else
					return null;
			else if (recordCategory == 1)
				if (type == 0)
				{
					modelStore = RecordStore.openRecordStore("auditionHatModw", false);
					infoStore = RecordStore.openRecordStore("audHatNamew", false);
				} else if (type == 1)
				{
					modelStore = RecordStore.openRecordStore("auditionCoatModw", false);
					infoStore = RecordStore.openRecordStore("audCoatNamew", false);
				} else if (type == 2)
				{
					modelStore = RecordStore.openRecordStore("auditionTrousersModw", false);
					infoStore = RecordStore.openRecordStore("auTrousersNamew", false);
				} else if (type == 3)
				{
					modelStore = RecordStore.openRecordStore("auditionShoesModw", false);
					infoStore = RecordStore.openRecordStore("auShoesNamew", false);
				}
				else
					return null;

			// This writes the shared static field rather than a local, so the count outlives the
			// call.
			recordCount = modelStore.getNumRecords();

			if (minRecords <= recordCount)
			{
				// The cursor is used as a 1-based position within the Name store, and the same
				// record id is then read from the Mod store.
				int targetRecord = recordIdAt(infoStore, GameState.auditionCursor);
				byte[] bufferModel = modelStore.getRecord(targetRecord);
				byte[] bufferName = infoStore.getRecord(targetRecord);

				// The cursor moves before the empty-record check, so an empty entry is passed over
				// on the next call. With 3 records, a cursor of 3 reads the third entry and resets
				// to 1; any smaller cursor grows by one.
				if (GameState.auditionCursor >= recordCount)
					GameState.auditionCursor = 1;
				else
					GameState.auditionCursor++;

				if (bufferModel == null)
					return null;

				String nameText = new String(bufferName);
				String ratedValue = nameText.substring(nameText.indexOf("|") + 3, nameText.indexOf("|") + 5);
				String itemName = nameText.substring(0, nameText.indexOf("|"));
				ClothingItem item = new ClothingItem();
				item.modelData = bufferModel;
				item.setName(itemName);
				item.setRated(ratedValue);
				return item;
			}

			return null;
		} catch (RecordStoreFullException e)
		{
			return null;
		} catch (RecordStoreNotFoundException e)
		{
			return null;
		} catch (RecordStoreException e)
		{
			return null;
		} finally
		{
			try
			{
				modelStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}
	}

	/**
	 * Copies the catalog item chosen by GameState.selectedItem into the audition stores of a type
	 * and mode, creating the stores when needed. The item's resource data is loaded by its number
	 * first; when that yields null, nothing is written and false is returned. Otherwise one record
	 * is appended to each of the three stores, so they share the id that loadAuditionItem later
	 * reads.
	 */
	public static boolean saveAuditionItem(int type, int mode)
	{
		RecordStore useStore = null;
		RecordStore modelStore = null;
		RecordStore infoStore = null;

		try
		{
			boolean saved = false;

			if (mode == 0)
			{
				if (type == 0)
				{
					useStore = RecordStore.openRecordStore("auditionHat", true);
					modelStore = RecordStore.openRecordStore("auditionHatMod", true);
					infoStore = RecordStore.openRecordStore("audHatName", true);
				} else if (type == 1)
				{
					useStore = RecordStore.openRecordStore("auditionCoat", true);
					modelStore = RecordStore.openRecordStore("auditionCoatMod", true);
					infoStore = RecordStore.openRecordStore("audCoatName", true);
				} else if (type == 2)
				{
					useStore = RecordStore.openRecordStore("auditionTrousers", true);
					modelStore = RecordStore.openRecordStore("auditionTrousersMod", true);
					infoStore = RecordStore.openRecordStore("auTrousersName", true);
				} else if (type == 3)
				{
					useStore = RecordStore.openRecordStore("auditionSoes", true);
					modelStore = RecordStore.openRecordStore("auditionShoesMod", true);
					infoStore = RecordStore.openRecordStore("auShoesName", true);
				}
			} else if (mode == 1)
			{
				if (type == 0)
				{
					useStore = RecordStore.openRecordStore("auditionHatw", true);
					modelStore = RecordStore.openRecordStore("auditionHatModw", true);
					infoStore = RecordStore.openRecordStore("audHatNamew", true);
				} else if (type == 1)
				{
					useStore = RecordStore.openRecordStore("auditionCoatw", true);
					modelStore = RecordStore.openRecordStore("auditionCoatModw", true);
					infoStore = RecordStore.openRecordStore("audCoatNamew", true);
				} else if (type == 2)
				{
					useStore = RecordStore.openRecordStore("auditionTrousersw", true);
					modelStore = RecordStore.openRecordStore("auditionTrousersModw", true);
					infoStore = RecordStore.openRecordStore("auTrousersNamew", true);
				} else if (type == 3)
				{
					useStore = RecordStore.openRecordStore("auditionSoesw", true);
					modelStore = RecordStore.openRecordStore("auditionShoesModw", true);
					infoStore = RecordStore.openRecordStore("auShoesNamew", true);
				}
			}

			new StartupHelper();
			// GameState.selectedItem must be a valid index into ItemCatalog.items, and the item's
			// number selects the resource data to load.
			ClothingItem item = ItemCatalog.items[GameState.selectedItem];
			int itemId = item.getNumber();
			ResourceLoader resourceLoader = new ResourceLoader();
			byte[] itemData = resourceLoader.loadItemData(itemId);

			saved = (itemData != null);

			if (saved)
			{
				// The loaded resource bytes go to the third store, which loadAuditionItem returns
				// as useData; the item's own modelData goes to the Mod store.
				useStore.addRecord(itemData, 0, itemData.length);
				modelStore.addRecord(item.modelData, 0, item.modelData.length);
				// Uses the same name|slot|rated|number layout as saveItem, so containsItemNumber
				// and deleteAuditionItem find the number six characters after the first separator.
				byte[] infoTextBytes = new StringBuffer().append(item.getName()).append("|").append(item.getSlot()).append("|").append(item.getRated()).append("|").append(item.getNumber()).toString().getBytes();
				infoStore.addRecord(infoTextBytes, 0, infoTextBytes.length);
			}

			return saved;
		} catch (RecordStoreFullException e)
		{
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e)
		{
			e.printStackTrace();
		} catch (RecordStoreException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				useStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				modelStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}

		return false;
	}

	/**
	 * Deletes the audition entry at 1-based position recordIndex from its three stores, unless a
	 * local entry of the same type shares its item number and still has model data. Returns 1
	 * after deleting, 2 when such a local entry blocks the deletion, and 0 on a record store
	 * error. The local stores are opened with creation allowed, so a type with no local entries
	 * never blocks.
	 */
	public static int deleteAuditionItem(int type, int recordIndex, int mode)
	{
		RecordStore modelStore = null;
		RecordStore infoStore = null;
		RecordStore useStore = null;
		RecordStore localModelStore = null;
		RecordStore localInfoStore = null;

		try
		{
			if (mode == 0)
			{
				if (type == 0)
				{
					modelStore = RecordStore.openRecordStore("auditionHatMod", false);
					infoStore = RecordStore.openRecordStore("audHatName", false);
					useStore = RecordStore.openRecordStore("auditionHat", false);
					localModelStore = RecordStore.openRecordStore("auHatModLocal", true);
					localInfoStore = RecordStore.openRecordStore("auHatInfo", true);
				} else if (type == 1)
				{
					modelStore = RecordStore.openRecordStore("auditionCoatMod", false);
					infoStore = RecordStore.openRecordStore("audCoatName", false);
					useStore = RecordStore.openRecordStore("auditionCoat", false);
					localModelStore = RecordStore.openRecordStore("auCoatModLocal", true);
					localInfoStore = RecordStore.openRecordStore("auCoatInfo", true);
				} else if (type == 2)
				{
					modelStore = RecordStore.openRecordStore("auditionTrousersMod", false);
					infoStore = RecordStore.openRecordStore("auTrousersName", false);
					useStore = RecordStore.openRecordStore("auditionTrousers", false);
					localModelStore = RecordStore.openRecordStore("auTrousersModLocal", true);
					localInfoStore = RecordStore.openRecordStore("auTrousersInfo", true);
				} else if (type == 3)
				{
					modelStore = RecordStore.openRecordStore("auditionShoesMod", false);
					infoStore = RecordStore.openRecordStore("auShoesName", false);
					useStore = RecordStore.openRecordStore("auditionSoes", false);
					localModelStore = RecordStore.openRecordStore("auShoesModLocal", true);
					localInfoStore = RecordStore.openRecordStore("auShoesInfo", true);
				}
			} else if (mode == 1)
			{
				if (type == 0)
				{
					modelStore = RecordStore.openRecordStore("auditionHatModw", false);
					infoStore = RecordStore.openRecordStore("audHatNamew", false);
					useStore = RecordStore.openRecordStore("auditionHatw", false);
					localModelStore = RecordStore.openRecordStore("auHatModLocal", true);
					localInfoStore = RecordStore.openRecordStore("auHatInfo", true);
				} else if (type == 1)
				{
					modelStore = RecordStore.openRecordStore("auditionCoatModw", false);
					infoStore = RecordStore.openRecordStore("audCoatNamew", false);
					useStore = RecordStore.openRecordStore("auditionCoatw", false);
					localModelStore = RecordStore.openRecordStore("auCoatModLocal", true);
					localInfoStore = RecordStore.openRecordStore("auCoatInfo", true);
				} else if (type == 2)
				{
					modelStore = RecordStore.openRecordStore("auditionTrousersModw", false);
					infoStore = RecordStore.openRecordStore("auTrousersNamew", false);
					useStore = RecordStore.openRecordStore("auditionTrousersw", false);
					localModelStore = RecordStore.openRecordStore("auTrousersModLocal", true);
					localInfoStore = RecordStore.openRecordStore("auTrousersInfo", true);
				} else if (type == 3)
				{
					modelStore = RecordStore.openRecordStore("auditionShoesModw", false);
					infoStore = RecordStore.openRecordStore("auShoesNamew", false);
					useStore = RecordStore.openRecordStore("auditionSoesw", false);
					localModelStore = RecordStore.openRecordStore("auShoesModLocal", true);
					localInfoStore = RecordStore.openRecordStore("auShoesInfo", true);
				}
			}

			// Local info records are read at ids 1..itemCount taken as positions, while the
			// audition entry is found by enumeration through recordIdAt.
			int itemCount = localInfoStore.getNumRecords();
			int targetRecordId = recordIdAt(infoStore, recordIndex);
			byte[] itemBytes = infoStore.getRecord(targetRecordId);
			String itemText = new String(itemBytes);
			// Numbers are compared as the text starting six characters after the first separator,
			// so "17" and "017" do not match.
			int startIdx = itemText.indexOf("|") + 6;
			int endIdx = itemText.length();
			String itemNumber = itemText.substring(startIdx, endIdx);
			// The item may only be deleted if no local copy with the same number exists
			boolean removable = true;

			for (int i = 1; i <= itemCount; i++)
			{
				byte[] infoData = localInfoStore.getRecord(i);
				byte[] localModelData = localModelStore.getRecord(i);
				String infoText = new String(infoData);
				int startIdx2 = infoText.indexOf("|") + 6;
				int endIdx2 = infoText.length();
				String infoNumber = infoText.substring(startIdx2, endIdx2);
				boolean numberMatches = itemNumber.equals(infoNumber);
				// removeItem empties a local model record instead of deleting it, so a null model
				// marks a removed local copy, and a removed copy does not block deletion.
				boolean hasModel = (localModelData != null);

				if (numberMatches && hasModel)
				{
					removable = false;
					break;
				}
			}

			if (removable)
			{
				// The same id is deleted in all three audition stores to keep them paired. The gap
				// this leaves is handled later by position lookups through recordIdAt.
				modelStore.deleteRecord(targetRecordId);
				infoStore.deleteRecord(targetRecordId);
				useStore.deleteRecord(targetRecordId);
				return 1;
			} else
				return 2;
		} catch (RecordStoreFullException e)
		{
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e)
		{
			e.printStackTrace();
		} catch (RecordStoreException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				modelStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				useStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				localModelStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				localInfoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}
		return 0;
	}

	/**
	 * Returns the titles of all stored music entries in enumeration order, each taken from between
	 * the first and second separators of a category|title|rate|id info record. Also stores the
	 * entry count in the static recordCount. Returns null when the store is missing or another
	 * record store error occurs; an empty store gives an empty array.
	 */
	public static String[] loadMusicTitles()
	{
		RecordStore infoStore = null;
		// This one-element placeholder is replaced as soon as the record count is read.
		String[] titles = new String[1];
		titles[0] = "";

		try
		{
			infoStore = RecordStore.openRecordStore("audMusicInfow", false);
			int count = infoStore.getNumRecords();
			recordCount = count;
			titles = new String[count];

			for (int i = 1; i <= count; i++)
			{
				int targetRecord = recordIdAt(infoStore, i);
				byte[] recordData = infoStore.getRecord(targetRecord);
				String dataText = new String(recordData);
				// For "3|Song|120|42", the title runs from index 2 up to the separator at 6,
				// giving "Song".
				int startIdx = dataText.indexOf("|") + 1;
				int endIdx = dataText.indexOf("|", startIdx);
				titles[i - 1] = dataText.substring(startIdx, endIdx);
			}
		} catch (RecordStoreFullException e)
		{
			return null;
		} catch (RecordStoreNotFoundException e)
		{
			return null;
		} catch (RecordStoreException e)
		{
			return null;
		} finally
		{
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}

		return titles;
	}

	/**
	 * Loads the music entry at 1-based position index. The category and rate come from the info
	 * record, and the music bytes come from the data store at the same record id. Title and id are
	 * not set on the returned track. Returns null for an empty info record or a record store
	 * error.
	 */
	public static MusicTrack loadMusicTrack(int index)
	{
		RecordStore dataStore = null;
		MusicTrack track = null;
		RecordStore infoStore = null;

		try
		{
			dataStore = RecordStore.openRecordStore("audMusicData", false);
			infoStore = RecordStore.openRecordStore("audMusicInfow", false);
			int targetRecord = recordIdAt(infoStore, index);
			byte[] infoData = infoStore.getRecord(targetRecord);

			if (infoData == null)
				return null;
			else
			{
				track = new MusicTrack();
				String dataBuffer = new String(infoData);
				// For "3|Song|120|42" the separators are at 1, 6 and 10, giving category 3 and rate
				// 120.
				int firstSep = dataBuffer.indexOf("|");
				int secondSep = dataBuffer.indexOf("|", firstSep + 1);
				int thirdSep = dataBuffer.indexOf("|", secondSep + 1);
				String categoryText = dataBuffer.substring(0, firstSep);
				String sRate = dataBuffer.substring(secondSep + 1, thirdSep);
				int category = Integer.parseInt(categoryText);
				byte[] musicData = dataStore.getRecord(targetRecord);
				track.setCategory(category);
				track.setData(musicData);
				int rateInt = Integer.parseInt(sRate);
				track.setRate(rateInt);
			}
		} catch (RecordStoreFullException e)
		{
			return null;
		} catch (RecordStoreNotFoundException e)
		{
			return null;
		} catch (RecordStoreException e)
		{
			return null;
		} finally
		{
			try
			{
				dataStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}

		return track;
	}

	/**
	 * Appends the catalog track chosen by GameState.selectedTrack: its loaded music bytes go to the
	 * data store, then its info text to the info store. Each store receives one record, so the two
	 * keep matching ids, and a full data store leaves both unchanged. Both stores are created when
	 * needed, and record store errors print a trace and are otherwise ignored.
	 */
	public static void saveMusicTrack()
	{
		RecordStore infoStore = null;
		RecordStore dataStore = null;

		try
		{
			infoStore = RecordStore.openRecordStore("audMusicInfow", true);
			dataStore = RecordStore.openRecordStore("audMusicData", true);
			new StartupHelper();
			MusicTrack musicTrack = ItemCatalog.tracks[GameState.selectedTrack];
			int number = musicTrack.getId();
			ResourceLoader loader = new ResourceLoader();
			byte[] dataRecord = loader.loadMusicData(number);
			// The id goes last so that removeMusicTrack, containsMusicNumber and loadMusicTracks
			// can read it after the third separator.
			byte[] bufferInfo = new StringBuffer().append(musicTrack.getCategory()).append("|").append(musicTrack.getTitle()).append("|").append(musicTrack.getRate()).append("|").append(musicTrack.getId()).toString().getBytes();
			dataStore.addRecord(dataRecord, 0, dataRecord.length);
			infoStore.addRecord(bufferInfo, 0, bufferInfo.length);
		} catch (RecordStoreFullException e)
		{
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e)
		{
			e.printStackTrace();
		} catch (RecordStoreException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				dataStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}
	}

	/**
	 * Returns true only when the music data store reports strictly more free bytes than
	 * requiredSpace. The store is created if absent, and a record store error leaves the result
	 * false.
	 */
	public static boolean hasMusicSpace(int requiredSpace)
	{
		boolean hasSpace = false;
		RecordStore dataStore = null;

		try
		{
			dataStore = RecordStore.openRecordStore("audMusicData", true);
			hasSpace = dataStore.getSizeAvailable() > requiredSpace;
		} catch (RecordStoreFullException e)
		{
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e)
		{
			e.printStackTrace();
		} catch (RecordStoreException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				dataStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}

		return hasSpace;
	}

	/**
	 * Finds the local entry of the given type whose stored name equals name, then empties its
	 * model and use records instead of deleting them. The info record is kept, so record ids
	 * across the three stores stay aligned and the entry's name, rating and number remain
	 * readable. When nothing matches, nothing changes.
	 */
	public static void removeItem(int type, String name)
	{
		RecordStore localStore = null;
		RecordStore infoStore = null;
		RecordStore useStore = null;

		try
		{
			if (type == 0)
			{
				localStore = RecordStore.openRecordStore("auHatModLocal", true);
				infoStore = RecordStore.openRecordStore("auHatInfo", true);
				useStore = RecordStore.openRecordStore("auHatUse", true);
			} else if (type == 1)
			{
				localStore = RecordStore.openRecordStore("auCoatModLocal", true);
				infoStore = RecordStore.openRecordStore("auCoatInfo", true);
				useStore = RecordStore.openRecordStore("auCoatUse", true);
			} else if (type == 2)
			{
				localStore = RecordStore.openRecordStore("auTrousersModLocal", true);
				infoStore = RecordStore.openRecordStore("auTrousersInfo", true);
				useStore = RecordStore.openRecordStore("auTrousersUse", true);
			} else if (type == 3)
			{
				localStore = RecordStore.openRecordStore("auShoesModLocal", true);
				infoStore = RecordStore.openRecordStore("auShoesInfo", true);
				useStore = RecordStore.openRecordStore("auShoesUse", true);
			}

			int count = infoStore.getNumRecords();
			int recordId = 0;

			for (int i = 1; i <= count; i++)
			{
				byte[] data = infoStore.getRecord(i);
				String infoText = new String(data);
				String itemName = infoText.substring(0, infoText.indexOf("|"));
				// As in saveItem, the last record whose stored name equals name wins.
				if (name.equals(itemName))
					recordId = i;
			}

			if (recordId > 0)
			{
				// Storing zero bytes keeps the record id in place. Reading the record later yields
				// null, which loadItemByName and deleteAuditionItem treat as no data.
				localStore.setRecord(recordId, new byte[0], 0, 0);
				useStore.setRecord(recordId, new byte[0], 0, 0);
			}
		} catch (RecordStoreFullException e)
		{
		} catch (RecordStoreNotFoundException e)
		{
		} catch (RecordStoreException e)
		{
		} finally
		{
			try
			{
				localStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				useStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}
	}

	/**
	 * Returns how many records the audition Mod store for a type and mode holds, or 0 when the
	 * store is missing or another record store error occurs.
	 */
	public static int countAuditionRecords(int type, int mode)
	{
		RecordStore store = null;

		try
		{
			if (mode == 0)
			{
				if (type == 0)
					store = RecordStore.openRecordStore("auditionHatMod", false);
				else if (type == 1)
					store = RecordStore.openRecordStore("auditionCoatMod", false);
				else if (type == 2)
					store = RecordStore.openRecordStore("auditionTrousersMod", false);
				else if (type == 3)
					store = RecordStore.openRecordStore("auditionShoesMod", false);
			} else if (mode == 1)
				if (type == 0)
					store = RecordStore.openRecordStore("auditionHatModw", false);
				else if (type == 1)
					store = RecordStore.openRecordStore("auditionCoatModw", false);
				else if (type == 2)
					store = RecordStore.openRecordStore("auditionTrousersModw", false);
				else if (type == 3)
					store = RecordStore.openRecordStore("auditionShoesModw", false);

			return store.getNumRecords();
		} catch (RecordStoreFullException e)
		{
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e)
		{
			e.printStackTrace();
		} catch (RecordStoreException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				store.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}

		return 0;
	}

	/**
	 * Deletes the first music entry whose id, the field after the third separator, equals
	 * selectedTrack, removing that record id from both the info and data stores. Returns 1 on
	 * deletion, 2 when no record matched, and 0 on a record store error.
	 */
	public static int removeMusicTrack(int selectedTrack)
	{
		RecordStore infoStore = null;
		RecordStore dataStore = null;
		// Stays 2 unless a record store error occurs; a deletion returns 1 at once.
		int result = 2;

		try
		{
			infoStore = RecordStore.openRecordStore("audMusicInfow", false);
			dataStore = RecordStore.openRecordStore("audMusicData", false);
			int recordCount = infoStore.getNumRecords();

			for (int i = 1; i <= recordCount; i++)
			{
				// Entries are visited in enumeration order through recordIdAt because earlier
				// deletions leave gaps in the ids.
				int targetRecord = recordIdAt(infoStore, i);
				byte[] bufferData = infoStore.getRecord(targetRecord);
				String infoText = new String(bufferData);
				int startIndex = infoText.indexOf("|") + 1;
				int endIndex = infoText.indexOf("|", startIndex);
				int nextStart = endIndex + 1;
				int nextEnd = infoText.indexOf("|", nextStart);
				int lastStart = nextEnd + 1;
				String id = infoText.substring(lastStart, infoText.length());
				int trackId = Integer.parseInt(id);

				// The method returns as soon as one entry is deleted, so a call removes at most
				// one entry with that id.
				if (selectedTrack == trackId)
				{
					infoStore.deleteRecord(targetRecord);
					dataStore.deleteRecord(targetRecord);
					return 1;
				}
			}
		} catch (RecordStoreFullException e)
		{
			e.printStackTrace();
			result = 0;
		} catch (RecordStoreNotFoundException e)
		{
			e.printStackTrace();
			result = 0;
		} catch (RecordStoreException e)
		{
			e.printStackTrace();
			result = 0;
		} finally
		{
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				dataStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}

		return result;
	}

	/**
	 * Builds one MusicTrack per stored music entry, in enumeration order, holding its title, its
	 * id and its 1-based position as index. Returns null if any info record is empty, if a store
	 * is missing, or on another record store error; an empty store gives an empty array.
	 */
	public static MusicTrack[] loadMusicTracks()
	{
		RecordStore infoStore = null;
		RecordStore dataStore = null;
		MusicTrack[] outArray = null;

		try
		{
			dataStore = RecordStore.openRecordStore("audMusicData", false);
			infoStore = RecordStore.openRecordStore("audMusicInfow", false);
			int count = infoStore.getNumRecords();
			outArray = new MusicTrack[count];

			for (int i = 1; i <= count; i++)
			{
				int targetRecord = recordIdAt(infoStore, i);
				byte[] infoData = infoStore.getRecord(targetRecord);

				if (infoData == null)
					return null;
				else
				{
					MusicTrack track = new MusicTrack();
					String dataBuffer = new String(infoData);
					int startIdx = dataBuffer.indexOf("|") + 1;
					int endIdx = dataBuffer.indexOf("|", startIdx);
					int nextStart = endIdx + 1;
					int nextEnd = dataBuffer.indexOf("|", nextStart);
					String title = dataBuffer.substring(startIdx, endIdx);
					// The id runs from after the third separator to the end; for "3|Song|120|42",
					// nextEnd is 10 and the id is 42.
					String idText = dataBuffer.substring(nextEnd + 1, dataBuffer.length());
					track.setTitle(title);
					int id = Integer.parseInt(idText);
					track.setId(id);
					// The stored index is the position, not the record id, which is the form
					// loadMusicTrack expects.
					track.setIndex(i);
					outArray[i - 1] = track;
				}
			}

			return outArray;
		} catch (RecordStoreFullException e)
		{
		} catch (RecordStoreNotFoundException e)
		{
		} catch (RecordStoreException e)
		{
		} finally
		{
			try
			{
				dataStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}

		return null;
	}

	/**
	 * Reports whether any audition info record for a type and mode carries the item number, read
	 * six characters after the first separator as in deleteAuditionItem. Stops at the first match,
	 * and gives false when the store is missing or another record store error occurs.
	 */
	public static boolean containsItemNumber(int number, int type, int mode)
	{
		RecordStore infoStore = null;

		try
		{
			if (mode == 0)
			{
				if (type == 0)
					infoStore = RecordStore.openRecordStore("audHatName", false);
				else if (type == 1)
					infoStore = RecordStore.openRecordStore("audCoatName", false);
				else if (type == 2)
					infoStore = RecordStore.openRecordStore("auTrousersName", false);
				else if (type == 3)
					infoStore = RecordStore.openRecordStore("auShoesName", false);
			} else if (mode == 1)
				if (type == 0)
					infoStore = RecordStore.openRecordStore("audHatNamew", false);
				else if (type == 1)
					infoStore = RecordStore.openRecordStore("audCoatNamew", false);
				else if (type == 2)
					infoStore = RecordStore.openRecordStore("auTrousersNamew", false);
				else if (type == 3)
					infoStore = RecordStore.openRecordStore("auShoesNamew", false);

			int recordCount = infoStore.getNumRecords();

			for (int i = 1; i <= recordCount; i++)
			{
				int targetRecord = recordIdAt(infoStore, i);
				byte[] bufferData = infoStore.getRecord(targetRecord);
				String infoText = new String(bufferData);
				int startIdx = infoText.indexOf("|") + 6;
				int endIdx = infoText.length();
				String itemText = infoText.substring(startIdx, endIdx);
				int itemNum = Integer.parseInt(itemText);

				if (number == itemNum)
					return true;
			}

			return false;
		} catch (RecordStoreFullException e)
		{
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e)
		{
			e.printStackTrace();
		} catch (RecordStoreException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}

		return false;
	}

	/**
	 * Reports whether any music entry has id trackNumber, the field after the third separator of
	 * category|title|rate|id, returning at the first match. A missing store or another record
	 * store error gives false.
	 */
	public static boolean containsMusicNumber(int trackNumber)
	{
		RecordStore infoStore = null;

		try
		{
			infoStore = RecordStore.openRecordStore("audMusicInfow", false);
			int recordCount = infoStore.getNumRecords();

			for (int i = 1; i <= recordCount; i++)
			{
				int targetRecord = recordIdAt(infoStore, i);
				byte[] bufferData = infoStore.getRecord(targetRecord);
				String infoText = new String(bufferData);
				int startIdx = infoText.indexOf("|") + 1;
				int endIdx = infoText.indexOf("|", startIdx);
				int nextStart = endIdx + 1;
				int nextEnd = infoText.indexOf("|", nextStart);
				int nextStart2 = nextEnd + 1;
				int entryLength = infoText.length();
				String numText = infoText.substring(nextStart2, entryLength);
				int numberValue = Integer.parseInt(numText);

				if (trackNumber == numberValue)
					return true;
			}

			return false;
		} catch (RecordStoreFullException e)
		{
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e)
		{
			e.printStackTrace();
		} catch (RecordStoreException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}

		return false;
	}

	/**
	 * Saves the playing state as the text selectedSongId|totalDuration in a store that holds a
	 * single record. Any exception, whether from the record store or not, is printed and ignored.
	 */
	public static void saveMusicInfoPlay(int selectedSongId, int totalDuration)
	{
		RecordStore infoStore = null;

		try
		{
			infoStore = RecordStore.openRecordStore("audMusicInfoPlayw", true);
			byte[] infoBytes = new StringBuffer().append(selectedSongId).append("|").append(totalDuration).toString().getBytes();

			// An empty store gets the record appended. Otherwise record id 1, the id the first add
			// to a new store receives, is overwritten.
			if (infoStore.getNumRecords() <= 0)
				infoStore.addRecord(infoBytes, 0, infoBytes.length);
			else
				infoStore.setRecord(1, infoBytes, 0, infoBytes.length);
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}
	}

	/**
	 * Reads the saved playing state back from the first enumerated record: the number before the
	 * separator, the selected song, becomes the index and the number after it becomes the play
	 * state. For "7|215" the track gets index 7 and play state 215. Returns null when there is no
	 * record, the store is missing, or another record store error occurs.
	 */
	public static MusicTrack loadMusicInfoPlay()
	{
		RecordStore infoStore = null;
		MusicTrack track = null;

		try
		{
			infoStore = RecordStore.openRecordStore("audMusicInfoPlayw", false);
			// With no record, position 1 maps to id 0, and getRecord then throws
			// InvalidRecordIDException, which the last catch turns into a null result.
			int targetRecord = recordIdAt(infoStore, 1);
			byte[] infoData = infoStore.getRecord(targetRecord);

			if (infoData == null)
				return null;
			else
			{
				track = new MusicTrack();
				String dataBuffer = new String(infoData);
				String idText = dataBuffer.substring(0, dataBuffer.indexOf("|"));
				String timeText = dataBuffer.substring(dataBuffer.indexOf("|") + 1, dataBuffer.length());
				int songId = Integer.parseInt(idText);
				int totalDuration = Integer.parseInt(timeText);
				track.setIndex(songId);
				track.setPlayState(totalDuration);
			}
		} catch (RecordStoreFullException e)
		{
		} catch (RecordStoreNotFoundException e)
		{
		} catch (RecordStoreException e)
		{
		} finally
		{
			try
			{
				infoStore.closeRecordStore();
			} catch (Exception exception)
			{
			}
		}

		return track;
	}

	/**
	 * Resets the shared recordCount; the static initializer runs it once when the class loads.
	 */
	public static void cinitclone()
	{
		recordCount = 0;
	}

	/**
	 * Resets recordCount to 0, with the same effect as cinitclone.
	 */
	public static void clears()
	{
		recordCount = 0;
	}

	/**
	 * Runs once at class load: Static.regClass(12) first, then the recordCount reset.
	 */
	static
	{
		Static.regClass(12);
		cinitclone();
	}
}
