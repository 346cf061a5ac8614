/*
 * Runnable that calls retry on the given MySpinProxy when run, so a retry can be scheduled as a
 * task.
 */
package com.bosch.myspin.serversdk.service.client;

public final class ProxyRetryTask implements Runnable {
    public final MySpinProxy proxy;

    public ProxyRetryTask(final MySpinProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        proxy.retry();
    }
}
