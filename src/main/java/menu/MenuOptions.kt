package menu

import com.pelrorex.insider.ui.dialogs.MenuOptionEnum

/**
 * The options offered by one option menu, in display order.
 */
class MenuOptions(val options: List<MenuOptionEnum>)
