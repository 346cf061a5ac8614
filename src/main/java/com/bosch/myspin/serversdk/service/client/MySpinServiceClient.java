/*
 * Implements ServiceClientInterface for one MySpinProxy by only storing the proxy reference.
 */
package com.bosch.myspin.serversdk.service.client;

import com.bosch.myspin.serversdk.ServiceClientInterface;

public final class MySpinServiceClient implements ServiceClientInterface {

    public final MySpinProxy proxy;

    public MySpinServiceClient(final MySpinProxy proxy) {
        this.proxy = proxy;
    }
}
