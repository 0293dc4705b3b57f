package unnamed;

/**
 * What a receive from a channel gives when it yields no element, such as the channel being closed.
 */
public abstract class ReceiveResult {
}
