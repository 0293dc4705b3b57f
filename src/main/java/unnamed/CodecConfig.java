package unnamed;

/** A configuration the codec can be given; nothing in the app sets it. */
public interface CodecConfig {
}
