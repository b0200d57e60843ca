/*
 * Enumerates five database lifecycle events, from configure through open.
 */
package unnamed;

public enum DbEvent {
   ON_CONFIGURE,
   ON_CREATE,
   ON_UPGRADE,
   ON_DOWNGRADE,
   ON_OPEN;
}
