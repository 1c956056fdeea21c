/*
 * Holds a fixed table of level values for indexes 0 to 23, and estimates how many bytes of memory
 * are still available by subtracting Java heap use and native heap use from the Java heap limit.
 */
package jalrino;

import android.os.Debug;

public class MemoryStats
{
	//
	// MemoryStats static fields
	//

	public static int levelMinusOne				= -1;
	public static int levelOne					= 1;
	public static int levelTwo					= 2;
	public static int levelThree				= 3;

	/**
	 * Java copies the int values into the array when the class initializes, so later assignments
	 * to the level fields do not change these entries.
	 */
	public static int[] levelTable = new int[] {		// Level value for each index
			levelMinusOne,								//		0
			levelTwo,									//		1
			levelThree,									//		2
			levelTwo,									//		3
			levelTwo,									//		4
			levelThree,									//		5
			levelThree,									//		6
			levelTwo,									//		7
			levelTwo,									//		8
			levelTwo,									//		9
			levelTwo,									//		10
			levelTwo,									//		11
			levelThree,									//		12
			levelThree,									//		13
			levelThree,									//		14
			levelTwo,									//		15
			levelThree,									//		16
			levelThree,									//		17
			levelThree,									//		18
			levelTwo,									//		19
			levelOne,									//		20
			levelOne,									//		21
			levelThree,									//		22
			levelTwo									//		23
	};

	//
	// MemoryStats static methods
	//

	public static double availableMemory()
	{
		// For a 256 MB limit, 64 MB total heap, 16 MB free and 20 MB native, this returns 256 - 48
		// - 20 = 188 MB in bytes; it can be negative.
		return Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) - Debug.getNativeHeapAllocatedSize();
	}
}
