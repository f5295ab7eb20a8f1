/*
 * The game's shared selections: the catalog item and track chosen, and the 1-based audition
 * position that nextAuditionItem reads next.
 */
package unnamed;

public final class GameState
{
	public static int auditionCursor = 1;
	public static int selectedItem;
	public static int selectedTrack;
}
