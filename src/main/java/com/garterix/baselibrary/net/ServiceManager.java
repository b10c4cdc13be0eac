/*
 * Lookups that create a service interface bound to one of three hosts.
 */
package com.garterix.baselibrary.net;

public interface ServiceManager {

    <T> T findLoginApiService(Class<T> service);

    <T> T findApiService(Class<T> service);

    <T> T findGrapperApiService(Class<T> service);
}
