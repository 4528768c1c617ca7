#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project's root. Unpacks the AARs that Maven copied,
# puts their classes on the classpath (Robolectric's own on the test classpath), and runs aapt
# over src/main/res and every AAR's res/: one R per package, the resource apk, and the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
t=$PWD/target
res=()
pkgs=()
for kind in aar test-aar; do
    dest=$t/classes
    [ "$kind" = test-aar ] && dest=$t/test-classes
    mkdir -p "$dest"
    for a in "$t/$kind"/*.aar; do
        d=${a%.aar}
        rm -rf "$d"
        unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*'
        done
        if [ "$kind" = aar ]; then
            [ -d "$d/res" ] && res+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/app.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=com.dalveria
END
