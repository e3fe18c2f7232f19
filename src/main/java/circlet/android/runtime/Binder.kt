package circlet.android.runtime

/**
 * Private and without members, so nothing outside this file can use it.
 */
private class Binder
