/*
 * Contract that a host screen offers to the web view layer. It gives access to the main activity
 * and context, and handles navigation, tabs, bottom bar and progress visibility. It also opens
 * dialogs, settings, the showcase, support and cloud payment screens.
 */
package app.webview

import android.content.Context
import android.os.Bundle
import com.pelrorex.insider.ui.activities.MainActivity

interface MainScreen {
    val activity: MainActivity
    val context: Context

    fun finishApp()
    fun navigateDestId(destId: Int, bundle: Bundle? = null)
    fun openSettings(bundle: Bundle)
    fun refresh()
    fun setBottomBarVisible(visible: Boolean)
    fun setProgressVisible(visible: Boolean)
    fun showDialog(typePay: Int, sumPay: Int)
    fun showTab(destId: Int)
    /**
     * If a caller omits them, currency and sum default to -1, productId to 0L and serviceId to
     * null.
     */
    fun toDialogCloudPayment(
        message: String,
        currency: Int = -1,
        sum: Int = -1,
        productId: Long = 0L,
        serviceId: String? = null
    )

    fun toSupport(typeField: Int = -1)
    fun toTheShowcase(headerType: Int = 0, tabPosition: Int = 1, mId: Int = -1)
}
