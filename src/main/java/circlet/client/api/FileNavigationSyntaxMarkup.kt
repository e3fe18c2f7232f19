/*
 * Wraps a file's navigation syntax markups, and that list may be null.
 */
package circlet.client.api

class FileNavigationSyntaxMarkup(
    val syntaxMarkups: List<NavigationSyntaxMarkup>?
)
