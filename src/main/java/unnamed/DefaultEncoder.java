package unnamed;

/**
 * The encoder a registry falls back to for a type it holds no encoder for.
 */
public interface DefaultEncoder extends Encoder {
}
