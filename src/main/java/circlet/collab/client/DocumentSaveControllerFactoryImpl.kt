/*
 * Implements the factory interface without adding any members.
 */
package circlet.collab.client

public class DocumentSaveControllerFactoryImpl : DocumentSaveControllerFactory {
}
