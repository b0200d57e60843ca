/*
 * Content callback that takes a scope, a composer and an int of change flags. When composer.N
 * allows it, it builds a modifier from Theme2.INSTANCE and picks a ContentLambda2 to hand to
 * GeoUtils.a. That ContentLambda2 is reused from composer.K() unless one of four dependencies
 * reports a change. In that case, or when the stored value is the bj0.a marker, a new one is built
 * from every field and stored with e0. When composer.N refuses, only composer.Q runs. Both paths
 * return bn5.a.
 */
package unnamed;

import java.util.List;

public final class ComposableContentLambda implements ContentRenderer {
   public final boolean animated;
   public final List items;
   public final AddressFormatter state;
   public final ActionRunner actionRunner;
   public final NavigationHelper navigationHelper;
   /**
    * These fourteen z93 values are never checked for changes below. They only reach the content
    * when a new ContentLambda2 is built, so swapping one alone does not trigger a rebuild.
    */
   public final z93 offsetState;
   public final z93 alphaState;
   public final z93 scaleState;
   public final z93 rotationState;
   public final z93 pivotState;
   public final z93 colorState;
   public final z93 borderState;
   public final z93 paddingState;
   public final z93 marginState;
   public final z93 widthState;
   public final z93 heightState;
   public final z93 elevationState;
   public final z93 cornerState;
   public final z93 strokeState;

   public ComposableContentLambda(boolean animated, List items, AddressFormatter state, ActionRunner actionRunner, NavigationHelper navigationHelper, z93 offsetState, z93 alphaState, z93 scaleState, z93 rotationState, z93 pivotState, z93 colorState, z93 borderState, z93 paddingState, z93 marginState, z93 widthState, z93 heightState, z93 elevationState, z93 cornerState, z93 strokeState) {
      this.animated = animated;
      this.items = items;
      this.state = state;
      this.actionRunner = actionRunner;
      this.navigationHelper = navigationHelper;
      this.offsetState = offsetState;
      this.alphaState = alphaState;
      this.scaleState = scaleState;
      this.rotationState = rotationState;
      this.pivotState = pivotState;
      this.colorState = colorState;
      this.borderState = borderState;
      this.paddingState = paddingState;
      this.marginState = marginState;
      this.widthState = widthState;
      this.heightState = heightState;
      this.elevationState = elevationState;
      this.cornerState = cornerState;
      this.strokeState = strokeState;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      fi scope = (fi) p1;
      bx1 composer = (bx1) p2;
      int changed = (Integer) p3;
      scope.getClass();
      // N receives the low bit of changed, and whether bits 0x11 differ from exactly 16. For
      // example, changed = 16 gives N(0, false), while changed = 17 gives N(1, true).
      if (composer.N(changed & 1, (changed & 0x11) != 16)) {
         Theme2 base = Theme2.INSTANCE;
         // The second Spacing.g argument is 200 when animated is true and 300 otherwise. The
         // modifier is rebuilt on every pass, not stored.
         m63 modifier = Spacing.d(base, 1.0F).d(Spacing.g(base, 0.0F, this.animated ? 200.0F : 300.0F, 1));
         List items = this.items;
         boolean invalid = composer.h(items);
         AddressFormatter state = this.state;
         // The checks are ORed together, so any single change among the four forces a rebuild.
         // actionRunner is checked through f, while the other three go through h.
         invalid = invalid | composer.h(state);
         ActionRunner actionRunner = this.actionRunner;
         invalid = invalid | composer.f(actionRunner);
         NavigationHelper navigationHelper = this.navigationHelper;
         invalid = invalid | composer.h(navigationHelper);
         Object content = composer.K();
         // Building here is the only path that stores a new value with e0. Otherwise the instance
         // from K() is kept, with whatever z93 values it was first given.
         if (invalid || content == bj0.a) {
            ContentLambda2 created = new ContentLambda2(items, state, actionRunner, navigationHelper, this.offsetState, this.alphaState, this.scaleState, this.rotationState, this.pivotState, this.colorState, this.borderState, this.paddingState, this.marginState, this.widthState, this.heightState, this.elevationState, this.cornerState, this.strokeState);
            composer.e0(created);
            content = created;
         }

         // The stored value is cast to tv1, so anything kept in this slot must be a ContentLambda2
         // or another tv1.
         GeoUtils.a(0, 510, null, null, null, null, (tv1) content, composer, null, modifier, null, false);
      } else {
         composer.Q();
      }

      return bn5.a;
   }
}
