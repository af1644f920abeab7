/*
 * Adapts a callback interface to ResponseHandler: the callback method a forwards both of its
 * arguments to handleResponse, together with the resource name and context fixed at construction,
 * so one handler can serve several resources.
 */
package app.core;

import android.content.Context;

import c.a.a.a.e_2;

import java.util.List;

public final class ProxyCallback implements c.a.a.a.k {
    public final ResponseHandler initializer;

    public final String resName;

    public final Context context;

    public ProxyCallback(ResponseHandler handler, String resName, Context context) {
        this.initializer = handler;
        this.resName = resName;
        this.context = context;
    }

    @Override
    public final void a(e_2 jsonHttpResponseHandler, List it) {
        initializer.handleResponse(this.resName, this.context, jsonHttpResponseHandler, it);
    }
}
