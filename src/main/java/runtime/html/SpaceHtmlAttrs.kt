/*
 * Declares a public class that has no members or state.
 */
package runtime.html

public class SpaceHtmlAttrs
