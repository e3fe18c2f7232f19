/*
 * Declares the NavigationDeeplinks singleton object, which defines no members.
 */
package circlet.android.ui.common.navigation.internal

object NavigationDeeplinks {

}
