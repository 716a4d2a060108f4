/*
 * Implements a growable first-in-first-out queue over a ring buffer: head indexes the oldest
 * element and tail the next free slot, both wrapping through incrementIndex and decrementIndex.
 * Because head equals tail both when the buffer is empty and when it is full, a separate
 * QueueState field tells the two apart, and size, iteration and growth all consult it. Insertions
 * go only at the tail via add or offer, and removals happen at the head or at an arbitrary slot
 * through DequeIterator, which calls deleteAt. modCount rises on each add and head removal so a
 * live iterator can detect those changes.
 */
package com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class CircularDeque extends AbstractCollection implements PipelineQueue, Serializable, Cloneable {
    /**
     * Backing ring buffer; slots outside the head-to-tail range hold null, which DequeIterator
     * relies on to spot removal beneath it.
     */
    transient Object[] elements;
    /**
     * Index of the slot the next added element is written to, not of the last element.
     */
    transient int tail;
    /**
     * Index of the oldest element whenever the queue is non-empty.
     */
    transient int head;
    /**
     * Distinguishes Empty from Full when head equals tail; Normal otherwise.
     */
    transient QueueState state;
    /**
     * Counts adds and head removals; DequeIterator snapshots it to detect changes made outside the
     * iterator.
     */
    transient int modCount;

    public CircularDeque() {
        this(16);
    }

    public CircularDeque(int capacity) {
        super();
        this.elements = new Object[calculateCapacity(capacity)];
        tail = 0;
        head = 0;
        state = QueueState.Empty;
        modCount = 0;
    }

    private int calculateCapacity(int capacity) {
        // Rounds up to a power of two of at least 16 by shifting the highest bit of capacity-1
        // left once, e.g. 16 gives highestOneBit(15)=8 then 16, 17 gives 16 then 32, and 5 is
        // first raised to 16; if the shift overflows to zero or a negative value, the raw capacity
        // is used instead.
        int newCapacity = Integer.highestOneBit(Math.max(capacity, 16) - 1) << 1;
        if (newCapacity <= 0) {
            newCapacity = capacity;
        }

        return newCapacity;
    }

    // removes the element at pos, shifting the elements before it (true) or after it (false) into the gap
    final void deleteAt(int pos, boolean checkState) {
        // With checkState true, each element from pos back toward head moves one slot forward and
        // head advances, so slots after pos keep their indexes; with false the later elements
        // slide back and tail retreats. The slot where the loop stops, old head or old tail, is
        // then nulled, and modCount is left unchanged, so an iterator that calls this keeps a
        // matching count.
        int i;
        int j;
        if (checkState) {
            for (i = pos; i != head; i = j) {
                j = decrementIndex(i);
                elements[i] = elements[j];
            }

            head = incrementIndex(head);
        } else {
            for (i = pos; i != tail; i = j) {
                j = incrementIndex(i);
                elements[i] = elements[j];
            }

            tail = decrementIndex(tail);
        }

        elements[i] = null;
        updateState(false);
    }

    private void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }

    private void updateState(boolean isFull) {
        // head == tail is ambiguous, so the caller says which side it came from: true after an
        // add, meaning the buffer just filled, false after a removal, meaning it just drained.
        if (head == tail) {
            state = isFull ? QueueState.Full : QueueState.Empty;
        } else {
            state = QueueState.Normal;
        }
    }

    private Object[] toArrayInternal(Object[] contents) {
        int size = size();
        // Allocates a new array of the caller's component type when the given one is too small, as
        // Collection.toArray(T[]) requires.
        if (size > contents.length) {
            contents = (Object[]) Array.newInstance(contents.getClass().getComponentType(), size);
        }

        // Contiguous case; otherwise the data wraps, or the buffer is full with head == tail, and
        // is copied in two runs, e.g. length 16, head 14, tail 2 copies slots 14-15 and then 0-1.
        if (head < tail) {
            System.arraycopy(elements, head, contents, 0, size);
        } else if (size != 0) {
            int right = elements.length;
            System.arraycopy(elements, head, contents, 0, right - head);
            System.arraycopy(elements, 0, contents, right - head, tail);
        }

        // Per the toArray contract, the slot right after the last element is nulled when the array
        // has room.
        if (size < contents.length) {
            contents[size] = null;
        }

        return contents;
    }

    int decrementIndex(int mod) {
        // Steps back one slot, wrapping 0 to the last index.
        return mod - 1 < 0 ? elements.length - 1 : mod - 1;
    }

    private boolean addLast(Object object) {
        // Nulls are refused because null slots mark free space and poll and peek use null to mean
        // empty.
        checkNotNull(object);
        // Must run before the write: when Full, tail equals head and that slot is still occupied.
        ensureCapacity();
        elements[tail] = object;
        tail = incrementIndex(tail);
        // If tail has wrapped onto head the buffer is now Full, otherwise Normal.
        updateState(true);
        ++modCount;
        return true;
    }

    int incrementIndex(int mod) {
        // Steps forward one slot, wrapping the last index to 0.
        return mod + 1 >= elements.length ? 0 : mod + 1;
    }

    private boolean removeObject(Object object) {
        // Null is never stored, so it cannot match anything.
        if (object == null) {
            return false;
        } else {
            Iterator thisIterator = iterator();

            do {
                if (!thisIterator.hasNext()) {
                    return false;
                }

                // Only the first match by equals is removed, through the iterator, so deleteAt
                // closes the gap.
                if (thisIterator.next().equals(object)) {
                    thisIterator.remove();
                    return true;
                }
            } while (true);
        }
    }

    private void checkNotEmpty() {
        if (state == QueueState.Empty) {
            throw new NoSuchElementException();
        }
    }

    private void ensureCapacity() {
        // Grows only when Full; a Normal buffer still has a free slot at tail.
        if (state == QueueState.Full) {
            if (2147483647 == elements.length) {
                throw new IllegalStateException();
            } else {
                int len = elements.length;
                int newLength = len << 1;
                // Doubling overflowed, so the length is clamped to the largest int.
                if (newLength < 0) {
                    newLength = 2147483647;
                }

                Object[] newArray = new Object[newLength];
                // Unrolls the ring so the oldest element lands at index 0: e.g. length 16 with
                // head 5 copies slots 5-15 to 0-10, then 0-4 to 11-15, leaving head 0 and tail 16,
                // the first free slot.
                System.arraycopy(this.elements, this.head, newArray, 0, len - this.head);
                System.arraycopy(this.elements, 0, newArray, len - this.head, this.head);
                this.head = 0;
                this.tail = len;
                this.state = QueueState.Normal;
                this.elements = newArray;
            }
        }
    }

    private Object extractFirst() {
        // Callers must ensure the queue is non-empty; removeFirst checks and pollFirst tests state
        // first.
        Object object = elements[head];
        // Clearing the slot keeps the null-means-free rule and drops the reference.
        elements[head] = null;
        head = incrementIndex(head);
        updateState(false);
        ++modCount;
        return object;
    }

    public Object removeFirst() {
        checkNotEmpty();
        return extractFirst();
    }

    @Override
    public boolean add(Object object) {
        return addLast(object);
    }

    public Object pollFirst() {
        // Returns null on an empty queue instead of throwing, unlike removeFirst.
        return state == QueueState.Empty ? null : extractFirst();
    }

    public Object getFirst() {
        checkNotEmpty();
        return elements[head];
    }

    @Override
    public void clear() {
        int i;
        // An Empty deque has nothing to clear; skipping it also stops the do-while from running a
        // full lap when head equals tail.
        if (state != QueueState.Empty) {
            i = head;

            // A do-while is used so a Full buffer, where head equals tail, is walked once all the
            // way round.
            do {
                elements[i] = null;
                i = incrementIndex(i);
            } while (i != tail);

            state = QueueState.Empty;
        }

        // Indexes and modCount go back to 0 even when the deque was already empty.
        tail = 0;
        head = 0;
        modCount = 0;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public boolean contains(Object object) {
        if (object != null) {
            Iterator thisIterator = new DequeIterator(this);

            do {
                if (!thisIterator.hasNext()) {
                    return false;
                }
            } while (!object.equals(thisIterator.next()));

            return true;
        } else {
            return false;
        }
    }

    public CircularDeque copy() {
        try {
            // Shallow copy: the clone gets its own elements array but shares the stored objects,
            // and Object.clone copies head, tail, state and modCount even though they are
            // transient.
            CircularDeque cloneObject = (CircularDeque) super.clone();
            cloneObject.elements = (Object[]) this.elements.clone();
            return cloneObject;
        } catch (CloneNotSupportedException e) {
            // Not reached in practice because the class implements Cloneable.
            return null;
        }
    }

    @Override
    public Object element() {
        return getFirst();
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Iterator iterator() {
        return new DequeIterator(this);
    }

    @Override
    public boolean offer(Object object) {
        return addLast(object);
    }

    @Override
    public Object peek() {
        // Unlike element, returns null rather than throwing when empty.
        return state == QueueState.Empty ? null : elements[head];
    }

    @Override
    public Object poll() {
        return pollFirst();
    }

    @Override
    public Object remove() {
        return removeFirst();
    }

    @Override
    public boolean remove(Object object) {
        return removeObject(object);
    }

    @Override
    public int size() {
        // Full needs its own case because head equals tail there, which the formula would read as
        // 0; e.g. length 16, head 14, tail 2 gives 2 + 16 - 14 = 4.
        return state == QueueState.Full ? elements.length : (head <= tail ? tail - head : tail + elements.length - head);
    }

    @Override
    public Object[] toArray() {
        return toArrayInternal(new Object[size()]);
    }

    @Override
    public Object[] toArray(Object[] object) {
        return toArrayInternal(object);
    }
}
