package unnamed;

/**
 * The settings of a RequestConfig as they are gathered; unset ones stay null.
 */
public final class RequestConfigBuilder {
    public Object size;
    public Object mode;
    public Object kind;
    public Object flags;
    public Object count;
    public Object limit;
    public Object maxItems;
}
