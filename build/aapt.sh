#!/bin/bash
# Runs after maven-dependency-plugin copied the AARs to target/aars (main) and target/aars-test (test only).
# Puts each AAR's classes.jar (+ libs/*.jar) on the class path, links src/main/res + every AAR's res/ with
# Debian's aapt v1, writes R.java for the app and each AAR package, and the config Robolectric reads.
# Usage (from the project dir): build/aapt.sh <project.build.directory>
set -euo pipefail; shopt -s nullglob
T=$(realpath "$1")
FW=/usr/share/android-framework-res/framework-res.apk          # API 29, Debian package android-framework-res
G=$T/generated-sources/r; X=$T/aar; RES=$T/aar-res
rm -rf "$G" "$X" "$RES" "$T/resources.ap_"; mkdir -p "$G" "$RES" "$X/aars" "$X/aars-test" "$T/classes" "$T/test-classes/com/android/tools"

# 1. Unpack; AAR classes: main ones into target/classes, test-only ones (androidx.test:monitor) into target/test-classes.
for a in "$T"/aars/*.aar "$T"/aars-test/*.aar; do unzip -qo "$a" -d "$X/$(basename "${a%/*}")/$(basename "$a" .aar)"; done
for jar in "$X"/aars/*/classes.jar "$X"/aars/*/libs/*.jar; do unzip -qo "$jar" -d "$T/classes"; done
for jar in "$X"/aars-test/*/classes.jar "$X"/aars-test/*/libs/*.jar; do unzip -qo "$jar" -d "$T/test-classes"; done

# 2. AAR res, material and appcompat first (earlier -S wins over later ones), then the rest.
S=(); P=(); declare -A seen
for d in "$X"/aars/material-*/ "$X"/aars/appcompat-*/ "$X"/aars/*/; do
  n=$(basename "$d"); [ -n "${seen[$n]:-}" ] && continue; seen[$n]=1
  [ -s "$d/R.txt" ] && P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && cp -r "$d/res" "$RES/$n" && S+=(-S "$RES/$n")
done
# Rewrite what aapt2 accepts and aapt v1 rejects: <macro> (material >= 1.8) is inlined, <id name=> becomes
# <item type="id">, forward refs ="@id/x" become ="@+id/x", a <dimen> holding a fraction becomes
# <item type="dimen">, and format= is dropped from android: attrs redeclared in styleables (constraintlayout).
find "$RES" -name '*.xml' -print0 | xargs -0 perl -0777 -i -pe '
  BEGIN { for (@ARGV) { open my $f, "<", $_; local $/; my $s = <$f>;
          $m{$1} = $2 while $s =~ m{<macro name="([^"]+)">(.*?)</macro>}gs } }
  s{\s*<macro name="[^"]+">.*?</macro>}{}gs;
  1 while s{\@macro/([\w.]+)}{$m{$1} // die "unknown macro $1\n"}ge;
  s{<id name=}{<item type="id" name=}g;
  s{="\@id/}{="\@+id/}g;
  s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
  s{(<attr)\s+format="[^"]*"(\s+name="android:[^"]*")}{$1$2}g;
  s{(<attr\s+name="android:[^"]*")\s+format="[^"]*"}{$1}g;'

# 3. Framework resources newer than API 29 (android:lStar, @android:color/system_*) as a tiny second "android"
#    package carrying their real IDs; it must be the first -I (aapt checks entry counts against the first).
aapt package -f -x -M build/framework-ext/AndroidManifest.xml -S build/framework-ext/res -I "$FW" \
  -F "$T/framework-ext.apk" > "$T/aapt.log" 2>&1 || { cat "$T/aapt.log"; exit 1; }

# 4. Link. App res first; R.java for com.talbeza.KDS and for every AAR package that has an R.txt.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I "$T/framework-ext.apk" -I "$FW" -J "$G" --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -F "$T/resources.ap_" >> "$T/aapt.log" 2>&1 || { cat "$T/aapt.log"; exit 1; }
grep -vE 'entry count inconsistent|is beyond type entryCount|Entry identifier 0x' "$T/aapt.log" || true

# 5. Robolectric (binary resources) reads com/android/tools/test_config.properties from the test class path.
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" "android_resource_apk=$T/resources.ap_" \
  "android_custom_package=com.talbeza.KDS" > "$T/test-classes/com/android/tools/test_config.properties"
