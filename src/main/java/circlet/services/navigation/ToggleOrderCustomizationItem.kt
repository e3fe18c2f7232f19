/*
 * Declares a memberless marker type that navigation item types, such as ProjectNavigationItemBase,
 * extend.
 */
package circlet.services.navigation

interface ToggleOrderCustomizationItem
