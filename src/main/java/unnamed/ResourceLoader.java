/*
 * Reads the packaged resources: an item's data image and a track's music.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader
{
	public byte[] loadItemData(int number)
	{
		return read("/item/" + number + ".png");
	}

	public byte[] loadMusicData(int id)
	{
		return read("/music/" + id + ".mid");
	}

	/**
	 * Returns the bytes of a packaged resource, or null when there is none or it cannot be read.
	 */
	static byte[] read(String name)
	{
		InputStream in = ResourceLoader.class.getResourceAsStream(name);

		if (in == null)
			return null;

		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int count;

			while ((count = in.read(buffer)) > 0)
				out.write(buffer, 0, count);

			return out.toByteArray();
		} catch (IOException e)
		{
			return null;
		} finally
		{
			try
			{
				in.close();
			} catch (IOException exception)
			{
			}
		}
	}
}
