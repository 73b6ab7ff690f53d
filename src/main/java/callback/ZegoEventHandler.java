/*
 * Empty abstract base for handlers given to createEngine and setEventHandler.
 */
package callback;

public abstract class ZegoEventHandler {
}
