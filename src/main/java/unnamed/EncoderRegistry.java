package unnamed;

/**
 * The registry's fallback refuses every value by its class name, as FallbackEncoder kind 0 does.
 */
public final class EncoderRegistry {
    public static final DefaultEncoder DEFAULT_ENCODER = FallbackEncoder.ZERO_ENCODER::encode;

    private EncoderRegistry() {
    }
}
