/*
 * Composable body shared by two paywall layouts chosen by mode, run with an animated-visibility
 * column scope, a composer and change bits. Mode 0 shows either a silver caption, when
 * isIndividual is set, or a disabled full-width silver button. Any other mode shows the same
 * button, enabled only when isIndividual is false. The button invokes action, and its content is a
 * remembered PaywallSlotContent that carries flag, of kind 6 or 7 depending on mode.
 */
package unnamed;

import com.quatedor.radar.speedcam.R;

public final class BuyFeatureLambda implements ContentRenderer
{

	public final byte mode;
	public final boolean isIndividual;
	public final Finalizer action;
	public final boolean flag;

	public BuyFeatureLambda(boolean isIndividual, Finalizer action, boolean flag, byte mode)
	{
		this.mode = mode;
		this.isIndividual = isIndividual;
		this.action = action;
		this.flag = flag;
	}

	@Override
	public final Object invoke(Object p1, Object p2, Object p3)
	{
		Unit unit = Unit.INSTANCE;
		switch(this.mode)
		{
			case 0:
				ColumnScope $this$AnimatedVisibility = (ColumnScope) p1;
				Composer $composer = (Composer) p2;
				int $changed = (Integer) p3;

				// Dereferences the scope so that a null receiver fails here at once with a
				// NullPointerException.
				$this$AnimatedVisibility.getClass();
				// Runs the body unless the change bits show nothing changed and the composer
				// allows skipping; in that case the whole group is skipped.
				if($composer.shouldExecute($changed & 1, ($changed & 0x11) != 16))
				{
					Theme2 theme = Theme2.INSTANCE;
					if(this.isIndividual)
					{
						// The two branches open replaceable groups under different keys, so
						// toggling isIndividual replaces the slot contents instead of reusing
						// them.
						$composer.startReplaceableGroup(2031454770);
						String text = GeoUtils.stringResource(R.string.or_buy_individual_features, $composer);
						long colorSilver = PaywallUi.colorSilver;
						long fontSize = Lists.sp(14);
						TextComponents.Text(text, Sizing.paddingWithDefaults(theme, 0.0F, 0.0F, 48.0F, 0.0F, 11), colorSilver, fontSize, null, FontWeight.DEFAULT, null, 0L, null, 0L, 0, false, 0, 0, null, null, $composer, 1597872, 0, 262056);
						$composer.endGroup(false);
					}
					else
					{
						$composer.startReplaceableGroup(2031833311);
						Finalizer buttonAction = this.action;
						CoroutineContextLike modifier = Spacing.fillMaxWidth(theme, 1.0F);
						boolean enabled = false;
						GeoPoint padding = new GeoPoint(8.0F, 8.0F, 8.0F, 8.0F);
						GeoPoint defaultPadding = ButtonDefaults.defaultPadding;
						ButtonColors colors = ButtonDefaults.colors(0L, PaywallUi.colorSilver, $composer, 13);

						// The content lambda is remembered under its key, so the same instance
						// survives recomposition.
						ComposableLambda composableLambda = ComposableLambdas.rememberLambda(-108062512, new PaywallSlotContent((byte) 6, this.flag), $composer);
						Surfaces.button(buttonAction, modifier, enabled, null, colors, padding, composableLambda, $composer, 817889328, 364);
						$composer.endGroup(false);
					}
				}
				else
				{
					$composer.skipToGroupEnding();
				}
				return unit;

			default:
				$this$AnimatedVisibility = (ColumnScope) p1;
				$composer = (Composer) p2;
				$changed= (Integer) p3;

				$this$AnimatedVisibility.getClass();
				if($composer.shouldExecute($changed & 1, ($changed & 0x11) != 16 ? true : false))
				{
					Theme2 theme = Theme2.INSTANCE;
					Finalizer buttonAction = this.action;
					CoroutineContextLike modifier = Spacing.fillMaxWidth(theme, 1.0F);
					boolean enabled = !this.isIndividual;
					GeoPoint padding = new GeoPoint(8.0F, 8.0F, 8.0F, 8.0F);
					GeoPoint defaultPadding = ButtonDefaults.defaultPadding;
					ButtonColors colors = ButtonDefaults.colors(0L, PaywallUi.colorSilver, $composer, 13);

					ComposableLambda composableLambda = ComposableLambdas.rememberLambda(121546538, new PaywallSlotContent((byte) 7, this.flag), $composer);
					Surfaces.button(buttonAction, modifier, enabled, null, colors, padding, composableLambda, $composer, 817889328, 360);
				}
				else
				{
					$composer.skipToGroupEnding();
				}
				return unit;
		}

	}
}
