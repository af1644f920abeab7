// Stand-in for Google Play services' OnCompleteListener under its short name.
package c.d.b.b.p;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public interface d_2<TResult> extends OnCompleteListener<TResult> {
    void a(i_2<TResult> task);

    @Override
    default void onComplete(Task<TResult> task) {
        a((i_2<TResult>) task);
    }
}
