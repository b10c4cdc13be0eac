// Stand-in for the Tencent place search SDK (a web service, not reachable here): the answer of a
// TencentSearch request, delivered on the main looper. onSuccess gets status 200 and the result
// object; onFailure gets a status, a message and a Throwable, never null.
package com.tencent.lbssearch;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
