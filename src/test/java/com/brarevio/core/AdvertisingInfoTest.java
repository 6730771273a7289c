/*
 * Checks that an AdvertisingInfo built on a fresh SdkSessionImpl yields a non-null id even though
 * start was never called. getInfo runs on a separate single-thread executor, and the test waits at
 * most ten seconds, so a hang fails with a TimeoutException instead of blocking.
 */
package com.brarevio.core;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import nl.lantabex.dft.AppTest;

import static org.junit.Assert.assertNotNull;

public class AdvertisingInfoTest extends AppTest {

    @Test
    public void infoIsGivenWhenStartWasNeverCalled() throws Exception {
        final AdvertisingInfo info = new AdvertisingInfo(new SdkSessionImpl(RuntimeEnvironment.getApplication()));
        assertNotNull(Executors.newSingleThreadExecutor().submit(new Callable<String>() {
            @Override public String call() {
                return info.getInfo().id;
            }
        }).get(10, TimeUnit.SECONDS));
    }
}
