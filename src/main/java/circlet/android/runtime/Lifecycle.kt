package circlet.android.runtime

/**
 * A marker interface with no members, parameterised only by its event type.
 */
interface Lifecycle<TEvent>
