/*
 * Declares three callbacks: onShow, onDismiss and onEvent, which takes a ListenerEvent.
 */
package unnamed;

public interface ClickListener2 {
   void onShow();

   void onDismiss();

   void onEvent(ListenerEvent event);
}
