// Stand-in for the Tencent place search SDK (a web service, not reachable here): base of every
// result object; status 0 means OK.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
