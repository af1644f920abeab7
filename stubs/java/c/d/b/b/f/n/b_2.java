// Stand-in for Google Play services' ApiException: a failed call with its Status.
package c.d.b.b.f.n;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {
    public b_2(Status status) {
        super(status.code + ": " + status.message);
    }
}
