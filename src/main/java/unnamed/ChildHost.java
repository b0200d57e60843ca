/*
 * Keeps a map of child controllers by id and passes the host's lifecycle on to them. Start enables
 * each child, stop disables it, and trim is forwarded. Destroy releases each child, removes its
 * callback from both of its dispatchers and empties the map. addChild records an entry holding the
 * child, an ActionDispatcher and a ChildCallback bound to this host and id. It registers the
 * callback on the child's event dispatcher (delivered through mainHandler) and on its secondary
 * dispatcher, then prepares the child with the host's context and tag.
 */
package unnamed;

import android.os.Handler;

import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base class for a controller hosting child controllers keyed by id.
 */
public abstract class ChildHost extends ChildBase {

  /**
   * Raw map from child id to ChildEntry; every lifecycle loop casts its values to ChildEntry, so
   * only ChildEntry values may be stored in it.
   */
  public final HashMap children = new HashMap<>();
  public Handler mainHandler;

  public abstract void onChildAttached(Object id, ChildBase child, n67 argsBundle);

  public abstract iva onChildResult(Object id, iva message);

  public void onChildDetached(Object id) {}

  public void onChildProgress(Object id, long progress) {}

  @Override public final void onStartChildren() {
    for (ChildEntry c : (Collection<ChildEntry>) children.values()) c.child.enable(c.key);
  }

  @Override public final void onStopChildren() {
    for (ChildEntry c : (Collection<ChildEntry>) children.values()) c.child.disable(c.key);
  }

  @Override public void onDestroyChildren() {
    for (ChildEntry c : (Collection<ChildEntry>) children.values()) {
      ChildBase child = c.child;
      child.release(c.key);
      ChildCallback callback = c.callback;
      child.removeEventListener(callback);
      child.removeSecondaryListener(callback);
    }
    // Cleared only after every child is released and unhooked, so a later start or stop finds no
    // released children.
    children.clear();
  }

  @Override public void onTrimChildren() {
    for (ChildEntry p : (Collection<ChildEntry>) children.values()) p.child.onTrimChildren();
  }

  /**
   * Registers a child under the given id, attaches its listeners and prepares it.
   * The child starts disabled while this host has no enabled dispatchers.
   */
  public final void addChild(Integer id, ChildBase child) {
    // A second child under an id already in the map is rejected before any listener is attached,
    // so an existing entry is never replaced.
    Modifiers.check(!children.containsKey(id));
    ActionDispatcher action = new ActionDispatcher(this, id);
    ChildCallback callback = new ChildCallback(this, id);
    children.put(id, new ChildEntry(child, action, callback));
    Handler handler = mainHandler;
    // mainHandler, and below hostContext and hostTag, must be set before addChild is called; a
    // null one throws NullPointerException, after the entry is already in the map.
    Objects.requireNonNull(handler);
    ((CopyOnWriteArrayList) child.eventDispatcher.listeners).add(new ListenerWithHandler(handler, callback));
    Objects.requireNonNull(mainHandler);
    ((CopyOnWriteArrayList) child.secondaryDispatcher.listeners).add(new ListenerEntry(callback));
    Objects.requireNonNull(hostContext);
    Objects.requireNonNull(hostTag);
    child.prepare(action, hostContext, hostTag);
    if (enabledDispatchers.isEmpty()) child.disable(action);
  }
}
