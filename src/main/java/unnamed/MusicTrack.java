/*
 * One music track: its info fields (category|title|rate|id), its position, its playing state and
 * its music bytes.
 */
package unnamed;

public class MusicTrack
{
	private String title;
	private int id;
	/**
	 * 1-based position of the track in the order loadMusicTracks returns; loadMusicInfoPlay also
	 * puts the first value given to saveMusicInfoPlay here.
	 */
	private int index;
	/**
	 * Set only through loadMusicInfoPlay in the shown code, from the second value given to
	 * saveMusicInfoPlay.
	 */
	private int playState;
	private int category;
	private int rate;
	private byte[] data;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getPlayState()
	{
		return playState;
	}

	public void setPlayState(int playState)
	{
		this.playState = playState;
	}

	public int getCategory()
	{
		return category;
	}

	public void setCategory(int category)
	{
		this.category = category;
	}

	public int getRate()
	{
		return rate;
	}

	public void setRate(int rate)
	{
		this.rate = rate;
	}

	public byte[] getData()
	{
		return data;
	}

	/**
	 * Keeps the given array itself, so later changes by the caller show through getData.
	 */
	public void setData(byte[] data)
	{
		this.data = data;
	}
}
