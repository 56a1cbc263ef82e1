#!/usr/bin/env bash
# The Android step of the Maven build (generate-sources), in place of Gradle's:
# jetifies the support-library-era archives, unpacks every aar onto the class path, runs Debian's aapt
# to make R for the app and its libraries and the resources apk, and writes Robolectric's test config.
# Argument: the jetifier's class path (the exec plugin's <classpath/>). Env: FRAMEWORK_RES, M2_REPO.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
JCP="$1"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
M2_REPO=${M2_REPO:-$HOME/.m2/repository}
SKIP_R_PKGS=" androidx.cardview "   # src/main/java/androidx/cardview/R.java is the app's own

IFS=: read -r -a DEPS < "$T/android-deps.txt" || true
IFS=: read -r -a TEST_AARS < "$T/android-test-aars.txt" || true

stamp=$( { printf '%s\n' "${DEPS[@]}" "${TEST_AARS[@]}"; cat tools/build-android.sh tools/Jetify.java
          find src/main/res src/main/assets src/main/AndroidManifest.xml -type f -printf '%p %s %T@\n' 2>/dev/null | sort || true; } | sha1sum)
if [ -f "$T/android.stamp" ] && [ "$(cat "$T/android.stamp")" = "$stamp" ] && [ -f "$T/resources.ap_" ]; then
    echo "android step: up to date"; exit 0
fi
rm -rf "$T/deps" "$T/jetified" "$T/aars" "$T/merged-assets" "$T/generated-sources/aapt"
mkdir -p "$T/deps" "$T/jetified" "$T/aars" "$T/merged-assets" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes"

# 1. name each archive groupId.artifactId-version.ext: bare names collide
name_of() {
    local rel=${1#"$M2_REPO"/} ver art grp
    ver=$(basename "$(dirname "$rel")"); art=$(basename "$(dirname "$(dirname "$rel")")")
    grp=$(dirname "$(dirname "$(dirname "$rel")")" | tr / .)
    echo "$grp.$art-$ver.${1##*.}"
}
NAMES=(); TEST_NAMES=()
for f in "${DEPS[@]}"; do [ -n "$f" ] || continue; n=$(name_of "$f"); ln -sf "$f" "$T/deps/$n"; NAMES+=("$n"); done
for f in "${TEST_AARS[@]}"; do [ -n "$f" ] || continue; case ":${DEPS[*]}:" in *"$f"*) continue;; esac; n=$(name_of "$f"); ln -sf "$f" "$T/deps/$n"; TEST_NAMES+=("$n"); done

# 2. jetify the archives whose classes still name android/support/ (androidx ships such AIDL classes itself)
classes_of() { case "$1" in *.aar) unzip -p "$1" classes.jar > "$T/tmp.jar" 2>/dev/null || true; unzip -p "$T/tmp.jar" 2>/dev/null || true;; *) unzip -p "$1" 2>/dev/null || true;; esac; }
TO_JETIFY=()
for n in "${NAMES[@]}"; do
    case "$n" in androidx.*) continue;; esac
    if classes_of "$T/deps/$n" | grep -qa 'android/support/'; then TO_JETIFY+=("$T/deps/$n"); fi
done
rm -f "$T/tmp.jar"
if [ ${#TO_JETIFY[@]} -gt 0 ]; then
    echo "android step: jetifying ${#TO_JETIFY[@]} archives"
    java -cp "$JCP" tools/Jetify.java "$T/jetified" "${TO_JETIFY[@]}"
fi

# 3. unpack: classes onto the class path, res dirs in Maven order after the app's, packages for R, assets
unjar() { unzip -qo "$1" -d "$2" -x 'META-INF/*' 2>&1 | grep -v 'caution: excluded filename not matched' || true; }
RES_ARGS=(-S src/main/res); PKGS=()
for n in "${NAMES[@]}"; do
    src="$T/deps/$n"; [ -f "$T/jetified/$n" ] && src="$T/jetified/$n"
    case "$n" in
        *.aar)
            d="$T/aars/${n%.aar}"; unzip -qo "$src" -d "$d"
            [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$T/classes"
            for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$T/classes"; done
            if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
                RES_ARGS+=(-S "$d/res")
                pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
                case "$SKIP_R_PKGS" in *" $pkg "*) ;; *) PKGS+=("$pkg");; esac
            fi
            [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/merged-assets/";;
        *.jar) [ "$src" != "$T/deps/$n" ] && unjar "$src" "$T/classes";;
    esac
done
for n in "${TEST_NAMES[@]}"; do
    d="$T/aars/${n%.aar}"; unzip -qo "$T/deps/$n" -d "$d"
    [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$T/test-classes"
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/merged-assets/"

# 4. aapt: R for the app and each library package, and the resources apk
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 30 \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" "${RES_ARGS[@]}" -A "$T/merged-assets" \
    --extra-packages "$EXTRA" -J "$T/generated-sources/aapt" -F "$T/resources.ap_"

# 5. Robolectric's view of the built app
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/merged-assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.norretix.upcloud
EOF
echo "$stamp" > "$T/android.stamp"
echo "android step: ${#NAMES[@]} archives, $((${#RES_ARGS[@]} / 2)) res dirs, R for ${#PKGS[@]} library packages"
