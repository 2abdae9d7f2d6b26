package com.telratix.loopdandroid.base

/**
 * Presenter side of a menu page that receives the action button click.
 */
interface MenuItemPresenter {

    /**
     * callback when menu action button is clicked
     */
    fun onMenuActionButtonClick()

}
