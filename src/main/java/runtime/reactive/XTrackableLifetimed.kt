package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * marker for scope without loading
 *
 * see [XTrackableLifetimedLoading]
 *
 * see [XTrackableLifetimedImpl]
 */
interface XTrackableLifetimed : Lifetimed, XTrackable
