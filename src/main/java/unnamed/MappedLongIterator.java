/*
 * Wraps a long iterator and passes each value through the mapper as it is taken; hasNext is
 * delegated, so the mapped sequence has exactly the source's length.
 */
package unnamed;

public class MappedLongIterator extends
    PrimitiveIterators.AbstractLongIterator {

  public final PrimitiveIterators.LongIterator source;
  public final LongMapper mapper;

  public MappedLongIterator(PrimitiveIterators.LongIterator source, LongMapper mapper) {
    this.source = source;
    this.mapper = mapper;
  }

  @Override
  public long nextLong() {
    return mapper.apply((source.nextLong()));
  }

  @Override
  public boolean hasNext() {
    return source.hasNext();
  }
}
