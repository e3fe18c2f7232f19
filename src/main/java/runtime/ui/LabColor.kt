/*
 * Declares a class with no members and an empty companion object.
 */
package runtime.ui

class LabColor{
    companion object {

    }
}
