/*
 * An immutable set of request settings copied from a RequestConfigBuilder. Each field is boxed and
 * may be null. Because each value is cast as it is copied, a builder field holding the wrong type
 * fails with ClassCastException during construction.
 */
package unnamed;

public final class RequestConfig {
    public final Long size;
    public final RequestMode mode;
    public final RequestKind kind;
    public final Integer flags;
    public final Integer count;
    public final Integer limit;
    public final Integer maxItems;

    public RequestConfig(RequestConfigBuilder builder) {
        super();
        this.size = (Long) builder.size;
        this.mode = (RequestMode) builder.mode;
        this.kind = (RequestKind) builder.kind;
        this.flags = (Integer) builder.flags;
        this.count = (Integer) builder.count;
        this.limit = (Integer) builder.limit;
        this.maxItems = (Integer) builder.maxItems;
    }
}
