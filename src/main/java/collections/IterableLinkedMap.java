/*
 * Insertion-ordered key-value list of doubly linked Node entries, with linear lookup by key and
 * traversal from head to tail. append adds at the tail without checking for an existing key, so a
 * key can appear twice and findNode and remove act only on the first match. Every iterator from
 * iterator() or forwardIterator() is registered in a weak map, and remove notifies each one before
 * unlinking a node so it can step over the removed entry. Entries cannot be changed in place.
 */
package collections;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class IterableLinkedMap<K, V> implements Iterable<Entry<K, V>> {

    /**
     * head and tail are both null when the map is empty; append and remove keep them in step.
     */
    public Node<K, V> head;
    public Node<K, V> tail;
    // Used to track iterators of this map.
    public WeakHashMap<RemovalCallback<K, V>, Boolean> iterators = new WeakHashMap<>();
    /**
     * Incremented by append and decremented by remove only when a node is found.
     */
    public int size = 0;

    /**
     * Sizes are compared first, then entries pairwise in list order, so [a=1, b=2] and [b=2, a=1]
     * have equal sizes but are unequal at the first pair.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof IterableLinkedMap))
            return false;

        IterableLinkedMap<K, V> otherMap = (IterableLinkedMap<K, V>) obj;
        if (size != otherMap.size)
            return false;

        Iterator<Entry<K, V>> thisIterator = iterator();
        Iterator<Entry<K, V>> otherIterator = otherMap.iterator();
        while (thisIterator.hasNext() && otherIterator.hasNext()) {
            Entry<K, V> currentEntry = thisIterator.next();
            Entry<K, V> otherEntry = otherIterator.next();

            if ((currentEntry == null && otherEntry != null) || (currentEntry != null && !currentEntry.equals(otherEntry))) {
                return false;
            }
        }

        // When sizes match both iterators end together; this check catches any difference in how
        // far each ran.
        return !(thisIterator.hasNext() || otherIterator.hasNext());
    }

    /**
     * Scans from head and returns the first node whose key equals k, or null; stored keys must be
     * non-null because equals is called on them.
     */
    public Node<K, V> findNode(K k) {
        Node<K, V> currentNode = head;
        while (currentNode != null && !currentNode.key.equals(k)) {
            currentNode = currentNode.next;
        }
        return currentNode;
    }

    /**
     * On an empty map the node becomes both head and tail; appending a key twice leaves two nodes
     * and raises size by two.
     */
    public Node<K, V> append(K k, V v) {
        Node<K, V> newNode = new Node<>(k, v);
        size++;
        if (tail == null) {
            head = newNode;
            tail = head;
            return newNode;
        }

        tail.next = newNode;
        newNode.prev = tail;
        tail = newNode;
        return newNode;
    }

    /**
     * The registered value is unused; registration only lets remove notify the iterator.
     */
    public ForwardIterator forwardIterator() {
        ForwardIterator iter = new ForwardIterator();
        this.iterators.put(iter, false);
        return iter;
    }

    @Override
    public int hashCode() {
        // A sum of entry hashes, so it does not depend on order, although equals does.
        int hashCode = 0;
        for (Entry<K, V> pair : this) {
            hashCode += pair.hashCode();
        }
        return hashCode;
    }

    @Override
    public Iterator<Entry<K, V>> iterator() {
        // The end node is fixed now, so this iterator does not reach entries appended later;
        // forwardIterator follows next links and does.
        AscendingIterator<K, V> iter = new AscendingIterator<>(head, tail);
        this.iterators.put(iter, false);
        return iter;
    }

    /**
     * Returns null when no node has key k.
     */
    public V remove(K k) {
        Node<K, V> toRemove = findNode(k);
        if (toRemove == null) {
            return null;
        }

        size--;

        // Iterators are notified before unlinking, so they can still follow the removed node's
        // prev and next links to a neighbour.
        if (!this.iterators.isEmpty()) {
            for (RemovalCallback<K, V> iter : this.iterators.keySet()) {
                iter.onNodeRemoved(toRemove);
            }
        }

        // A null prev means the node was the head and a null next means it was the tail; removing
        // the only node leaves head and tail both null.
        if (toRemove.prev != null) {
            toRemove.prev.next = toRemove.next;
        } else {
            this.head = toRemove.next;
        }

        if (toRemove.next != null) {
            toRemove.next.prev = toRemove.prev;
        } else {
            this.tail = toRemove.prev;
        }

        toRemove.next = null;
        toRemove.prev = null;
        return toRemove.value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        Iterator<Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

    /**
     * 用于描述链表中的节点的类。
     *
     * @param <K> 节点中存储的键的类型。
     * @param <V> 节点中存储的值的类型。
     */
    public static class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Node<K, V> next;
        public Node<K, V> prev;

        public Node(K k, V v) {
            this.key = k;
            this.value = v;
        }


        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }

            Node<?, ?> otherNode = (Node<?, ?>) obj;
            // Key and value are compared with equals, so a null key or value here throws.
            return this.key.equals(otherNode.key) && this.value.equals(otherNode.value);
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public int hashCode() {
            // XOR of key and value hashes; for example key hash 5 and value hash 3 give 6.
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public V setValue(V v) {
            // key and value are final, so a value can only be changed by remove followed by
            // append.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    /**
     * 用于在不同迭代器中处理节点删除的接口。
     *
     * @param <K> 节点中键的类型。
     * @param <V> 节点中值的类型。
     */
    public interface RemovalCallback<K, V> {
        /**
         * 在节点从映射中移除之前通知迭代器。
         *
         * @param node 被删除的节点。
         */
        void onNodeRemoved(Node<K, V> node);
    }

    /**
     * Follows next links from the current head; lastNode is the node last returned and notStarted
     * means next() has not run or the iterator was reset to the head.
     */
    public class ForwardIterator implements Iterator<Entry<K, V>>, RemovalCallback<K, V> {

        public Node<K, V> lastNode;

        public boolean notStarted = true;

        @Override
        public boolean hasNext() {
            if (notStarted) {
                return head != null;
            }
            return lastNode != null && lastNode.next != null;
        }

        @Override
        public Entry<K, V> next() {
            if (notStarted) {
                notStarted = false;
                lastNode = head;
            } else {
                lastNode = lastNode != null ? lastNode.next : null;  // 如果 lastNode 为 null，则将其设置为 null
            }
            return lastNode;
        }

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // Removing the node last returned steps lastNode back to its predecessor: in [a, b, c]
            // after b is returned, removing b sets lastNode to a, and next() then yields c.
            // Removing the head resets the iterator to the new head.
            if (node == lastNode) {
                lastNode = lastNode.prev;
                notStarted = lastNode == null;  // 如果 lastNode 成为 null，则将 notStarted 设置为 true
            }
        }
    }

    /**
     * Swaps the directions of AscendingIterator, so it follows prev links from its first node to
     * its end node.
     */
    public static class DescendingIterator<K, V> extends RangeIterator<K, V> {

        public DescendingIterator(Node<K, V> from, Node<K, V> to) {
            super(from, to);
        }

        @Override
        public Node<K, V> previousOf(Node<K, V> node) {
            return node.next;
        }

        @Override
        public Node<K, V> nextOf(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Follows next links from start to end inclusive.
     */
    public static class AscendingIterator<K, V> extends RangeIterator<K, V> {

        public AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        public Node<K, V> previousOf(Node<K, V> node) {
            return node.prev;
        }

        @Override
        public Node<K, V> nextOf(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * nextNode is the node to hand out next and lastNode the inclusive end of the range; a null
     * nextNode means the range is used up, and subclasses set the direction through nextOf and
     * previousOf.
     */
    public abstract static class RangeIterator<K, V> implements Iterator<Entry<K, V>>, RemovalCallback<K, V> {
        public Node<K, V> lastNode;
        public Node<K, V> nextNode;

        public RangeIterator(Node<K, V> start, Node<K, V> end) {
            this.lastNode = end;
            this.nextNode = start;
        }

        @Override
        public boolean hasNext() {
            return nextNode != null;
        }

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // Removing the only remaining node, which is both pending and the end, ends the
            // iteration.
            if (lastNode == node && node == nextNode) {
                nextNode = null;
                lastNode = null;
            }

            // A removed end node moves the end one step back, so the range shrinks instead of
            // running past it.
            if (lastNode == node) {
                lastNode = previousOf(lastNode);
            }

            // A removed pending node passes to its successor unless it was the end; ascending over
            // [a, b, c] with nextNode a, removing a makes nextNode b.
            if (nextNode == node) {
                nextNode = nextNode != lastNode && lastNode != null ? nextOf(nextNode) : null;
            }
        }

        @Override
        public Entry<K, V> next() {
            Node<K, V> result = nextNode;
            nextNode = advance();
            return result;
        }

        public final Node<K, V> advance() {
            // After the end node is handed out, no further step is taken, and next() gives null.
            if (nextNode != null && nextNode != lastNode && lastNode != null) {
                // Ascending over [a, b]: next() returns a and this gives b; next() then returns b,
                // and because b is the end the step gives null.
                return nextOf(nextNode);
            } else {
                return null;
            }
        }

        public abstract Node<K, V> previousOf(Node<K, V> node);

        public abstract Node<K, V> nextOf(Node<K, V> node);
    }
}
