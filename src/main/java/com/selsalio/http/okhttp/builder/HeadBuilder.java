/*
 * Builds a HEAD request from the URL, tag, parameters, headers and id gathered by the inherited
 * GET builder.
 */
package com.selsalio.http.okhttp.builder;

import com.selsalio.http.okhttp.request.OtherRequest;
import com.selsalio.http.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder {

    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
