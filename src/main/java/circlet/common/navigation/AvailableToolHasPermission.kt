/*
 * Function object that always reports the tool as permitted.
 */
package circlet.common.navigation

class AvailableToolHasPermission() : () -> Boolean {
    override fun invoke() = true
}
