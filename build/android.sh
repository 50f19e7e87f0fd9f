#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class paths, links the app's and the AARs' resources with aapt into R.java
# and a resources apk, writes the config Robolectric reads its binary resources from and makes the
# backend stand-in's TLS keystore.
set -euo pipefail
out="$1"
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/aar"
res=() packages=()
for aar in $(find "$out/aars" -name '*.aar' | sort); do
    rel="${aar#$out/aars/}" && dir="$out/aar/${rel//\//_}"   # android.arch's two runtime-1.1.1 differ by group
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    case "$aar" in
        */androidx/test/*) classes="$out/test-classes" ;;   # Robolectric's test-only AAR
        *) classes="$out/classes" ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    [ "$classes" = "$out/classes" ] && [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    --extra-packages "$extra"
# The backend stand-in serves the lookup's search page over TLS with this key; the tests trust it.
[ -f "$out/show-caller.p12" ] || keytool -genkeypair -alias show-caller -keyalg RSA -validity 3650 \
    -dname CN=www.show-caller.com -ext SAN=dns:www.show-caller.com -storetype PKCS12 \
    -keystore "$out/show-caller.p12" -storepass standin -noprompt
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=zenvenex.phonnumbertracker
PROPS
