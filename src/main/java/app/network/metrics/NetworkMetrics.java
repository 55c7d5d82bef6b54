/*
 * Value holder for mobile and wifi byte counts in each direction, with field-by-field arithmetic
 * that turns two cumulative readings into the traffic between them. diff and sum write into a
 * caller-supplied object when given one, so repeated calls can reuse an instance, and equals and
 * hashCode cover all four counts.
 */
package app.network.metrics;

import androidx.annotation.Nullable;

public class NetworkMetrics {

    public long mobileBytesTx;

    public long mobileBytesRx;

    public long wifiBytesTx;

    public long wifiBytesRx;

    /**
     * current.diff(baseline, null) gives the traffic since baseline, e.g. 1500 mobile tx minus
     * 1000 gives 500; a null baseline copies this object unchanged, and out may be this or metrics
     * because each field is computed from its own pair only.
     */
    public NetworkMetrics diff(@Nullable NetworkMetrics metrics, @Nullable NetworkMetrics out) {
        if (out == null) {
            out = new NetworkMetrics();
        }
        if (metrics == null) {
            out.copyFrom(this);
        } else {
            out.mobileBytesTx = this.mobileBytesTx - metrics.mobileBytesTx;
            out.mobileBytesRx = this.mobileBytesRx - metrics.mobileBytesRx;
            out.wifiBytesTx = this.wifiBytesTx - metrics.wifiBytesTx;
            out.wifiBytesRx = this.wifiBytesRx - metrics.wifiBytesRx;
        }
        return out;
    }

    /**
     * Same rules as diff with addition; a null argument again copies this.
     */
    public NetworkMetrics sum(@Nullable NetworkMetrics metrics, @Nullable NetworkMetrics out) {
        if (out == null) {
            out = new NetworkMetrics();
        }
        if (metrics == null) {
            out.copyFrom(this);
        } else {
            out.mobileBytesTx = this.mobileBytesTx + metrics.mobileBytesTx;
            out.mobileBytesRx = this.mobileBytesRx + metrics.mobileBytesRx;
            out.wifiBytesTx = this.wifiBytesTx + metrics.wifiBytesTx;
            out.wifiBytesRx = this.wifiBytesRx + metrics.wifiBytesRx;
        }
        return out;
    }

    public NetworkMetrics copyFrom(NetworkMetrics metrics) {
        this.mobileBytesRx = metrics.mobileBytesRx;
        this.mobileBytesTx = metrics.mobileBytesTx;
        this.wifiBytesRx = metrics.wifiBytesRx;
        this.wifiBytesTx = metrics.wifiBytesTx;
        return this;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NetworkMetrics that = (NetworkMetrics) o;

        return mobileBytesTx == that.mobileBytesTx &&
                mobileBytesRx == that.mobileBytesRx &&
                wifiBytesTx == that.wifiBytesTx &&
                wifiBytesRx == that.wifiBytesRx;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by xoring its high 32 bits into the low ones, then the
        // four are combined with the usual multiply-by-31 scheme over the same fields equals
        // compares.
        int result = (int) (mobileBytesTx ^ (mobileBytesTx >>> 32));
        result = 31 * result + (int) (mobileBytesRx ^ (mobileBytesRx >>> 32));
        result = 31 * result + (int) (wifiBytesTx ^ (wifiBytesTx >>> 32));
        result = 31 * result + (int) (wifiBytesRx ^ (wifiBytesRx >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "NetworkMetrics{" +
                "mobileBytesTx=" + mobileBytesTx +
                ", mobileBytesRx=" + mobileBytesRx +
                ", wifiBytesTx=" + wifiBytesTx +
                ", wifiBytesRx=" + wifiBytesRx +
                '}';
    }
}
