/*
 * Declares an empty class with no fields, methods or state.
 */
package circlet.kb

class KbBookPermissions {

}
