/*
 * Implements Displayable, inheriting all behaviour from BaseUserRoom and adding nothing.
 */
package app.ui.banner

import app.data.room.BaseUserRoom

class DisplayableImpl : BaseUserRoom(), Displayable
