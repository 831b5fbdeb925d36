// Stand-in for the Android framework's hidden com.android.internal.util.Predicate, which the served ACRA 4.9.1
// links against (org.acra.util.IOUtils) and which the platform no longer has from API 30 on (nor the API 35
// framework Robolectric runs): without it ACRA.init fails with NoClassDefFoundError.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
