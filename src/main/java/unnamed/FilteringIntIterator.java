/*
 * Int iterator that yields only the source values the predicate accepts, holding one value of
 * lookahead. hasNext pulls from the source until it finds a match or the source runs out, and it
 * sets peeked, so repeated hasNext calls consume nothing more. nextInt hands out the held value
 * and clears peeked.
 */
package unnamed;

import java.util.NoSuchElementException;

public class FilteringIntIterator extends PrimitiveIterators.IntIterator {
    public final IntPredicate predicate;
    public final PrimitiveIterators.IntIterator source;
    public int nextValue;
    public boolean peeked;
    public boolean hasNextValue;

    public FilteringIntIterator(PrimitiveIterators.IntIterator source, IntPredicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    public final void advanceToMatch() {
        while (this.source.hasNext()) {
            // For a source of 1, 2, 3 and an even-number predicate, 1 is read and dropped, then 2
            // is held.
            this.nextValue = this.source.nextInt();
            if (this.predicate.test(this.nextValue)) {
                this.hasNextValue = true;
                return;
            }
        }
        this.hasNextValue = false;
    }

    @Override
    public int nextInt() {
        if (!this.peeked) {
            // If hasNext was not called first, it runs here to fetch the next match. An exhausted
            // source then leads to NoSuchElementException.
            this.hasNextValue = this.hasNext();
        }

        if (!this.hasNextValue) {
            throw new NoSuchElementException();
        } else {
            this.peeked = false;
            return this.nextValue;
        }
    }

    @Override
    public boolean hasNext() {
        if (!this.peeked) {
            this.advanceToMatch();
            this.peeked = true;
        }

        return this.hasNextValue;
    }
}
