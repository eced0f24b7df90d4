/*
 * Resolves string resources through the given Context, in its current locale or, through
 * LocaleHelper, in English or a named language.
 */
package app.data

import android.content.Context
import app.util.LocaleHelper
import app.util2.createBoldSpan
import com.pelrorex.insider.util.CustomTypefaceSpan

/**
 * TextSource over the app's string resources.
 */
class TextSourceImpl(private val context: Context) : TextSource {
    override fun textFor(id: Int): String = context.getString(id)

    override fun withArg(id: Int, arg: String): String = context.getString(id, arg)

    override fun format(id: Int, vararg args: Any?): String = context.getString(id, *args)

    /**
     * The quantity is passed twice: once to pick the plural form and once as the format argument,
     * so 3 gives the form for 3 with 3 filled in.
     */
    override fun plural(id: Int, quantity: Int): String =
        context.resources.getQuantityString(id, quantity, quantity)

    override fun typefaceSpan(): CustomTypefaceSpan = context.createBoldSpan()

    override fun english(id: Int): String =
        LocaleHelper.getLocalizedString(context, id, LocaleHelper.getEnglishLocale())

    override fun localized(id: Int, language: String): String =
        LocaleHelper.getStringForLocale(context, id, language)
}
