/*
 * Marker type for three-argument actions; it adds no members to VMAction.
 */
package circlet.vm

interface VMAction3<TArg0, TArg1, TArg2, T> : VMAction<T>
