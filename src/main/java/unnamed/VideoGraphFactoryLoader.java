/*
 * Uses reflection to build the media3 SingleInputVideoGraph factory around this loader's
 * GraphFactory, then calls create on the result. If any reflection step fails, the exception goes
 * to ErrorHandling.handle and create is not called.
 */
package unnamed;

public final class VideoGraphFactoryLoader {
    public final GraphFactory graphFactory = new GraphFactory();

    public final void create() {
        VideoGraphFactoryLoader loader;
        try {
            loader = (VideoGraphFactoryLoader) Class.forName("androidx.media3.effect.SingleInputVideoGraph$Factory").getConstructor(GraphFactory.class).newInstance(this.graphFactory);
        } catch (Exception e) {
            ErrorHandling.handle(e);
            return;
        }
        loader.create();
    }
}
