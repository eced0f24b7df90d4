package ranges

import kotlin.ranges.IntRange

/**
 * Methods for manipulating parameters within a given range of values.
 */
open class Coercions: RangeChecks()
{
    companion object
    {
        /**
         * Returns the second value if the first one is less than it, otherwise returns the first value.
         */
        @JvmStatic
        fun atLeast(i1: Int, i2: Int): Int = if (i1 < i2) i2 else i1

        /**
         * Returns the second value if the first one is less than it, otherwise returns the first value.
         */
        @JvmStatic
        fun atLeast(l: Long, l2: Long): Long = if (l < l2) l2 else l

        /**
         * Returns this value if it's less than or equal to the specified `maximum` value, otherwise returns `maximum`.
         */
        @JvmStatic
        fun atMost(i1: Int, i2: Int): Int = if (i1 > i2) i2 else i1

        /**
         * Returns this value if it's less than or equal to the specified `maximum` value, otherwise returns `maximum`.
         */
        @JvmStatic
        fun atMost(l: Long, l2: Long): Long = if (l > l2) l2 else l

        /**
         * Ensures that this value lies in the specified range `range`.
         *
         * @return The received `dt` value if it is within bounds, otherwise returns the range bound nearest to it.
         * @throws IllegalArgumentException if the range is empty.
         */
        @JvmStatic
        fun clamp(dt: Int, min: Int, max: Int): Int {
            // Equal bounds are allowed, so clamp(7, 3, 3) returns 3; only min > max throws.
            require(min <= max) { "Cannot coerce value to an empty range: maximum $max is less than minimum $min." }
            // Examples: clamp(-2, 0, 10) is 0, clamp(15, 0, 10) is 10, and clamp(4, 0, 10) is 4.
            return when {
                dt < min -> min
                dt > max -> max
                else -> dt
            }
        }

        /**
         * Ensures that this value lies in the specified range `range`.
         *
         * @return The received `dt` value if it is within bounds, otherwise returns the range bound nearest to it.
         * @throws IllegalArgumentException if the range is empty.
         */
        @JvmStatic
        fun clamp(dt: Long, min: Long, max: Long): Long {
            // This follows the same rule as the Int overload: equal bounds pass, and min > max
            // throws.
            require(min <= max) { "Cannot coerce value to an empty range: maximum $max is less than minimum $min." }
            return when {
                dt < min -> min
                dt > max -> max
                else -> dt
            }
        }

        /**
         * Returns a progression from [a] down to [b] with the step -1.
         */
        @JvmStatic
        fun downTo(a: Int, b: Int): IntProgression = IntProgression.fromClosedRange(a, b, -1)

        /**
         * Returns a progression that goes over the same range with the given step.
         *
         * Throws an exception if the step is non-positive.
         */
        @JvmStatic
        infix fun IntProgression.step(step: Int): IntProgression {
            // Only the size of the step comes from the argument, which must be positive.
            RangeChecks.checkStepIsPositive(step > 0, step)
            // The direction follows the receiver's sign, so (10 downTo 1) step 3 gives 10, 7, 4,
            // 1. For (1..10) step 4, last becomes 9.
            return IntProgression.fromClosedRange(this.first, this.last, if (this.step > 0) step else -step)
        }

        /**
         * Returns a range from this value up to but excluding the specified [to] value.
         *
         * If the specified [to] value is less than or equal to this value,
         * the returned range is empty.
         */
        @JvmStatic
        infix fun Int.until(to: Int): IntRange
        {
            // When to is Int.MIN_VALUE, to - 1 would wrap to Int.MAX_VALUE, so that case returns
            // an empty range instead. For example, 3 until 6 is 3..5.
            return if (to <= Int.MIN_VALUE) IntRange.EMPTY else this .. (to - 1)
        }
    }
}
