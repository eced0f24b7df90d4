package ui.view.disposal

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children
import com.pelrorex.insider.R

/**
 * Includes the receiver itself, since allViews yields it plus every descendant.
 */
fun View.disposeAll() {
    allViews.forEach {
        it.getDisposables().dispose()
    }
}

/**
 * Direct children only; nested views and this group itself are not disposed.
 */
fun ViewGroup.disposeChildren() {
    children.forEach {
        it.getDisposables().dispose()
    }
}

private val disposableTagKey = R.id.view_impl_tag_disposable

// Returns the list stored in the view's tag, creating and storing it on first use
private fun View.getDisposables() = getTag(disposableTagKey) as DisposableList? ?: run {
    val created = DisposableList(); setTag(disposableTagKey, created); created
}

private val flagTagKey = R.id.view_impl_tag_flag

fun View.setFlag(flag: Boolean) = setTag(flagTagKey, flag)
