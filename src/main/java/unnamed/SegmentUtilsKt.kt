package unnamed

const val SEGMENT_SIZE = 16

val CLOSED = Symbol("CLOSED")

/**
 * Searches for the segment with the specified [id] starting from this one,
 * creating new segments when needed. Returns [CLOSED] when the list has been closed.
 */
@Suppress("UNCHECKED_CAST")
inline fun <S : Segment<S>> S.findSegment(
    id: Long,
    createNewSegment: (id: Long, prev: S) -> S
): SegmentOrClosed<S> {
    var cur = this
    // Removed segments are skipped as well, so the loop stops only at a segment with an id of at
    // least the requested id that was not removed when checked.
    while (cur.id < id || cur.removed) {
        val next = cur.nextOrClosed
        if (next === CLOSED) return SegmentOrClosed(CLOSED)
        val nextOrNew = when {
            next != null -> next
            else -> {
                // A new tail always gets the next consecutive id, so the chain grows one id at a
                // time.
                val newTail = createNewSegment(cur.id + 1, cur)
                // If another thread appended first, the loop retries with that thread's segment.
                // If cur was marked removed while it was the tail, it is unlinked now that it has
                // a successor.
                if (cur.trySetNext(newTail)) {
                    if (cur.removed) cur.remove()
                    newTail
                }
                else continue
            }
        }
        cur = nextOrNew as S
    }
    return SegmentOrClosed(cur)
}

/**
 * Walks to the last node of the list and marks it as closed; returns that node.
 */
@Suppress("UNCHECKED_CAST")
fun <N : ConcurrentLinkedListNode<N>> N.close(): N {
    var cur: N = this
    while (true) {
        val next = cur.nextOrClosed
        if (next === CLOSED) return cur
        if (next == null) {
            // Another thread may have appended a node; retry in that case
            if (cur.markAsClosed()) return cur
            continue
        }
        cur = next as N
    }
}

/**
 * Does nothing.
 */
fun segmentUtilsNoOp() {
}
