package app.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import com.pelrorex.insider.MyApp
import java.util.Locale

object LocaleHelper {
    private val englishLocale = Locale("en", "US")
    private val russianLocale = Locale("ru", "RU")

    // Language codes that resolve to the Russian locale
    private val cisLanguages = setOf(
        "ru",
        "be",
        "kk",
        "uz",
        "tg",
        "ky"
    )

    /**
     * Checks if a given language code resolves to Russian
     */
    private fun isCisLanguage(languageCode: String): Boolean =
        languageCode in cisLanguages

    /**
     * Maps a locale to the supported Russian or English locale
     */
    fun normalizeLocale(locale: Locale): Locale =
        if (locale.language == russianLocale.language || locale.language == englishLocale.language) locale
        else if (isCisLanguage(locale.language)) russianLocale
        else englishLocale

    /**
     * On API 31 and later the locale comes from the system configuration, not the receiver. Older
     * versions fall back to en-US when the list is empty or its first entry is null.
     */
    fun Configuration.getPrimaryLocale(): Locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getPrimarySystemLocale()
        } else {
            val localeList = ConfigurationCompat.getLocales(this)
            if (localeList.isEmpty) englishLocale
            else localeList[0] ?: englishLocale
        }

    /**
     * Mutates and returns the same object. For example, kk-KZ becomes ru-RU, de-DE becomes en-US,
     * and en-GB is kept as is.
     */
    fun normalizeConfiguration(configuration: Configuration): Configuration {

        // First, we force the fontScale to 1.0
        configuration.fontScale = 1.0f

        // Then we correct the language
        val primaryLang = normalizeLocale(configuration.getPrimaryLocale())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(primaryLang)
        } else {
            @Suppress("DEPRECATION")
            configuration.locale = primaryLang
        }

        return configuration
    }

    /**
     * Gets the English locale
     */
    fun getEnglishLocale(): Locale = englishLocale

    /**
     * Gets the Russian locale
     */
    fun getRussianLocale(): Locale = russianLocale

    /**
     * Updates the locale in the context using the provided Locale object
     */
    @Suppress("DEPRECATION")
    private fun updateLocale(context: Context, locale: Locale): Configuration {

        // Changes the JVM-wide default, which later Locale.getDefault() calls, including
        // resolveLanguage, will see.
        Locale.setDefault(locale)

        var config = context.resources.configuration

        config.fontScale = 1.0f

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale)

            context.createConfigurationContext(config)
        } else {
            config.locale = locale

            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }

        return config
    }

    /**
     * Gets a localized string for a specific locale
     */
    fun getLocalizedString(context: Context, resourceId: Int, locale: Locale): String {
        // A copy is used so that the context's own configuration stays unchanged.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        val localizedContext = context.createConfigurationContext(config)
        return localizedContext.resources.getString(resourceId)
    }

    /**
     * Gets a localized string for a specific language
     */
    fun getStringForLocale(context: Context, resourceId: Int, languageTag: String): String {
        // The argument is taken as a bare language code such as "ru"; it is not parsed as a tag
        // like "en-US".
        val locale = Locale(languageTag)
        return getLocalizedString(context, resourceId, locale)
    }


    private fun resolveLanguage(language: String? = null): String {
        val currentLong = language ?: Locale.getDefault().language
        // For example, "kk" gives "ru", while "de" and "en" give "en".
        return if (isCisLanguage(currentLong)) "ru" else "en"
    }

    private fun getSystemLocales(): LocaleListCompat =
        ConfigurationCompat.getLocales(Resources.getSystem().configuration)

    fun getSystemLanguage(): String =
        with(getSystemLocales()) {
            // An empty list or a null first entry falls back to the default locale's language.
            if (isEmpty) resolveLanguage()
            else resolveLanguage(get(0)?.language)
        }

    // Function to get the full system locale string (language-country)
    fun getSystemLocaleString(): String =
        getSystemLocales().let {
            // Locale.toString uses an underscore, for example "ru_RU".
            if (it.isEmpty) Locale.getDefault().toString()
            else it[0].toString()
        }

    // Function to get the primary system locale
    fun getPrimarySystemLocale(): Locale =
        getSystemLocales()[0] ?: Locale.getDefault()

    // Function to get the system country
    fun getSystemCountryName(): String? = try {
        with(getSystemLocales()) {
            // Returns the country name in English, for example "Russia", or an empty string when
            // the locale has no country.
            if (isEmpty) Locale.getDefault().getDisplayCountry(englishLocale)
            else get(0)?.getDisplayCountry(englishLocale)
        }
    } catch (e: Exception) {
        null
    }

    fun createLocalizedConfiguration(context: Context): Configuration =
        updateLocale(context, MyApp.getLocaleOrDefault())
}
