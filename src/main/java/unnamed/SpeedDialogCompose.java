/*
 * Composable lambda for the speed dialog, where mode chooses the step. Any mode other than 0
 * applies ThemeKt.AppTheme and passes as content a new instance of this class in mode 0 with the
 * same fields. Mode 0 emits a box node whose modifier is hv4.c with a background at 45% alpha of
 * scheme color C. Inside the box it places one card with 28-radius corners, whose content comes
 * from SpeedDialogItemsLambda in mode 5 over items.
 */
package unnamed;

import com.quatedor.radar.speedcam.SpeedDialog.SpeedDialogActivityCompose;

import java.util.ArrayList;

public final class SpeedDialogCompose implements hw1 {
   public final byte mode;
   public final boolean enabled;
   public final ArrayList items;
   public final SpeedDialogActivityCompose compose;

   public SpeedDialogCompose(boolean enabled, ArrayList items, SpeedDialogActivityCompose compose, byte mode) {
      this.mode = mode;
      this.enabled = enabled;
      this.items = items;
      this.compose = compose;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      byte mode = this.mode;
      bn5 unit = bn5.a;
      switch (mode) {
         case 0: {
            bx1 composer = (bx1)first;
            int changed = (Integer)second;
            // Bit 0 and the low two bits of changed decide whether this recomposes; otherwise Q
            // skips the group.
            if (composer.N(changed & 1, (changed & 3) != 2)) {
               al1 fillModifier = hv4.c;
               ad1 colorSchemeLocal = ue0.a;
               m63 backgroundModifier = jc6.d(fillModifier, le0.b(0.45F, ((re0)composer.j(colorSchemeLocal)).C), dc.d);
               b13 boxPolicy = w30.c(i22.f, false);
               int compositeKeyHash = Long.hashCode(composer.T);
               rq3 localMap = composer.l();
               m63 materializedModifier = t03.G(composer, backgroundModifier);
               composer.Y();
               // While S is set, k creates a new node; otherwise h0 reuses the existing one, so
               // both paths leave a node ready for the property sets below.
               if (composer.S) {
                  composer.k(ii2.o0);
               } else {
                  composer.h0();
               }

               cc2.F(zh9.g, composer, boxPolicy);
               cc2.F(zh9.f, composer, localMap);
               Integer keyHash = compositeKeyHash;
               cc2.F(zh9.D, composer, keyHash);
               cc2.D(composer);
               cc2.F(zh9.e, composer, materializedModifier);
               // Each V opens a group that a p(false) closes. Each branch below uses its own key,
               // so the group structure stays consistent when enabled flips.
               composer.V(-1864112107);
               m63 cardModifier = hv4.c(hv4.d(hv4.p(j63.a, 560.0F), 0.9F), 0.8F);
               if (this.enabled) {
                  composer.V(202034788);
                  // When enabled, yfa.d adds a 1.0 width, a 30%-alpha scheme color A and the same
                  // 28-radius shape to the card modifier.
                  cardModifier = yfa.d(cardModifier, 1.0F, le0.b(0.3F, ((re0)composer.j(colorSchemeLocal)).A), zc4.a(28.0F));
                  composer.p(false);
               } else {
                  composer.V(202356320);
                  composer.p(false);
               }

               composer.p(false);
               cz5.b(cardModifier, zc4.a(28.0F), cp5.j(((re0)composer.j(colorSchemeLocal)).p, 0L, composer, 24576, 14), cp5.k(62, 6.0F), null, f31.y(1863630140, new SpeedDialogItemsLambda(this.items, this.compose, (byte)5), composer), composer, 196608, 16);
               // p(true) closes the node opened by Y above.
               composer.p(true);
            } else {
               composer.Q();
            }

            return unit;
         }
         default: {
            bx1 composer = (bx1)first;
            int changed = (Integer)second;
            if (composer.N(changed & 1, (changed & 3) != 2)) {
               ThemeKt.AppTheme(this.enabled, f31.y(-1390504892, new SpeedDialogCompose(this.enabled, this.items, this.compose, (byte)0), composer), composer, 48);
            } else {
               composer.Q();
            }

            return unit;
         }
      }
   }
}
