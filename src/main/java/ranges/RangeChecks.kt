package ranges

/**
 * Argument checks shared by the range helpers.
 */
open class RangeChecks {
    companion object {
        @JvmStatic
        fun checkStepIsPositive(isPositive: Boolean, step: Number) {
            if (!isPositive) throw IllegalArgumentException("Step must be positive, was: $step.")
        }
    }
}
