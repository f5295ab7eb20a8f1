/*
 * Keeps the ids of the classes that have registered themselves when they loaded.
 */
package unnamed;

import java.util.Vector;

public final class Static
{
	static final Vector registered = new Vector();

	public static void regClass(int id)
	{
		registered.addElement(new Integer(id));
	}
}
