/*
 * Declares an empty class that has no fields or members of its own.
 */
package circlet.client.api

public class ImportMetadata
