/*
 * Declares a save controller interface adding no members beyond Lifetimed.
 */
package circlet.collab.client

import libraries.coroutines.extra.Lifetimed

public interface DocumentSaveController : Lifetimed {
}
