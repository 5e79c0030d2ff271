#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AAR libraries' classes onto the class paths, makes R
# and the resource APK with aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p unpacked classes test-classes/com/android/tools generated-sources/aapt
res=() packages=()
for aar in aars/*.aar; do
    dir=unpacked/$(basename "$aar" .aar)
    classes=classes
    [[ $aar == aars/androidx.test.* ]] && classes=test-classes  # test scope: Robolectric's
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
main=../src/main
aapt package -f -m --auto-add-overlay -M $main/AndroidManifest.xml -S $main/res "${res[@]}" -A $main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/aapt \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F app-resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(realpath $main/AndroidManifest.xml)
android_resource_apk=$(realpath app-resources.ap_)
android_custom_package=com.taltebex.salmosyproverbios
PROPS
