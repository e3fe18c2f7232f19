/*
 * Common supertype of VMAction1 and VMAction2, typed by the result.
 */
package circlet.vm

interface VMAction<T>
