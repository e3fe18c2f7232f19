/*
 * Focus group whose constructor takes a function from D to T as a plain parameter.
 */
package runtime.x.primitives

class DerivedFocusGroup<D, T>(
    focusGroup: (D) -> T
) : FocusGroup<D> {

}
