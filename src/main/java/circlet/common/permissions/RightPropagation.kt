/*
 * A sealed choice of propagation: each Versioned() call builds a new instance, while Ignore is a
 * single shared object.
 */
package circlet.common.permissions

sealed class RightPropagation {
    class Versioned : RightPropagation()
    object Ignore : RightPropagation()
}
