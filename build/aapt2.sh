#!/usr/bin/env bash
# Compiles the AARs' res/ and src/main/res with Debian's aapt2 and links them against the
# framework's resources: writes R for calvonex.skie and each AAR's package, the resources apk,
# and the test_config.properties through which Robolectric reads them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aapt" "$T/generated-sources/r" && mkdir -p "$T/aapt" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
pkgs=()
# Each AAR: its classes.jar (and libs/) go onto javac's and surefire's classpath through target/classes.
python3 - "$T" <<'PY'
import glob, os, sys, zipfile
t = sys.argv[1]
for aar in glob.glob(t + '/aar-files/*.aar'):
    d = os.path.join(t, 'aars', os.path.basename(aar)[:-4])
    if os.path.isdir(d):
        continue
    zipfile.ZipFile(aar).extractall(d)
    for jar in [os.path.join(d, 'classes.jar')] + glob.glob(d + '/libs/*.jar'):
        if os.path.exists(jar):
            z = zipfile.ZipFile(jar)
            z.extractall(os.path.join(t, 'classes'), [n for n in z.namelist() if not n.startswith('META-INF/')])
PY
for aar in "$T"/aars/*/; do
  name=$(basename "$aar")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    aapt2 compile --dir "$aar/res" -o "$T/aapt/$name.zip"
  fi
done
aapt2 compile --dir src/main/res -o "$T/aapt/app.zip"
links=()
for z in "$T"/aapt/*.zip; do [ "$z" = "$T/aapt/app.zip" ] || links+=(-R "$z"); done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --extra-packages "$extra" --java "$T/generated-sources/r" \
  -A src/main/assets -o "$T/resources.apk" "${links[@]}" -R "$T/aapt/app.zip"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=calvonex.skie
PROPS
