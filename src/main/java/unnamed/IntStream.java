/*
 * Wraps one pull-style int iterator as a lazy stream. Most intermediate operations wrap source in
 * a new iterator and return a new IntStream that shares the same CloseActionHolder, while terminal
 * operations read source directly. A derived stream reads through the iterator it was built from,
 * so a chain can be consumed only once: after a terminal call, the earlier streams in the chain
 * see an exhausted iterator. Close handlers collect in the shared holder and close() runs them
 * once. Sorting crosses over to ObjStream and comes back through BOXER.
 */
package unnamed;

import java.io.Closeable;
import java.util.Comparator;
import java.util.NoSuchElementException;

/**
 * A stream-like wrapper over a primitive int iterator.
 */
public final class IntStream implements Closeable {

    /**
     * The default empty implementation.
     */
    public static final IntStream EMPTY = new IntStream(new PrimitiveIterators.IntIterator() {
        @Override
        public int nextInt() {
            return 0;
        }

        @Override
        public boolean hasNext() {
            return false;
        }
    });

    /**
     * Unboxes each element when going back from an object stream.
     */
    public static final BoxingMapper<Integer> BOXER = new BoxingMapper<Integer>() {
        @Override
        public int map(Integer t) {
            return t;
        }
    };

    /**
     * May be null. When set, it is passed by reference to the streams built from this one by the
     * wrapping operations, so onClose on any of them changes what close() runs on all of them.
     */
    public final CloseActionHolder closeActions;
    /**
     * The single iterator behind the stream; terminal operations advance it in place, and
     * iterator() hands it out live.
     */
    public final PrimitiveIterators.IntIterator source;

    public IntStream(final PrimitiveIterators.IntIterator contents) {
        this(null, contents);
    }

    public static IntStream ofIterable(final IntIterable it) {
        Preconditions.checkNotNull(it);
        return new IntStream(new IterableIntIterator(it));
    }

    public static IntStream iterate(final int seed, final IntOperator operator) {
        Preconditions.checkNotNull(operator);
        return new IntStream(new IterateIntIterator(seed, operator));
    }

    public static IntStream of(final int... array) {
        Preconditions.checkNotNull(array);
        // An empty array maps to the shared EMPTY instance instead of a new wrapper.
        if (array.length == 0) {
            return IntStream.empty();
        }

        return new IntStream(new IntArrayIterator(array));
    }

    public static IntStream fromIterator(final PrimitiveIterators.IntIterator iterator) {
        Preconditions.checkNotNull(iterator);
        return new IntStream(iterator);
    }

    public static IntStream iterateWhile(
            int seed, final IntPredicate hasNext, final IntOperator nextValueOperator) {
        Preconditions.checkNotNull(hasNext);
        // nextValueOperator is null-checked inside iterate; hasNext only bounds the sequence
        // through takeWhile.
        return iterate(seed, nextValueOperator).takeWhile(hasNext);
    }

    public static IntStream range(final int from, final int until) {
        // Turns the half-open range into a closed one: range(3, 6) becomes rangeClosed(3, 5),
        // yielding 3, 4, 5. Because from < until here, until - 1 cannot underflow.
        if (from >= until) {
            return IntStream.empty();
        }
        return rangeClosed(from, until - 1);
    }

    public static IntStream concat(final IntStream a, final IntStream b) {
        Preconditions.checkNotNull(a);
        Preconditions.checkNotNull(b);
        // The new stream starts with no holder, so onClose gives it a fresh one whose action is
        // CloseActions.combineStreams(a, b).
        return new IntStream(new ConcatIntIterator(a.source, b.source))
                .onClose(CloseActions.combineStreams(a, b));
    }

    public static IntStream rangeClosed(final int startInclusive, final int endInclusive) {
        // Reversed bounds give the empty stream, and equal bounds give a one-element stream; for
        // example, rangeClosed(4, 4) yields just 4.
        if (startInclusive > endInclusive) {
            return IntStream.empty();
        }
        if (startInclusive == endInclusive) {
            return ofSingle(startInclusive);
        }

        return new IntStream(new RangeIntIterator(startInclusive, endInclusive));
    }

    public static IntStream ofChars(final CharSequence sequence) {
        return new IntStream(new CharSequenceIntIterator(sequence));
    }

    public static IntStream ofSingle(final int value) {
        return new IntStream(new IntArrayIterator(new int[]{value}));
    }

    public static IntStream empty() {
        // This is a shared instance with no holder; onClose on it builds a new holder, so EMPTY
        // itself never gains close actions.
        return EMPTY;
    }

    public IntStream distinct() {
        return new IntStream(closeActions, new DistinctIntIterator(source));
    }

    public void forEachInt(final IndexedIntConsumer action) {
        forEachWithStep(0, 1, action);
    }

    public <R> R collect(final ResultSupplier<R> supplier,
                         final ObjIntAccumulator<R> accumulator) {
        // The supplier is called once, and the accumulator mutates that one container for each
        // element.
        final R result = supplier.get();
        while (source.hasNext()) {
            accumulator.accumulate(result, source.nextInt());
        }

        return result;
    }

    public IntStream sorted() {
        // Round-trips through ObjStream: boxes the values, sorts them naturally, and unboxes them
        // through BOXER.
        return boxed().sortedNatural()
                .reduce(BOXER);
    }

    public IntStream sorted(final Comparator<Integer> comparator) {
        return boxed().sorted(comparator).reduce(BOXER);
    }

    public IntStream stepBy(final int step) {
        // Zero or negative steps are rejected before anything is read, and step 1 returns this
        // stream unchanged.
        if (step <= 0) {
            throw new IllegalArgumentException("stepWidth cannot be zero or negative");
        }

        if (step == 1) {
            return this;
        }

        return new IntStream(closeActions, new StepIntIterator(source, step));
    }

    public IntStream limit(final long n) {
        if (n < 0) {
            throw new IllegalArgumentException("maxSize cannot be negative");
        }

        if (n == 0) {
            // A zero limit returns the shared EMPTY stream, which carries no close actions and
            // reads nothing from source.
            return IntStream.empty();
        }

        return new IntStream(closeActions, new LimitIntIterator(source, n));
    }

    public IntStream skip(final long n) {
        if (n < 0) {
            throw new IllegalArgumentException("n cannot be negative");
        }

        if (n == 0) {
            return this;
        }

        return new IntStream(closeActions, new SkipIntIterator(source, n));
    }

    public int sum() {
        // int addition wraps on overflow: Integer.MAX_VALUE followed by 1 sums to
        // Integer.MIN_VALUE.
        int sum = 0;
        while (source.hasNext()) {
            sum += source.nextInt();
        }

        return sum;
    }

    public void forEachWithStep(final int start, final int step, final IndexedIntConsumer action) {
        // The index starts at start and grows by step per element, independent of the values; for
        // example, start 10 and step 5 give indices 10, 15, 20.
        for (int i = start; source.hasNext(); i += step) {
            action.accept(i, source.nextInt());
        }
    }

    public boolean allMatch(final IntPredicate predicate) {
        // Stops at the first failing element and leaves later elements unread; an empty stream
        // yields true.
        while (source.hasNext()) {
            if (!predicate.test(source.nextInt())) {
                return false;
            }
        }
        return true;
    }

    public boolean anyMatch(final IntPredicate predicate) {
        // Empty input gives false; the first match ends the scan.
        while (source.hasNext()) {
            if (predicate.test(source.nextInt())) {
                return true;
            }
        }
        return false;
    }

    public boolean noneMatch(final IntPredicate predicate) {
        // Empty input gives true, as with allMatch.
        while (source.hasNext()) {
            if (predicate.test(source.nextInt())) {
                return false;
            }
        }
        return true;
    }

    public IntStream dropWhile(final IntPredicate predicate) {
        return new IntStream(closeActions, new DropWhileIntIterator(source, predicate));
    }

    public IntStream takeWhile(final IntPredicate predicate) {
        return new IntStream(closeActions, new TakeWhileIntIterator(source, predicate));
    }

    public IntStream takeUntil(final IntPredicate predicate) {
        return new IntStream(closeActions, new TakeUntilIntIterator(source, predicate));
    }

    public IntStream peek(final IntConsumer action) {
        return new IntStream(closeActions, new PeekIntIterator(source, action));
    }

    public <R> R applyTo(final Transformer<IntStream, R> tx) {
        Preconditions.checkNotNull(tx);
        return tx.apply(this);
    }

    public IntStream onClose(final Runnable closeHandler) {
        Preconditions.checkNotNull(closeHandler);
        // A null holder gets a fresh one. An existing holder is changed in place, so streams that
        // share it, including upstream ones, also run the combined action on close.
        CloseActionHolder holder = closeActions;
        if (holder == null) {
            holder = new CloseActionHolder();
            holder.action = closeHandler;
        } else {
            holder.action = CloseActions.combine(holder.action, closeHandler);
        }
        return new IntStream(holder, source);
    }

    public IntStream filterNot(final IntPredicate predicate) {
        // Delegates to filterMatches with the predicate negated through IntPredicate.NEGATED.
        return filterMatches(IntPredicate.NEGATED.negate(predicate));
    }

    public IntStream filterMatches(final IntPredicate predicate) {
        return new IntStream(closeActions, new FilteringIntIterator(source, predicate));
    }

    public IntStream reduceRange(final int start, final int step, final IntReducer merger) {
        return new IntStream(closeActions,
                new ReducingIntIterator(new IndexedIterators.BoundedIntIterator(start, step, source), merger));
    }

    public IntStream reduceSimple(final IntReducer merger) {
        // Same as reduceRange with the index starting at 0 and advancing by 1.
        return reduceRange(0, 1, merger);
    }

    public IntStream scan(final IntReducer operator) {
        Preconditions.checkNotNull(operator);
        return new IntStream(closeActions, new SeedlessScanIntIterator(source, operator));
    }

    public IntStream scan(final int dynamicInitialValue, final IntReducer dynamicOperator) {
        Preconditions.checkNotNull(dynamicOperator);
        return new IntStream(closeActions,
                new ScanIntIterator(source, dynamicInitialValue, dynamicOperator));
    }

    public OptionalInt reduce(final IntReducer merger) {
        // The first element seeds result without calling merger. For example, max over 3, 5, 2
        // gives 3, then merger(3, 5) = 5, then merger(5, 2) = 5. With no elements, first stays
        // true and the result is empty.
        boolean first = true;
        int result = 0;
        while (source.hasNext()) {
            final int e = source.nextInt();
            if (first) {
                first = false;
                result = e;
                continue;
            }
            result = merger.reduce(result, e);
        }
        if (!first) {
            return OptionalInt.of(result);
        }
        return OptionalInt.empty();
    }

    public OptionalInt max() {
        return reduce(new IntReducer() {
            @Override
            public int reduce(int t, int u) {
                // Ties return u; for ints, either choice gives the same value.
                if (t <= u) {
                    return u;
                } else {
                    return t;
                }
            }
        });
    }

    public OptionalInt min() {
        return reduce(new IntReducer() {
            @Override
            public int reduce(int t, int u) {
                if (t >= u) {
                    return u;
                } else {
                    return t;
                }
            }
        });
    }

    public OptionalInt findLast() {
        return reduce(new IntReducer() {
            @Override
            public int reduce(int t, int u) {
                // Keeping the right operand makes the last element survive, and the whole stream
                // is read to reach it.
                return u;
            }
        });
    }

    public IntStream mapPairs(final IntFlatMapper combiner) {
        return flatMap(0, 1, combiner);
    }

    public IntStream map(final IntOperator mapper) {
        return new IntStream(closeActions, new MapIntIterator(source, mapper));
    }

    public LongStream mapToLong(final IntLongMapper mapper) {
        return new LongStream(closeActions, new MapToLongIterator(source, mapper));
    }

    public ObjStream<Integer> boxed() {
        // Hands this stream's source and holder to ObjStream.
        return new ObjStream<>(closeActions, source);
    }

    public DoubleStream mapToDouble(final IntDoubleMapper mapper) {
        return new DoubleStream(closeActions, new MapToDoubleIterator(source, mapper));
    }

    public <R> ObjStream<R> mapToObj(final IntObjFunction<? extends R> mapper) {
        return new ObjStream<>(closeActions, new MapToObjIterator(source, mapper));
    }

    public IntStream flatMapStreams(final IntObjFunction<? extends IntStream> combiner) {
        return new IntStream(closeActions, new FlatMapStreamsIntIterator(source, combiner));
    }

    public IntStream flatMap(final int start, final int step, final IntFlatMapper combiner) {
        return new IntStream(closeActions,
                new FlatMapIntIterator(new IndexedIterators.BoundedIntIterator(start, step, source), combiner));
    }

    public PrimitiveIterators.IntIterator iterator() {
        // Returns the live source; advancing it consumes this stream and every stream sharing it.
        return source;
    }

    public int[] toArray() {
        return IntIteratorUtils.toArray(source);
    }

    public OptionalInt findFirst() {
        // Reads at most one element; anything after it stays in source.
        if (source.hasNext()) {
            return OptionalInt.of(source.nextInt());
        }

        return OptionalInt.empty();
    }

    public OptionalInt findSingle() {
        if (source.hasNext()) {
            int value = source.nextInt();
            // Throws as soon as a second element exists; empty input gives an empty result
            // instead.
            if (source.hasNext()) {
                throw new IllegalStateException("IntStream contains more than one element");
            }
            return OptionalInt.of(value);
        }

        return OptionalInt.empty();
    }

    public int getSingle() {
        // Unlike findSingle, empty input throws NoSuchElementException rather than returning
        // empty.
        if (!source.hasNext()) {
            throw new NoSuchElementException("IntStream contains no element");
        }
        int value = source.nextInt();
        if (source.hasNext()) {
            throw new IllegalStateException("IntStream contains more than one element");
        }
        return value;
    }

    public int reduceWithIdentity(final int identity, final IntReducer merger) {
        int identityWrapper = identity;
        while (source.hasNext()) {
            // For example, identity 0 with addition over 1, 2, 3 gives 0+1=1, 1+2=3, 3+3=6; empty
            // input returns identity untouched.
            identityWrapper = merger.reduce(identityWrapper, source.nextInt());
        }

        return identityWrapper;
    }

    public long count() {
        // Uses a long counter, so counts beyond Integer.MAX_VALUE do not wrap.
        long count = 0;
        while (source.hasNext()) {
            source.nextInt();
            count++;
        }

        return count;
    }

    public void forEach(final IntConsumer action) {
        while (source.hasNext()) {
            action.accept(source.nextInt());
        }
    }

    @Override
    public void close() {
        // The action runs once and is then cleared, so later close() calls on any stream sharing
        // the holder do nothing until onClose adds another action.
        if (closeActions != null && closeActions.action != null) {
            closeActions.action.run();
            closeActions.action = null;
        }
    }

    public IntStream(final CloseActionHolder closeAction, final PrimitiveIterators.IntIterator contents) {
        super();
        // The holder is stored by reference, which is how derived streams share close actions.
        this.closeActions = closeAction;
        this.source = contents;
    }
}
