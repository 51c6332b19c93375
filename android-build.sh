#!/bin/bash
# Android steps of the Maven build, run by exec-maven-plugin in generate-sources (cwd = ${basedir}).
# Inputs: target/aar-main.txt, target/aar-test.txt (AAR paths in Maven order, from dependency:build-classpath),
# target/kae/kotlin-android-extensions.jar (dependency:copy), $1 = classpath containing Jetifier.
set -euo pipefail
T=target
APP_PKG=com.syrifen.template
PKGS=(com.sports.yibaotiyu com.template.user com.wuhenzhizao.titlebar)  # extra R packages besides APP_PKG
# (the last one for the title bar stand-in in stubs/, whose attributes are in stubs/res)
rm -rf $T/aar $T/jetified $T/generated-sources/r
mkdir -p $T/aar $T/jetified $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

# 0. Jetifier (= Gradle's android.enableJetifier=true) on every non-androidx AAR: arouter-api and the
#    SmartRefreshLayout 2.0.5 AARs are compiled against android.support.*
cat > $T/jetified/Jetify.java <<'EOF'
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.*;
import java.io.File; import java.util.*;
public class Jetify {
  public static void main(String[] a) {
    Set<FileMapping> m = new LinkedHashSet<>();
    for (String f : a) m.add(new FileMapping(new File(f), new File("target/jetified", new File(f).getName())));
    // config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages,
    // stripSignatures, dataBindingVersion, timestampsPolicy
    Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false,
        false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS()).transform2(m, true, false);
  }
}
EOF
java -cp "$1" $T/jetified/Jetify.java $(tr ':' '\n' < $T/aar-test.txt | grep -vE '/(androidx|com/google/android/material)/')

# 1. AARs: classes.jar (+ libs/*.jar) into target/classes (test-only AARs into target/test-classes);
#    collect res dirs and manifest packages (AARs ship no R classes).
RES=()
unpack() { # $1=aar $2=class output dir
  local a=$1 d=$T/aar/$(basename "$1" .aar)
  if [ -f "$T/jetified/$(basename "$1")" ]; then a=$T/jetified/$(basename "$1"); fi
  unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi; done
  [ "$2" = $T/classes ] || return 0
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    # aapt 1 rejects: <id name=".."/> (lifecycle 2.3, savedstate 1.1), format= on android: attrs inside
    # declare-styleable (constraintlayout 2.0), forward @id/ references (material 1.3+ time picker)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$d/res")
  fi
}
MAIN=$(tr ':' '\n' < $T/aar-main.txt)
for a in $MAIN; do unpack "$a" $T/classes; done
for a in $(tr ':' '\n' < $T/aar-test.txt); do grep -qxF "$a" <<< "$MAIN" || unpack "$a" $T/test-classes; done

# 2. aapt: R.java for the app package + extra packages + every AAR package, and the resource apk.
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | grep -vxF $APP_PKG | sort -u | paste -sd:)" \
  -F $T/resources.ap_

# 3. Robolectric "build system API" config (4.18.1 reads only these three keys; assets come from the apk)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
EOF

# 4. kotlin-android-extensions is built for kotlin-compiler-embeddable (com.intellij relocated to
#    org.jetbrains.kotlin.com.intellij); kotlin-maven-plugin runs the unshaded kotlin-compiler -> undo it.
cat > $T/kae/Unshade.java <<'EOF'
import java.io.*; import java.util.zip.*;
public class Unshade {
  public static void main(String[] a) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]));
         ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[1]))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        byte[] b = in.readAllBytes();
        out.putNextEntry(new ZipEntry(e.getName()));
        out.write(e.getName().endsWith(".class") ? fix(b) : b);
      }
    }
  }
  static byte[] fix(byte[] b) throws IOException { // rewrite the CONSTANT_Utf8 entries of the constant pool
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bo = new ByteArrayOutputStream(); DataOutputStream out = new DataOutputStream(bo);
    out.writeInt(in.readInt()); out.writeInt(in.readInt());
    int n = in.readUnsignedShort(); out.writeShort(n);
    for (int i = 1; i < n; i++) {
      int tag = in.readUnsignedByte(); out.writeByte(tag);
      switch (tag) {
        case 1: out.writeUTF(in.readUTF().replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/")
                                         .replace("org.jetbrains.kotlin.com.intellij.", "com.intellij.")); break;
        case 5: case 6: out.writeLong(in.readLong()); i++; break;
        case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
        case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
        default: out.writeInt(in.readInt()); // 3,4,9,10,11,12,17,18
      }
    }
    in.transferTo(out);
    return bo.toByteArray();
  }
}
EOF
java $T/kae/Unshade.java $T/kae/kotlin-android-extensions.jar $T/kae/kotlin-android-extensions-unshaded.jar
