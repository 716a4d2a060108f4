/*
 * Walks a CircularDeque from head to tail, failing fast when the deque's modCount changes, and
 * lets the caller delete the element last returned through deleteAt.
 */
package com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

class DequeIterator implements Iterator {
    final CircularDeque deque;
    private int cursor;
    private final int expectedModCount;
    /**
     * Set by next and cleared by remove, so remove works at most once per call to next.
     */
    private boolean canRemove;

    DequeIterator(CircularDeque deque) {
        this.deque = deque;
        cursor = deque.head;
        expectedModCount = deque.modCount;
        canRemove = false;
    }

    private boolean isValid() {
        // Reaching tail normally ends the walk, but a Full deque starts with cursor == tail, so
        // the extra clause lets the first next through; after any next canRemove is true and the
        // lap stops back at tail.
        return cursor != deque.tail || deque.state == QueueState.Full && !canRemove;
    }

    @Override
    public boolean hasNext() {
        // Reports no more elements, rather than throwing, once the deque changed outside this
        // iterator; next throws instead.
        return expectedModCount != deque.modCount ? false : isValid();
    }

    @Override
    public Object next() {
        if (!isValid()) {
            throw new NoSuchElementException();
        } else {
            Object object = deque.elements[cursor];
            // A null slot means the element was removed beneath the iterator.
            if ((expectedModCount != deque.modCount) || (object == null)) {
                throw new ConcurrentModificationException();
            } else {
                canRemove = true;
                cursor = deque.incrementIndex(cursor);
                return object;
            }
        }
    }

    @Override
    public void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        } else {
            // cursor already points past the returned element, so one step back is its slot.
            int pos = deque.decrementIndex(cursor);
            if (expectedModCount != deque.modCount || deque.elements[pos] == null) {
                throw new ConcurrentModificationException();
            } else {
                // Shifting toward head leaves later slots, including cursor, in place, and
                // modCount is untouched, so iteration can go on.
                deque.deleteAt(pos, true);
                canRemove = false;
            }
        }
    }
}
