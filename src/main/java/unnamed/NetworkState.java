/*
 * Immutable value record of four connectivity flags, compared and hashed on all four.
 */
package unnamed;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    /**
     * Two states are equal only when every flag matches, so a change in any one of connected,
     * validated, metered or not-roaming gives a different state.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) object;
        if (this.isConnected != networkState.isConnected) {
            return false;
        }
        if (this.isValidated != networkState.isValidated) {
            return false;
        }
        if (this.isMetered != networkState.isMetered) {
            return false;
        }
        return this.isNotRoaming == networkState.isNotRoaming;
    }

    /**
     * Folds the flags as ((c*31 + v)*31 + m)*31 + r, where each term is Boolean.hashCode (1231 for
     * true, 1237 for false), so equal states always hash alike.
     */
    public final int hashCode() {
        int result = Boolean.hashCode(this.isConnected) * 31;
        result = (Boolean.hashCode(this.isValidated) + result) * 31;
        result = (Boolean.hashCode(this.isMetered) + result) * 31;
        return Boolean.hashCode(this.isNotRoaming) + result;
    }

    public final String toString() {
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ")";
    }
}
