/*
 * Callback through which billing code hands one sku's query outcome, a context and the returned
 * list to its receiver.
 */
package app.core;

import android.content.Context;

import c.a.a.a.e_2;

import java.util.List;

/**
 * Receives the product details that a billing query returns for one requested sku.
 */
public interface ResponseHandler {
    void handleResponse(String sku, Context context, e_2 result, List list);
}
