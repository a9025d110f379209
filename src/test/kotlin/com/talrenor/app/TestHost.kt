package com.talrenor.app

import com.squareup.picasso.Picasso
import org.robolectric.RuntimeEnvironment

/**
 * What a device gives the app and the host doesn't: Retrofit posts its answers to the main looper only when it finds
 * Android's VM (it reads java.vm.name once, when its Platform class starts), and Picasso takes its context from a
 * start-up content provider, which the host doesn't run.
 */
fun hostLikeDevice() {
    val vm = System.getProperty("java.vm.name")
    // Retrofit picks its platform by this name; it is restored in the finally block for everything
    // else in the JVM.
    System.setProperty("java.vm.name", "Dalvik")
    try {
        val platform = Class.forName("retrofit2.Platform")
        // Application.onCreate (before any test code) makes the first request and so may have started it already
        // (a static final: written once per sandbox, in its first test, before anything could have folded it)
        val executor = platform.getDeclaredField("callbackExecutor").apply { isAccessible = true }
        // Written only while still null; an executor already set in this sandbox is kept.
        if (executor.get(null) == null) {
            val main = Class.forName("retrofit2.AndroidMainExecutor").getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            // The field is static final, so plain reflection can't set it; Unsafe writes it in
            // place.
            val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
            @Suppress("DEPRECATION")
            unsafe.putObjectVolatile(unsafe.staticFieldBase(executor), unsafe.staticFieldOffset(executor), main)
        }
    } finally {
        System.setProperty("java.vm.name", vm)
    }
    try {
        // The singleton is built on the test's application; a second setSingletonInstance in the
        // same sandbox throws.
        Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).build())
    } catch (e: IllegalStateException) {
        // set already in this sandbox
    }
}
