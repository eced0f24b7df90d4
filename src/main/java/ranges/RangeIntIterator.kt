/*
 * Yields a progression's values one by one, adding step to nextValue until it equals last, which
 * is returned once before hasNextValue turns false.
 */
package ranges

import java.util.NoSuchElementException

/**
 * An `Iterator` over the values of an int progression.
 */
class RangeIntIterator(first: Int, last: Int, step: Int) : IntIterator()
{
    private val last: Int = last
    private val step: Int = step
    private var hasNextValue: Boolean = if (step > 0) { first <= last } else { first >= last }
    /**
     * For an empty progression, nextValue starts at last, so nextInt throws at once.
     */
    private var nextValue: Int = if (hasNextValue) { first } else { last }

    override fun hasNext(): Boolean = hasNextValue

    override fun nextInt(): Int
    {
        val value: Int = nextValue
        if (value == last) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        } else {
            nextValue = value + step
        }
        return value
    }
}
