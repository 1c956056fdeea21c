package geometry;

import base.BaseWrapper;

public class CosineBlend extends BaseWrapper
{
	//
	// CosineBlend public class constants
	//

	public static final double cos45Degrees = Math.cos(Math.toRadians(45.0));	// cos(45 degrees)

	//
	// CosineBlend static methods
	//

	public static float blendByCosine(float x1, float x2, boolean transition)	// Returns x1 + x2 * (1 - cos(45 degrees)) when transition == true,
	{																			// and simply returns x1 when transition == false
		if (transition)
		{
			// The compound assignment narrows the double result back to float; x1 = 10, x2 = 100
			// gives about 39.29.
			x1 += x2 * (1.0 - cos45Degrees);
		}

		return x1;
	}


	//
	// CosineBlend protected methods
	//

	protected CosineBlend()
	{
		super(null);
	}
}
