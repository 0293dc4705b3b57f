/*
 * Holds a set of names and key options under a fixed alias. Every instance equals every other
 * AliasedKey and all share one constant hash code, so a hash set or map keeps at most one of them.
 */
package unnamed;

import java.util.Set;

public final class AliasedKey {
    public final Integer alias;
    public final Set names;
    public final KeyOptions options;

    public AliasedKey(Set names, KeyOptions options) {
        super();
        // The alias is always 5, so toString always takes its "with alias" branch.
        this.alias = 5;
        this.names = names;
        this.options = options;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof AliasedKey;
    }

    @Override
    public final String toString() {
        return this.alias == null ? "398591036 without alias" : "398591036 with alias " + this.alias;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(398591036L);
    }
}
