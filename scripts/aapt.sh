#!/bin/bash
# Unpacks the AARs (classes into the class folders), then builds R.java for the app and each
# AAR's package, the resource apk that Robolectric reads, and BuildConfig.java.
# Arguments: the framework-res.apk to build against, the backend's base URL.
set -e
fw=$1; api=$2; t=$PWD/target; pk=""; res=""
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  mkdir -p "$out"
  for a in "$t"/aars/$kind/*.aar; do
    [ -f "$a" ] || continue
    d=$t/aar/$kind/$(basename "$a" .aar)
    if [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$out" && jar xf "$j"); fi
      done
      rm -rf "$out/META-INF"
    fi
    if [ $kind = main ]; then
      [ -d "$d/res" ] && res="$res -S $d/res"
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      if [ -n "$p" ] && [ -s "$d/R.txt" ]; then pk="$pk:$p"; fi
    fi
  done
done
# The stand-ins' own resources (the IM kit's) join the app's, which override them; the kit's
# classes get their R as io.rong.imkit.R.
if [ -d stubs/src/main/res ]; then res="$res -S stubs/src/main/res"; pk="$pk:io.rong.imkit"; fi
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I "$fw" -J "$t/generated-sources/r" ${pk:+--extra-packages ${pk#:}} -F "$t/resources.ap_"
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
code=$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
name=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > "$t/generated-sources/r/${app//.//}/BuildConfig.java" <<J
package $app;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "$app";
    public static final int VERSION_CODE = $code;
    public static final String VERSION_NAME = "$name";
    /** The backend's base URL (pom property api.base.url). */
    public static final String API_BASE_URL = "$api";
}
J
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$app
P
