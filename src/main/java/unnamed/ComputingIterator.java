package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 计算迭代器基类，实现{@code Iterator}接口。
 * 
 * {@link #next()}在{@link #hasNext()}返回{@code true}时通过{@link #computeNext()}取得下一个元素，
 * 否则抛出{@link NoSuchElementException}。
 *
 * @param <T> 迭代器中元素的类型
 */
public abstract class ComputingIterator<T> implements Iterator<T> {
    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return computeNext();
    }

    /**
     * 计算并返回下一个元素。
     * 
     * 该方法只会在{@link #hasNext()}返回{@code true}时被调用。
     *
     * @return 计算产生的下一个元素
     */
    public abstract T computeNext();

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
