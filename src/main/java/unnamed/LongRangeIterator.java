/*
 * Walks the inclusive range start..end one step at a time through the RangeCursor methods. reset
 * puts the position just before start, each next() advances by one, and isExhausted reports
 * passing end.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * 长整型范围迭代器，用于遍历一个闭区间内的所有长整型数值。
 */
public abstract class LongRangeIterator implements RangeCursor {
    public long current;
    public final long start;
    public final long end;

    /**
     * 构造函数，初始化范围迭代器
     * 
     * @param start 范围起始值（包含）
     * @param end 范围结束值（包含）
     */
    public LongRangeIterator(long start, long end) {
        this.start = start;
        this.end = end;
        // After construction the cursor sits before the first value, so next() must be called once
        // before getCurrent returns start.
        reset();
    }

    @Override
    public boolean next() {
        current++;
        // For start 5 and end 7, successive calls yield 5, 6 and 7 with true, then 8 with false.
        // If start exceeds end, the first call already returns false.
        return !isExhausted();
    }

    /**
     * 检查当前值是否在有效范围内，不在范围内时抛出 {@link NoSuchElementException}
     */
    public final void checkInRange() {
        // Also throws before the first next(), since the position then equals start - 1.
        if (current < start || current > end) {
            throw new NoSuchElementException();
        }
    }

    /**
     * 返回当前位置的值
     * 
     * @return 当前位置的长整型值
     */
    public final long getCurrent() {
        return current;
    }

    @Override
    public boolean isExhausted() {
        return current > end;
    }

    @Override
    public void reset() {
        current = start - 1L;
    }
}
