/*
 * Listener holding its ConnectionOwner; pendingState is public, mutable and starts null.
 */
package unnamed;

public final class TransportSession implements Listener {

  public StateMachine pendingState;
  public final ConnectionOwner transport;

  public TransportSession(ConnectionOwner transport) {
    this.transport = transport;
    StateMachine.DEFAULT.getClass();
  }
}
