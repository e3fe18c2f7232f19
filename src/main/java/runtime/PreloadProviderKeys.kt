/*
 * Declares a public singleton object that has no members of its own.
 */
package runtime

public object PreloadProviderKeys
