// Stand-in for the Tencent place search SDK (a web service, not reachable here): base of every
// result object.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
