package com.syrifen.template.testing;

import android.content.Context;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a phone ARouter lists its route classes from the APK's dex files; the Android host has none,
 * so they are listed from the JVM class path.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowArouterClassUtils {
  @Implementation
  protected static Set<String> getFileNameByPackageName(Context context, String packageName) {
    return new HashSet<>(ClassPathScanner.classNamesIn(packageName, ShadowArouterClassUtils.class.getClassLoader()));
  }
}
