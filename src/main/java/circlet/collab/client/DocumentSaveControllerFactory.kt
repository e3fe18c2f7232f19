/*
 * Declares a factory interface with no members of its own.
 */
package circlet.collab.client

public interface DocumentSaveControllerFactory {
}
