package unnamed;

/** The SOCKS5 proxy the real check goes through: user/password login on a port of this host. */
public final class SocksProxy {
    public final String username;
    public final String password;
    public final int port;

    public SocksProxy(String username, String password, int port) {
        this.username = username;
        this.password = password;
        this.port = port;
    }
}
