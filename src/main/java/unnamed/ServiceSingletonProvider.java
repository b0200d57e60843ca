/*
 * Holds one ProvidedService, created in the constructor of the static instance and wrapped in a
 * LazyHolder. get returns that service.
 */
package unnamed;

public final class ServiceSingletonProvider implements Provider4 {
    public static final ServiceSingletonProvider instance;
    public final LazyHolder holder;

    static {
        instance = new ServiceSingletonProvider();
    }

    public ServiceSingletonProvider() {
        ProvidedService service = new ProvidedService();
        this.holder = new LazyHolder(service);
    }

    public static void initialize() {
        // Calling this forces the class, and so the static instance, to be initialized.
        ProvidedService service = (ProvidedService) instance.holder.value;
    }

    @Override
    public final Object get() {
        return (ProvidedService) this.holder.value;
    }
}
