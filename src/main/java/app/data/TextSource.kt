package app.data

import com.pelrorex.insider.util.CustomTypefaceSpan

interface TextSource {
    fun textFor(id: Int): String
    fun withArg(id: Int, arg: String): String
    /**
     * format accepts null arguments, unlike withArg, which takes one non-null String.
     */
    fun format(id: Int, vararg args: Any?): String
    fun plural(id: Int, quantity: Int): String
    fun typefaceSpan(): CustomTypefaceSpan
    /**
     * The string in English, whatever the app's language.
     */
    fun english(id: Int): String
    /**
     * The string in the given language code, e.g. "pt".
     */
    fun localized(id: Int, language: String): String
}
