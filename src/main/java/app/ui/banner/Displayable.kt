/*
 * Declares no members of its own and only extends UserAccess.
 */
package app.ui.banner

import app.data.room.UserAccess

interface Displayable: UserAccess {
}
