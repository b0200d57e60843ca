/*
 * Each task carries a target, a long token and an argument, and casts them on run according to
 * kind. Kind 0 forwards a string event to the owner's sink unless the owner's session is
 * cancelled. Kind 1 performs a pending action only if the item set still reports the token as
 * current. Any other kind delivers a route update only if the token equals the manager's session
 * counter, so a task with a stale token does nothing.
 */
package unnamed;

// Runs one of several deferred callbacks, selected by kind.
public final class DispatchTask2 implements Runnable
{
    public final byte kind;
    public final Object target;
    public final long token;
    public final Object argument;

    public DispatchTask2(Object target, long token, Object argument, byte kind)
    {
        this.kind = kind;
        this.target = target;
        this.token = token;
        this.argument = argument;
    }

    @Override
    public final void run()
    {
        final byte kind = this.kind;
        Object argument = this.argument;
        long token = this.token;
        Object target = this.target;
        switch (kind)
        {
            case 0:
                final StringEventSender sender = (StringEventSender) target;
                final String string = (String) argument;
                final EventOwner owner = sender.owner;
                final EventSession session = owner.session;
                // A missing session counts as not cancelled, so the event is still sent.
                if (session == null || !session.cancelled.get()) {
                    EventSink sink = (EventSink) owner.sinkHolder.sink;
                    sink.onEvent(token, string);
                    return;
                }
                return;
            case 1:
                final ItemSet itemSet = (ItemSet) target;
                final PendingAction pendingAction = (PendingAction) argument;
                if (itemSet.isCurrent(token)) {
                    pendingAction.perform();
                    return;
                }
                return;
            default:
                final RouteSessionManager sessionManager = (RouteSessionManager) target;
                final RouteUpdate routeUpdate = (RouteUpdate) argument;
                if (sessionManager.sessionCounter.get() == token) {
                    sessionManager.storage.deliver(routeUpdate);
                    return;
                }
        }
    }
}
