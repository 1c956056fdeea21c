/*
 * Groups the slot, rectangles, matrices and gravity for one placed item, and keeps an integer
 * rounded copy of the source rectangle in step with it.
 */
package jalrino;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class RectBounds
{
	//
	// RectBounds public data members
	//

	public int slot;

	public RectF sourceRect;
	/**
	 * Allocated in the initializer, which runs before either constructor body, so round() has a
	 * target to write into.
	 */
	public Rect roundedBounds		= new Rect();
	public RectF clipRect;
	public RectF marginRect;
	public RectF contentRect;
	public RectF startRect;
	public RectF endRect;

	public Matrix transform;
	public Matrix outerTransform;
	public Matrix innerTransform;

	public int gravity;

	//
	// RectBounds public methods
	//

	public void updateSource(RectF source)
	{
		// Copies into the existing object, which the constructor stored by reference, so the
		// caller's RectF changes too; sourceRect must be non-null.
		sourceRect.set(source);
		// Each edge is rounded to the nearest integer, so left 10.4 and top 2.6 become 10 and 3.
		sourceRect.round(roundedBounds);
	}

	//
	// RectBounds constructor
	//

	public RectBounds( int slot, RectF source, RectF clip, RectF margin,
					   Matrix transform,
					   int gravity, RectF contentRect)
	{
		this.slot			= slot;

		this.sourceRect		= source;
		this.sourceRect.round(roundedBounds);
		this.clipRect		= clip;
		this.marginRect		= margin;
		this.transform		= transform;
		this.gravity		= gravity;
		this.contentRect	= contentRect;
	}

	/**
	 * Unlike the shorter constructor, this one also sets startRect, endRect, innerTransform and
	 * outerTransform, which the other leaves null.
	 */
	public RectBounds( int slot, RectF source, RectF clip, RectF margin,
					   RectF start, RectF end,
					   Matrix transform, Matrix innerTransform, Matrix outerTransform,
					   int gravity, RectF contentRect)
	{
		this.slot			= slot;

		this.sourceRect		= source;
		this.sourceRect.round(roundedBounds);
		this.clipRect		= clip;
		this.marginRect		= margin;
		this.startRect		= start;
		this.endRect		= end;

		this.transform		= transform;
		this.innerTransform = innerTransform;
		this.outerTransform = outerTransform;
		this.gravity		= gravity;
		this.contentRect	= contentRect;
	}
}
