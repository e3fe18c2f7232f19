/*
 * Empty generic interface, implemented here by FocusGroupImpl and DerivedFocusGroup.
 */
package runtime.x.primitives

interface FocusGroup<T>
