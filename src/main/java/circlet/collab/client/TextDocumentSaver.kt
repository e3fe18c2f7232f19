package circlet.collab.client

/**
 * Marker interface without members; TextDocumentServiceSaver is one type that implements it.
 */
interface TextDocumentSaver
