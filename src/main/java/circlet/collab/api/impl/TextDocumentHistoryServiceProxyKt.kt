/*
 * Declares an empty public class with no members or behavior.
 */
package circlet.collab.api.impl

public class TextDocumentHistoryServiceProxyKt
