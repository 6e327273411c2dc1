package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A PersistentList is a linked list of elements that never changes. That is, you can't add or remove
 * any elements, and there's no way to modify an existing list after it's created.
 * Removing or replacing items returns a new PersistentList with the modifications.
 */
@SuppressWarnings("unchecked")
public final class PersistentList<E> implements Iterable<E> {
    // the singleton instance of the empty list
    public static final PersistentList<Object> EMPTY = new PersistentList<>();

    // this list plus all links following this one
    public final int size;

    // the first item in this list
    public final E head;

    // the rest of the list after head
    public final PersistentList<E> tail;

    /**
     * Returns the empty list.
     */
    public static <E> PersistentList<E> empty() {
        // One shared empty instance serves every element type; the cast holds because EMPTY stores
        // no elements.
        return (PersistentList<E>) EMPTY;
    }

    public PersistentList() {
        this.size = 0;
        this.head = null;
        this.tail = null;
    }

    /**
     * Size is the tail's size plus one, so prepending to a 2-element list gives 3; a null tail
     * throws NullPointerException.
     */
    public PersistentList(E head, PersistentList<E> tail) {
        this.head = head;
        this.tail = tail;
        this.size = tail.size + 1;
    }

    public static int sizeOf(PersistentList m) {
        return m.size;
    }

    /**
     * Returns a new list with m as the head and this list as the tail.
     */
    public PersistentList<E> prepend(E m) {
        return new PersistentList<>(m, this);
    }

    public PersistentList<E> removeAt(int i) {
        // This removes the element at position i; the nodes before it are copied and the rest is
        // shared.
        if (i < 0 || i >= size) throw new IndexOutOfBoundsException();
        return i == 0 ? tail : new PersistentList<>(head, tail.removeAt(i - 1));
    }

    public E get(int i) {
        if (i < 0 || i >= size) throw new IndexOutOfBoundsException();
        try {
            return iteratorFrom(i).next();
        } catch (NoSuchElementException e) {
            throw new IndexOutOfBoundsException("Index: " + i);
        }
    }

    /**
     * Returns a Collection-like size for this PersistentList.
     */
    public int size() {
        return size;
    }

    @Override
    public Iterator<E> iterator() {
        return iteratorFrom(0);
    }

    public final Iterator<E> iteratorFrom(int i) {
        return new NodeIterator<>(skip(i));
    }

    public static class NodeIterator<E> implements Iterator<E> {
        public PersistentList<E> current;

        public NodeIterator(PersistentList<E> current) {
            this.current = current;
        }

        @Override
        public boolean hasNext() {
            // Iteration ends at the empty list, whose head and tail are null.
            return sizeOf(current) > 0;
        }

        @Override
        public E next() {
            E value = current.head;
            current = current.tail;
            return value;
        }

        @Override
        public void remove() {
            // Lists never change, so removal through an iterator is refused.
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Returns the n-th tail of this list, i.e. the result of killing n
     * items off the head of this list.
     */
    public final PersistentList<E> skip(int n) {
        // n equal to size is allowed and yields the empty list at the end; recursion goes n calls
        // deep.
        if (n < 0 || n > size) {
            throw new IndexOutOfBoundsException();
        } else if (n == 0) {
            return this;
        } else {
            return tail.skip(n - 1);
        }
    }

    /**
     * Returns a new list with value elided from this list.
     */
    public final PersistentList<E> removeValue(Object value) {
        if (size == 0) {
            return this;
        } else if (head.equals(value)) {
            return tail;
        } else {
            PersistentList<E> newTail = tail.removeValue(value);
            // If nothing was removed further down, this same instance comes back; otherwise only
            // the nodes before the match are copied and the rest is shared.
            return newTail == tail ? this : new PersistentList<>(head, newTail);
        }
    }
}
