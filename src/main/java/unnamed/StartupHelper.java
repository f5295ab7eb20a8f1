/*
 * Loads the item and track catalog into ItemCatalog the first time one is made.
 */
package unnamed;

import java.util.Vector;

public class StartupHelper
{
	/**
	 * Reads /catalog/items.txt (name|slot|rated|number, with each item's model image at
	 * /model/number.png) and /catalog/tracks.txt (category|title|rate|id), once, while
	 * ItemCatalog.items is still null.
	 */
	public StartupHelper()
	{
		if (ItemCatalog.items != null)
			return;

		Vector entries = entries("/catalog/tracks.txt");
		MusicTrack[] tracks = new MusicTrack[entries.size()];

		for (int i = 0; i < tracks.length; i++)
		{
			String[] fields = (String[]) entries.elementAt(i);
			MusicTrack track = new MusicTrack();
			track.setCategory(Integer.parseInt(fields[0]));
			track.setTitle(fields[1]);
			track.setRate(Integer.parseInt(fields[2]));
			track.setId(Integer.parseInt(fields[3]));
			tracks[i] = track;
		}

		entries = entries("/catalog/items.txt");
		ClothingItem[] items = new ClothingItem[entries.size()];

		for (int i = 0; i < items.length; i++)
		{
			String[] fields = (String[]) entries.elementAt(i);
			ClothingItem item = new ClothingItem();
			item.setName(fields[0]);
			item.setSlot(Integer.parseInt(fields[1]));
			item.setRated(fields[2]);
			item.setNumber(Integer.parseInt(fields[3]));
			item.modelData = ResourceLoader.read("/model/" + fields[3] + ".png");
			items[i] = item;
		}

		ItemCatalog.tracks = tracks;
		ItemCatalog.items = items;
	}

	// Splits each non-empty line of a catalog resource into its four fields
	private static Vector entries(String name)
	{
		String text = new String(ResourceLoader.read(name));
		Vector entries = new Vector();
		int lineStart = 0;

		while (lineStart < text.length())
		{
			int lineEnd = text.indexOf('\n', lineStart);

			if (lineEnd < 0)
				lineEnd = text.length();

			String line = text.substring(lineStart, lineEnd).trim();
			lineStart = lineEnd + 1;

			if (line.length() == 0)
				continue;

			String[] fields = new String[4];
			int fieldStart = 0;

			for (int i = 0; i < 3; i++)
			{
				int fieldEnd = line.indexOf('|', fieldStart);
				fields[i] = line.substring(fieldStart, fieldEnd);
				fieldStart = fieldEnd + 1;
			}

			fields[3] = line.substring(fieldStart);
			entries.addElement(fields);
		}

		return entries;
	}
}
