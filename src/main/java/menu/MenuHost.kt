package menu

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.pelrorex.insider.ui.dialogs.MenuOptionEnum
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shows the option menu of a long press (or a settings action) as a list dialog and resumes
 * with the chosen option; dismissing the dialog gives null.
 */
class MenuHost(private val activity: FragmentActivity) {

    class Result(val selected: MenuOptionEnum)

    suspend fun awaitOption(menu: MenuOptions): Result? {
        if (menu.options.isEmpty()) return null
        return suspendCancellableCoroutine { continuation ->
            val labels = menu.options.map { activity.getString(it.resIdString) }.toTypedArray()
            var result: Result? = null
            val dialog = AlertDialog.Builder(activity)
                .setItems(labels) { _, which -> result = Result(menu.options[which]) }
                .setNegativeButton(MenuOptionEnum.CANCEL.resIdString, null)
                .setOnDismissListener { if (continuation.isActive) continuation.resume(result) }
                .show()
            continuation.invokeOnCancellation { dialog.dismiss() }
        }
    }
}
