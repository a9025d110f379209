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
    System.setProperty("java.vm.name", "Dalvik")
    val platform = try {
        Class.forName("retrofit2.Platform")
    } finally {
        System.setProperty("java.vm.name", vm)
    }
    // started earlier in this sandbox (the application's start or an earlier test): give it the main-looper executor now
    val executor = platform.getDeclaredField("callbackExecutor")
    executor.isAccessible = true
    if (executor.get(null) == null) {
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val main = Class.forName("retrofit2.AndroidMainExecutor", true, platform.classLoader).getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        unsafe.putObject(unsafe.staticFieldBase(executor), unsafe.staticFieldOffset(executor), main)
    }
    try {
        Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).build())
    } catch (e: IllegalStateException) {
        // set already in this sandbox
    }
}
