/*
 * Computes an integer as the ValueMath.sum of three parameter values plus a fixed static value.
 * That static value must be set, or getValue throws IllegalArgumentException.
 */
package unnamed;

public class IntegerSumValue extends BaseValue<Integer> {
    @Override
    public Integer getValue(final Params<Integer> params) {
        // Calling intValue() on a null first or second parameter throws NullPointerException
        // before the sum runs.
        return ValueMath.sum(
                params.getFirst().intValue(),
                params.getSecond().intValue(),
                params.getThird()
                ) + this.getStaticValue(params).intValue();
    }

    public Integer getStaticValue(final Params<Integer> params) {
        if (this.staticValue != null) {
            return (Integer)this.staticValue;
        }
        throw new IllegalArgumentException("You must provide a static value in the constructor , call setValue, or override getValue.");
    }
}
