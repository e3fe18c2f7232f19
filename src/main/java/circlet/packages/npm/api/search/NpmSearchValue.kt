/*
 * Pairs a search string with an operator type that may be null.
 */
package circlet.packages.npm.api.search

class NpmSearchValue(val value: String, val type: NpmSearchType?)
