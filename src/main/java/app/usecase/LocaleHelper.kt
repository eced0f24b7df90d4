/*
 * Switches the app between a Russian and an English locale and keeps MyApp's locale, language code
 * and stored token in step. applyLocale turns a requested locale into a token through
 * AuthRepository, derives the locale from that token, records locale and language code, then
 * restarts the UI from SplashActivity. updateFromConfiguration rebuilds the same fields after a
 * configuration change, preferring the stored token over the system locale, while resetToDefault
 * only replaces the stored token.
 */
package app.usecase

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import app.messaging.AuthRepository
import app.util.LocaleHelper as LocaleUtil
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.SplashActivity
import java.util.Locale

class LocaleHelper {

    fun applyLocale(locale: Locale, activity: Activity?) {
        val tokenSource = AuthRepository()
        val token = tokenSource.resolveLanguage(locale.language)
            ?: return
        // Nothing is stored when resolveLanguage yields null or no activity is given, since both
        // checks come before setStoredToken.
        val host = activity ?: return
        MyApp.setStoredToken(token)
        val localeUtil = LocaleUtil
        // Any token other than the Russian locale's language code selects English.
        val resolvedLocale = if (MyApp.getStoredToken() == localeUtil.getRussianLocale().language) {
            localeUtil.getRussianLocale()
        } else {
            localeUtil.getEnglishLocale()
        }
        MyApp.setLocale(resolvedLocale)
        val code = MyApp.getLocaleOrDefault().language
        MyApp.setLanguageCode(code)

        // The flags clear the current task so every screen is rebuilt from SplashActivity under
        // the new locale; finish and the fade transition then close the calling screen.
        host.startActivity(
            Intent(host, SplashActivity::class.java)
                .addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
        )
        host.finish()
        host.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
    }

    fun resetToDefault() {
        MyApp.setStoredToken(AuthRepository().defaultToken)
    }

    fun updateFromConfiguration(config: Configuration) {
        val localeUtil = LocaleUtil
        val configLocale = MyApp.getStoredToken()?.let { stored ->
            if (stored == localeUtil.getRussianLocale().language) {
                localeUtil.getRussianLocale()
            } else {
                localeUtil.getEnglishLocale()
            }
        } ?: localeUtil.normalizeLocale(with(localeUtil) { config.getPrimaryLocale() })
        MyApp.setLocale(configLocale)
        MyApp.setLanguageCode(MyApp.getLocaleOrDefault().language)
        MyApp.setCountryCode(localeUtil.getPrimarySystemLocale().toString())
    }
}
