/*
 * Opens MIDP record stores for the game's code.
 */
package lib;

import javax.microedition.rms.RecordStoreException;

public final class RecordStore
{
	/**
	 * Returns the opened record store of that name, created when createIfNecessary is true; the
	 * platform's exceptions pass through to the caller.
	 */
	public static javax.microedition.rms.RecordStore apenRecordStore(String name, boolean createIfNecessary) throws RecordStoreException
	{
		return javax.microedition.rms.RecordStore.openRecordStore(name, createIfNecessary);
	}
}
