#!/bin/bash
# Called by Maven (exec-maven-plugin, generate-sources) right after maven-dependency-plugin has written
# target/aars.classpath: the resolved AAR files of all scopes, dependents before their dependencies.
# 1. unpacks each AAR to target/aars/<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#    so that javac and Robolectric see the library classes (Maven puts no AAR on a class path);
# 2. merges src/main/res (first -S wins) with every AAR's res/ through aapt into target/resources.ap_,
#    and generates R.java for the app and for every library package that has resources.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
res=(-S src/main/res)
pkgs=()
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
rm -rf "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r"
IFS=: read -ra aars < "$T/aars.classpath" || true   # the file has no final newline
for aar in "${aars[@]}"; do
  d=$T/aars/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt (v1) rejects two aapt2-isms in library values: a format on an android: attr inside
      # <declare-styleable> (constraintlayout 2.x), and the <id name=".."/> tag (lifecycle 2.3+)
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/<id name=/<item type="id" name=/g' {} +
    fi
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
