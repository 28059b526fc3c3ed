// Stand-in for the desugar runtime (com.google.devtools.build.android.desugar.runtime.ThrowableExtension), which the Android toolchain injects and Maven Central does not serve.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
