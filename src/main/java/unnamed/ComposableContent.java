/*
 * Draws one of two text-input variants inside a composable slot. A value built from a plain string
 * renders through BluetoothConnectionManager.instance, and a value built from a TextFieldValue
 * renders its annotated text through TextStyles.defaultStyles. Both constructors store the same
 * style objects, matching each by type, and record the variant in kind so invoke can cast content
 * back and pick the path. Each invoke call receives the slot content, the composer and the change
 * flags, and then either renders or skips the group.
 */
package unnamed;

public final class ComposableContent implements ContentRenderer {

    // 0 when built from a plain string, 1 when built from a text field value
    public final byte kind;

    public final Object content;
    public final boolean enabled;
    public final boolean animated;
    public final ShapeStyle shapes;
    public final ColorStyle colors;
    public final Gap typography;
    public final ElevationStyle elevation;
    public final ComposerUpdater style;

    /**
     * Parameter names do not match the fields they fill; assignment goes by type, so the
     * ComposerUpdater lands in style and the ElevationStyle in elevation.
     */
    public ComposableContent(String content, boolean enabled, boolean animated, ShapeStyle colors, ColorStyle typography, Gap shapes, ComposerUpdater elevation, ElevationStyle style) {
        this.kind = 0;
        this.content = content;
        this.enabled = enabled;
        this.animated = animated;
        this.shapes = colors;
        this.colors = typography;
        this.typography = shapes;
        this.style = elevation;
        this.elevation = style;
    }

    public ComposableContent(TextFieldValue content, boolean enabled, boolean animated, ShapeStyle colors, ColorStyle typography, Gap shapes, ElevationStyle elevation, ComposerUpdater style) {
        this.kind = 1;
        this.content = content;
        this.enabled = enabled;
        this.animated = animated;
        this.shapes = colors;
        this.colors = typography;
        this.typography = shapes;
        this.style = style;
        this.elevation = elevation;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Kind 0 takes the string path; every other value, including 1, falls through to the
        // TextFieldValue path in default.
        switch (this.kind) {
            case 0 : {
                Gap content = (Gap) p1;
                ComposerImpl composer = (ComposerImpl) p2;
                int changed = ((Number) p3).intValue();

                int flags = changed;
                // When bits 1 and 2 of the incoming flags are both clear, the composer is asked
                // whether the slot content changed: 4 means changed and 2 means unchanged.
                if ((changed & 6) == 0) {
                    flags |= (composer.changedInstance(content) ? 4 : 2);
                }
                // The second argument is false only when flags masked with 0x13 equal 18; a call
                // with changed 0 and unchanged content gives flags 2, and 2 & 0x13 is 2, so it
                // stays true.
                if (composer.N(flags & 1, (flags & 0x13) != 18)) {
                    // flags << 3 & 0x70 moves the content bits up for the callee, so flags 4
                    // becomes 32 and flags 2 becomes 16; the trailing slot is a PanelContent built
                    // from enabled, colors, style and elevation.
                    BluetoothConnectionManager.instance
                            .render(
                                    (String) this.content,
                                    content,
                                    enabled,
                                    animated,
                                    shapes,
                                    colors,
                                    typography,
                                    style,
                                    null,
                                    ComposableLambdas.composableLambda(
                                            -656940872,
                                            new PanelContent(enabled, colors, style, elevation, (byte) 0),
                                            composer
                                    ),
                                    composer,
                                    flags << 3 & 0x70
                            );
                } else {
                    // Skipping jumps past this group without drawing anything, so nothing is
                    // rendered on this pass.
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }

            default: {
                Gap content = (Gap) p1;
                ComposerImpl composer = (ComposerImpl) p2;
                int changed = ((Number) p3).intValue();

                int flags = changed;
                if ((changed & 6) == 0) {
                    flags |= (composer.changedInstance(content) ? 4 : 2);
                }
                if (composer.N(flags & 1, (flags & 0x13) != 18)) {
                    // Only the plain text of the field value's annotated string reaches the
                    // renderer here, not the TextFieldValue itself.
                    TextStyles.defaultStyles
                            .render(
                                    ((TextFieldValue) this.content).annotatedString.text,
                                    content,
                                    enabled,
                                    animated,
                                    shapes,
                                    colors,
                                    typography,
                                    elevation,
                                    style,
                                    null,
                                    null,
                                    composer,
                                    flags << 3 & 0x70
                            );
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
        }
    }
}
