#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, compiles their resources and the app's with
# Debian's aapt2, links them against framework-res.apk and writes R for the app and every library,
# the resource table target/resources.ap_, and the config that tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/res-compiled $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
rm -f $T/res-compiled/*.zip
packages=()
libs=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "../$name.aar")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages+=("$pkg")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/res-compiled/$name.zip"
        libs+=(-R "$T/res-compiled/$name.zip")
    fi
    if [ -f "$dir/classes.jar" ]; then
        (cd $T/classes && jar xf "../aar/$name/classes.jar")
    fi
done
aapt2 compile --dir src/main/res -o $T/res-compiled/app.zip
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${libs[@]}" -R $T/res-compiled/app.zip \
    --java $T/generated-sources/r --extra-packages "$extra" -A src/main/assets -o $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
PROPS
