// Stand-in for AppLovin's MessagingServiceImpl: makes the (unstarted, daemon) thread for a runnable.
package com.applovin.impl.communicator;

public class MessagingServiceImpl {
    public static Thread e(Runnable runnable) {
        Thread thread = new Thread(runnable, "AppLovinSdk:com.applovin.communicator");
        thread.setDaemon(true);
        return thread;
    }
}
