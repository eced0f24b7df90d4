/*
 * Declares six scope-tagging methods, each taking a vararg of nullable strings rather than
 * separate key and value parameters.
 */
package app.billing2

interface ScopeTagger {
    fun addBreadcrumb(vararg values: String?)
    fun setContext(vararg values: String?)
    fun setExtra(vararg values: String?)
    fun setTag(vararg values: String?)
    fun setTags(vararg values: String?)
    fun setFingerprint(vararg values: String?)
}
