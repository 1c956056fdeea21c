/*
 * Checks that blendByCosine changes the value only when its flag is true, and that cos45Degrees
 * equals the square root of 0.5.
 */
package geometry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CosineBlendTest {

    @Test
    public void blendsOnlyInTransition() {
        assertEquals(39.29f, CosineBlend.blendByCosine(10f, 100f, true), 0.01f);
        assertEquals(10f, CosineBlend.blendByCosine(10f, 100f, false), 0f);
        assertEquals(Math.sqrt(0.5), CosineBlend.cos45Degrees, 1e-12);
    }
}
