/*
 * One wardrobe or audition item: its info fields (name|slot|rated|number) and its model and use
 * bytes.
 */
package unnamed;

public class ClothingItem
{
	public byte[] modelData;
	public byte[] useData;
	private String name;
	private int slot;
	private String rated;
	private int number;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getSlot()
	{
		return slot;
	}

	public void setSlot(int slot)
	{
		this.slot = slot;
	}

	public String getRated()
	{
		return rated;
	}

	public void setRated(String rated)
	{
		this.rated = rated;
	}

	public int getNumber()
	{
		return number;
	}

	public void setNumber(int number)
	{
		this.number = number;
	}
}
