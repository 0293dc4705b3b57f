package unnamed;

/** Registers its encoders in an encoder registry. */
public interface qi0 {
    void configure(g00 config);
}
