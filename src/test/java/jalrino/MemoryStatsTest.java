/*
 * Checks the static level table's length and a few of its entries, that availableMemory lies above
 * zero and no higher than the runtime's maximum heap, and that levelTable keeps its class-load
 * values when levelTwo is changed afterwards.
 */
package jalrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoryStatsTest {

    @Test
    public void levelTableAndAvailableMemory() {
        assertEquals(24, MemoryStats.levelTable.length);
        assertEquals(-1, MemoryStats.levelTable[0]);
        assertEquals(1, MemoryStats.levelTable[20]);
        assertEquals(2, MemoryStats.levelTable[23]);
        Runtime runtime = Runtime.getRuntime();
        assertTrue(MemoryStats.availableMemory() <= runtime.maxMemory());
        assertTrue(MemoryStats.availableMemory() > 0);
    }

    @Test
    public void tableKeepsTheValuesOfClassLoad() {
        // The static is saved and restored in finally, so later tests see the class-load value
        // even when the assertion fails.
        int saved = MemoryStats.levelTwo;
        MemoryStats.levelTwo = 42;
        try {
            assertEquals(2, MemoryStats.levelTable[1]);
        } finally {
            MemoryStats.levelTwo = saved;
        }
    }
}
