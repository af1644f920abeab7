// Stand-in for Google Play services' Task under its short name (same class as gms.tasks.Task).
package c.d.b.b.p;

import com.google.android.gms.tasks.Task;

public abstract class i_2<TResult> extends Task<TResult> {
}
