/*
 * Unit tests for IterableLinkedMap's order, iterators, removal, equality and duplicate keys. Each
 * test builds a small map through the helper and checks results only through toString, size, head,
 * tail, findNode and the iterators, so these calls fix the behaviour the tests expect.
 */
package collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;
import java.util.Map.Entry;

import org.junit.Test;

public class IterableLinkedMapTest {

    /**
     * Values are the 1-based positions, so "a", "b", "c" map to 1, 2, 3.
     */
    private static IterableLinkedMap<String, Integer> map(String... keys) {
        IterableLinkedMap<String, Integer> map = new IterableLinkedMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.append(keys[i], i + 1);
        }
        return map;
    }

    @Test
    public void keepsInsertionOrderAndIteratorsSurviveRemoval() {
        IterableLinkedMap<String, Integer> map = map("a", "b", "c", "d");
        assertEquals("[a=1, b=2, c=3, d=4]", map.toString());

        Iterator<Entry<String, Integer>> ascending = map.iterator();
        IterableLinkedMap<String, Integer>.ForwardIterator forward = map.forwardIterator();
        assertEquals("a", ascending.next().getKey());
        assertEquals("a", forward.next().getKey());

        // The pending node of the range iterator and the current node of the forward one go.
        assertEquals(Integer.valueOf(2), map.remove("b"));
        assertEquals(Integer.valueOf(1), map.remove("a"));

        // Both iterators continue at the first node still present rather than failing or returning
        // a removed entry.
        assertEquals("c", ascending.next().getKey());
        assertEquals("c", forward.next().getKey());
        assertEquals(2, map.size);
        assertEquals("[c=3, d=4]", map.toString());
    }

    @Test
    public void rangeIteratorsStopAtTheirCapturedEnd() {
        IterableLinkedMap<String, Integer> map = map("a", "b", "c");
        Iterator<Entry<String, Integer>> ascending = map.iterator();
        // Appended after iterator() was made, so the ascending iterator, which stops at its
        // captured end, never reaches x.
        map.append("x", 9);
        map.remove("c");    // the end shrinks to b
        assertEquals("a", ascending.next().getKey());
        assertEquals("b", ascending.next().getKey());
        assertFalse(ascending.hasNext());

        // A descending iterator made from the current tail and head does see x, giving "xba".
        IterableLinkedMap.DescendingIterator<String, Integer> descending =
                new IterableLinkedMap.DescendingIterator<>(map.tail, map.head);
        StringBuilder keys = new StringBuilder();
        while (descending.hasNext()) {
            keys.append(descending.next().getKey());
        }
        assertEquals("xba", keys.toString());
    }

    @Test
    public void removingTheOnlyNodeEmptiesMapAndIterators() {
        IterableLinkedMap<String, Integer> map = map("a");
        Iterator<Entry<String, Integer>> ascending = map.iterator();
        IterableLinkedMap<String, Integer>.ForwardIterator forward = map.forwardIterator();
        forward.next();
        map.remove("a");
        // Both iterators report nothing left once the only node has gone.
        assertFalse(ascending.hasNext());
        assertFalse(forward.hasNext());
        assertNull(map.head);
        assertNull(map.tail);
        // Removing an absent key returns null instead of throwing.
        assertNull(map.remove("a"));
        assertEquals("[]", map.toString());
    }

    @Test
    public void equalityIsPositionalAndEntriesAreReadOnly() {
        assertEquals(map("a", "b"), map("a", "b"));
        assertEquals(map("a", "b").hashCode(), map("a", "b").hashCode());
        IterableLinkedMap<String, Integer> swapped = new IterableLinkedMap<>();
        swapped.append("b", 2);
        swapped.append("a", 1);
        // Same entries in another order are unequal, so equality depends on position.
        assertNotEquals(map("a", "b"), swapped);
        assertNotEquals(map("a", "b"), map("a"));
        assertNull(map("a").findNode(null));
        // Reaching the next line means setValue did not throw, and the test fails there.
        try {
            map("a").head.setValue(5);
            assertTrue("setValue must throw", false);
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void duplicateKeysActOnTheFirst() {
        IterableLinkedMap<String, Integer> map = map("a", "b");
        // A duplicate key is appended as a second node, not merged; remove takes the first and
        // leaves 7 findable.
        map.append("a", 7);
        assertEquals(Integer.valueOf(1), map.remove("a"));
        assertEquals(Integer.valueOf(7), map.findNode("a").value);
    }
}
