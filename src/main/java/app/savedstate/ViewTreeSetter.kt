/*
 * Stores the owner, or null, on the view under the AndroidX saved-state view-tree tag.
 */
@file:JvmName("ViewTreeSetter")

package app.savedstate

import android.view.View
import androidx.savedstate.R

@Suppress("unused")
fun View.setViewTreeOwner(owner: SavedStateOwner?): Unit = setTag(R.id.view_tree_saved_state_registry_owner, owner)
