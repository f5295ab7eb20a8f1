/*
 * The catalog of items and music tracks, filled by StartupHelper.
 */
package unnamed;

public final class ItemCatalog
{
	public static ClothingItem[] items;
	public static MusicTrack[] tracks;
}
