package unnamed;

/**
 * Marker interface that adds nothing to BaseSpec.
 */
public interface ExtendedSpec extends BaseSpec {

}
