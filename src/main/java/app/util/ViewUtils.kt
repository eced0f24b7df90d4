/*
 * Stateless view and window helpers for activities and views. They animate views open and closed,
 * convert and measure sizes, and look up MIME types. They load round images with Glide, style or
 * clear the system bars, and parse short duration tags of the form P, digit, unit. Several size
 * helpers chain together. getTopInset picks a source by Android version and falls back through
 * getStableBottomInset to getNavBarHeightIfPresent, which joins hasNavigationBar and
 * getNavigationBarHeight. Both of those read platform dimension or boolean resources by name and
 * treat a missing resource as absent.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.bumptech.glide.Glide
import com.pelrorex.insider.R

import io.sentry.Sentry
import io.sentry.SentryLevel

import java.util.Locale
import kotlin.math.roundToInt
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

import kotlinx.coroutines.Job

import app.util2.dpToPxInt

object ViewUtils {

    /**
     * Animates the view from its current measured height down to gone and returns the duration in
     * milliseconds, which equals the height in dp. For example, 300 px at density 2.0 gives 150
     * ms. A view never measured has height 0, so the duration is 0.
     */
    fun collapse(v: View): Long {

        val initialHeight = v.measuredHeight
        val animation = CollapseAnimation(v, initialHeight)
        animation.duration = (initialHeight / v.context.resources.displayMetrics.density).toInt().toLong()
        v.startAnimation(animation)

        return animation.duration
    }

    fun expand(v: View): Long {

        // The target height comes from this measure pass, taken before the view is shrunk below.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val initialHeight = v.measuredHeight
        // The view is shrunk before it is made visible, so the first drawn frame does not show it
        // at full height.
        v.layoutParams.height = 1
        v.visibility = View.VISIBLE
        val animation = ExpandAnimation(v, initialHeight)
        // Duration is the target height in dp, so taller views take longer. For example, 240 px at
        // density 3.0 gives 80 ms.
        animation.duration = (initialHeight / v.context.resources.displayMetrics.density).toInt().toLong()
        v.startAnimation(animation)
        return animation.duration

    }

    fun dpToPx(dp: Int): Int {
        // Scales by densityDpi / 160 using system-wide metrics rather than any Context's
        // resources, and rounds to the nearest integer. For example, 10 dp at 480 dpi gives 30 px.
        return (dp * (Resources.getSystem().displayMetrics.densityDpi / 160f)).roundToInt()
    }


    fun getMimeType(uri: Uri, contentResolver: ContentResolver): String? {
        val mimeType: String?
        mimeType = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            contentResolver.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.ROOT))
        }
        return mimeType
    }

    private fun isLargeScreen(context: Context): Boolean {
        // Masks out the size bits of screenLayout. LARGE and XLARGE pass, while SMALL, NORMAL and
        // UNDEFINED do not.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @SuppressLint("DiscouragedApi")
    fun Context.getNavigationBarHeight(): Int {
        val hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey()
        val orientation: Int = resources.configuration.orientation
        var result = 0

        //check if large screen and use different method for getting height
        if (isLargeScreen(this)) {

            val resourceId: Int =
                if (orientation == Configuration.ORIENTATION_PORTRAIT) resources.getIdentifier("navigation_bar_height", "dimen", "android")
                else resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android")
            // getIdentifier returns 0 when no resource has that name.
            if (resourceId > 0 && !hasMenuKey) {
                result = resources.getDimensionPixelSize(resourceId)
            }
        } else {
            val resourceId: Int =
                if (orientation == Configuration.ORIENTATION_PORTRAIT) resources.getIdentifier("navigation_bar_height", "dimen", "android")
                else resources.getIdentifier("navigation_bar_width", "dimen", "android")
            if (resourceId > 0 && !hasMenuKey) {
                result = resources.getDimensionPixelSize(resourceId)
            }
        }
        return result
    }


    /**
     * True only when some of the view is visible and that visible part covers more than 75% of its
     * measured height. For example, 160 of 200 px is 80% and passes, but exactly 150 px is 75% and
     * fails. Zero height returns early to avoid dividing by zero.
     */
    fun isMostlyVisible(view: View): Boolean {
        if (view.measuredHeight == 0) return false
        val r = Rect()
        // getLocalVisibleRect returns false when no part is visible, so result gates the answer as
        // well as the percentage.
        val result = view.getLocalVisibleRect(r)
        val percentAmount = r.height().toDouble() / view.measuredHeight * 100
        return result && percentAmount > 75
    }

    @SuppressLint("DiscouragedApi")
    fun Context.hasNavigationBar(): Boolean {
        val id: Int = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return if (id > 0) {
            resources.getBoolean(id)
        } else {
            val hasMenutButton = ViewConfiguration.get(this).hasPermanentMenuKey()
            val hasBackButton = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            hasMenutButton || hasBackButton
        }
    }

    /*Load image resource by url*/
    fun loadImage(url: String?, imageView: ImageView?) {
        imageView ?: return
        // A null ImageView makes this a no-op. Null, empty or blank URLs load the placeholder
        // drawable. The image is center-cropped and then circle-cropped, in that order, before it
        // is shown.
        Glide.with(imageView.context)
            .run {

                if (url.isNullOrBlank()) load(R.drawable.placeholder)
                else if (url.isEmpty()) load(R.drawable.placeholder)
                else load(url)


            }
            .transform(CenterCrop(), CircleCrop())
            .into(imageView)
    }

    /*Load image resource*/
    fun loadImageRes(resource: Int, imageView: ImageView?) {
        imageView ?: return
        // Same pipeline as loadImage but with a drawable resource, so there is no placeholder
        // fallback.
        Glide.with(imageView.context)
            .run {
                load(resource)
            }
            .transform(CenterCrop(), CircleCrop())
            .into(imageView)
    }

    /**
     * The branches together give the same answer as !isCancelled && !isCompleted for a non-null
     * job. A created but not yet started job and a running or completing job return true. A
     * cancelling, cancelled or completed job returns false, and so does null.
     */
    fun isJobActive(job: Job?): Boolean {
        return if (job != null) {
            when {
                !job.isActive && !job.isCancelled && !job.isCompleted -> { true /* Job hasn't completed/cancelled */
                }
                job.isActive && !job.isCancelled && !job.isCompleted -> { true /* Job has not completed, has not been cancelled and is not cancelling */
                }
                job.isActive && !job.isCancelled && !job.isCompleted -> { true /* Job completed excepting children jobs */
                }
                !job.isActive && job.isCancelled && !job.isCompleted -> { false /* Job is cancelling */
                }
                !job.isActive && job.isCompleted && !job.isCancelled -> { false /* Job completed */
                }
                !job.isActive && job.isCompleted && job.isCancelled -> { false /* Job cancelled */ }
                else -> false
            }

        } else {
            false /* job is null */
        }
    }

    /**
     * Accepts only three-character tags of the form P, digit, unit letter, in any case, and
     * converts them to approximate days with a month as 30 and a year as 365. For example, "p2w"
     * gives 2 * 7 = 14. Null input, a wrong length or a missing P return null, but an unknown unit
     * letter returns 0.
     */
    fun parseDurationDays(tag: String?): Int? {
        if (tag == null) {
            return null
        }
        val unit = tag.uppercase(Locale.ROOT).toCharArray()
        if (unit.size != 3) {
            return null
        }
        if (unit[0] != 'P') {
            return null
        }
        val m = if (unit[2] == 'D') 1
        else if (unit[2] == 'W') 7
        else if (unit[2] == 'M') 30
        else if (unit[2] == 'Y') 365
        else 0
        // digitToInt throws IllegalArgumentException when the middle character is not a digit, so
        // "PXD" throws rather than returning null.
        val v = unit[1].digitToInt()

        return v * m
    }

    /**
     * Applies the same validation as parseDurationDays but returns the uppercased third character
     * unchecked, and it does not validate the digit.
     */
    fun getDurationUnit(tag: String?): Char? {
        if (tag == null) {
            return null
        }
        val unit = tag.uppercase(Locale.ROOT).toCharArray()
        if (unit.size != 3) {
            return null
        }
        if (unit[0] != 'P') {
            return null
        }
        return unit[2]
    }

    fun formatDuration(tag: String?, resources: Resources?): String? {
        if (tag == null) {
            return null
        }
        val unit = tag.uppercase(Locale.ROOT).toCharArray()
        if (unit.size != 3) {
            return null
        }
        if (unit[0] != 'P') {
            return null
        }

        // Without Resources, this builds a fixed English singular label from the raw character, so
        // "P3M" gives "3 month".
        if (resources == null) {
            val formattedDuration = if (unit[2] == 'D') "${unit[1]} day"
            else if (unit[2] == 'W') "${unit[1]} week"
            else if (unit[2] == 'M') "${unit[1]} month"
            else if (unit[2] == 'Y') "${unit[1]} year"
            else null
            return formattedDuration
        }


        // Parsed only on this path, so a non-digit throws here, whereas the branch above would
        // embed the character as-is.
        val duration: Int = unit[1].digitToInt()
        // duration is passed twice: once as the quantity that selects the plural form, and once as
        // the format argument. Unknown units give null.
        val formatDuration =
            if(unit[2] == 'D') resources.getQuantityString(R.plurals.dayQuantity, duration, duration)
            else if(unit[2] == 'W') resources.getQuantityString(R.plurals.weekQuantity, duration, duration)
            else if(unit[2] == 'M') resources.getQuantityString(R.plurals.monthQuantity, duration, duration)
            else if(unit[2] == 'Y') resources.getQuantityString(R.plurals.yearQuantity, duration, duration)
            else null

        return formatDuration
    }

    @SuppressLint("DiscouragedApi")
    fun Context.getStatusBarHeight(): Int {
        var result = 0
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics =
                (getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics
            val insets =
                windowMetrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
            result = insets.top
        } else {
            val dm = DisplayMetrics()
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(dm)
            // The fallback multiplies a per-density constant by the density factor. For example,
            // the default 25 at density 2.0 gives 50 px.
            result = (when (dm.densityDpi) {
                DisplayMetrics.DENSITY_LOW -> 16 + 7
                DisplayMetrics.DENSITY_HIGH -> 24 + 14
                else -> 25
            } * (resources.displayMetrics.density)).toInt()
        }
        return result
    }

    fun makeViewsInvisible(vararg view: View?) {
        // INVISIBLE keeps each view's space in layout, unlike the GONE used by hideViews. Null
        // entries are skipped.
        view.forEach { v -> v?.visibility = View.INVISIBLE }
    }

    fun setViewsAlpha(alpha: Float, vararg view: View?) {
        // Clamps into 0..1 first, so 1.4 becomes 1 and -0.2 becomes 0. NaN passes both checks
        // unchanged.
        var correctAlpha = alpha
        if (correctAlpha < 0) {
            correctAlpha = 0f
        } else if (correctAlpha > 1) {
            correctAlpha = 1f
        }
        view.forEach { v -> v?.alpha = correctAlpha }
    }

    fun hideViews(vararg view: View?) {
        view.forEach { v -> v?.visibility = View.GONE }
    }

    fun showViews(vararg view: View?) {
        view.forEach { v -> v?.visibility = View.VISIBLE }
    }

    /**
     * Colors the status and navigation bars from app colors, which needs
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. It also clears FLAG_LAYOUT_NO_LIMITS, reversing
     * setTransparentStatusBar.
     */
    fun setupStatusBar(activity: Activity) {
      activity.window.also { window ->
          window.statusBarColor = ContextCompat.getColor(activity, R.color.colorPrimaryDark)
          window.navigationBarColor = ContextCompat.getColor(activity, R.color.colorNavigate)

          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
          window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
              // Passing 0 with the mask removes the light-bar appearance, so bar icons draw light.
              // Before Android 11, only the status bar appearance is reset.
              window.insetsController?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
              window.insetsController?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)

          } else {
              val controller = ViewCompat.getWindowInsetsController(window.decorView)
              controller?.isAppearanceLightStatusBars = false
          }
      }
    }

    /**
     * FLAG_LAYOUT_NO_LIMITS lets content lay out under the system bars, so with a transparent
     * color the content shows through. setupStatusBar clears this flag again.
     */
    fun setTransparentStatusBar(activity: Activity) {
        activity.window.also { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.statusBarColor = ContextCompat.getColor(activity, android.R.color.transparent)
        }
    }

    fun  getTopInset(activity: Activity): Int {
        // Every branch yields a bottom inset in pixels. Android 11 and later use the window's
        // navigation-bar inset. M through Q use the main root view's stable bottom inset. Older
        // versions use the resource-based navigation bar height.
        return try {
            val bottomInset: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                bottomInset = getWindowBottomInset(windowManager)
            } else {
                bottomInset = if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.Q) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // findViewById returns null when the current layout lacks this id, and
                        // getStableBottomInset falls back in that case.
                        val rootView = activity.findViewById<FrameLayout?>(R.id.root_main_activity)
                        getStableBottomInset(activity, rootView)
                    } else getNavBarHeightIfPresent(activity)
                } else {
                    getNavBarHeightIfPresent(activity)
                }
            }

            bottomInset
        } catch (io: Exception) {
            // Any failure is reported to Sentry at INFO level, and the inset becomes 0 instead of
            // propagating.
            Sentry.captureException(io) { scope ->
                scope.setTag("catch_fun", "navigationBarHeight(Activity)-> Int")
                scope.level = SentryLevel.INFO
            }
            0
        }
    }

    /**
     * Get the window bottom inset.
     */
    private fun getWindowBottomInset(windowManager: WindowManager): Int {
        // currentWindowMetrics needs Android 11, which the version check in getTopInset, its only
        // caller, guarantees.
        return windowManager.currentWindowMetrics.windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    }

    // Returns the stable bottom inset of the root view, or the nav bar height when no insets are available
    private fun getStableBottomInset(activity: Activity, rootView: FrameLayout?): Int {
        // rootWindowInsets is null while the view is detached, so both null cases fall back to the
        // resource-based height.
        return rootView?.rootWindowInsets?.stableInsetBottom ?: getNavBarHeightIfPresent(activity)
    }

    // Returns nav bar height if present
    fun getNavBarHeightIfPresent(activity: Activity): Int {
        // Devices judged to have no navigation bar report 0 without reading any dimension.
        return if (activity.hasNavigationBar()) activity.getNavigationBarHeight() else 0
    }

    /**
     * Returns (width, height) from the configuration's screen dp sizes, each passed through
     * dpToPxInt.
     */
    fun getScreenSizeDp(configuration: Configuration): Pair<Int, Int> =
        Pair(configuration.screenWidthDp.dpToPxInt(), configuration.screenHeightDp.dpToPxInt())
}
