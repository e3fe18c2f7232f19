/*
 * Function that pairs any toolbar item type with true.
 */
package circlet.common.navigation

class NavigationItemPair() : (AppToolbarItemTypeCommon) -> Pair<AppToolbarItemTypeCommon, Boolean> {
    override fun invoke(common: AppToolbarItemTypeCommon) = common to true
}
