/*
 * An example MIDlet that uses RecordStoreManager as the game does: it saves two catalog items to
 * an audition set, one wardrobe item and one track, prints what it reads back, and ends.
 */
package example;

import javax.microedition.midlet.MIDlet;

import unnamed.ClothingItem;
import unnamed.GameState;
import unnamed.ItemCatalog;
import unnamed.MusicTrack;
import unnamed.RecordStoreManager;
import unnamed.ResourceLoader;

public class ExampleMidlet extends MIDlet
{
	protected void startApp()
	{
		// saveAuditionItem takes its item from GameState.selectedItem, so each pass points it at
		// the next catalog item before saving to type 0, mode 0.
		for (int i = 0; i < 2; i++)
		{
			GameState.selectedItem = i;
			RecordStoreManager.saveAuditionItem(0, 0);
		}

		ClothingItem cap = ItemCatalog.items[0];
		// The use bytes come from the item image resource, while the model bytes are the ones the
		// catalog item already holds.
		byte[] useData = new ResourceLoader().loadItemData(cap.getNumber());
		RecordStoreManager.saveItem(0, cap.getName(), cap.getSlot(), cap.getNumber(), cap.getRated(), cap.modelData, useData);
		GameState.selectedTrack = 0;
		RecordStoreManager.saveMusicTrack();

		// Audition positions are 1-based, and the count is read again on each pass.
		for (int position = 1; position <= RecordStoreManager.countAuditionRecords(0, 0); position++)
		{
			ClothingItem item = RecordStoreManager.loadAuditionItem(position, 0, 0);
			System.out.println("audition " + position + ": " + item.getName() + ", rated " + item.getRated() + ", number " + item.getNumber() + ", " + item.modelData.length + " model bytes");
		}

		ClothingItem saved = RecordStoreManager.loadItem(0, cap.getName(), cap.getSlot());
		System.out.println("wardrobe: " + cap.getName() + ", rated " + saved.getRated() + ", " + saved.modelData.length + " model bytes");
		String[] titles = RecordStoreManager.loadMusicTitles();
		// Tracks are loaded by their 1-based position among saved tracks, not by id.
		MusicTrack track = RecordStoreManager.loadMusicTrack(1);
		System.out.println("music 1: " + titles[0] + ", category " + track.getCategory() + ", rate " + track.getRate() + ", " + track.getData().length + " data bytes");
		// Ends the MIDlet right after its one run, so pauseApp and destroyApp are left empty.
		notifyDestroyed();
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}
}
