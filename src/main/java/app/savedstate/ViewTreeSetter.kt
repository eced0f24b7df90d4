@file:JvmName("ViewTreeSetter")

package app.savedstate

import android.view.View

/**
 * Stores the owner as a view tag; passing null clears the tag.
 */
@Suppress("unused")
fun View.setViewTreeOwner(owner: SavedStateOwner?): Unit = setTag(SavedStateIds.VIEW_TREE_OWNER, owner)
