#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path, and makes R
# with Debian's aapt from src/main/res and every AAR's res/, for each package the code takes R from.
set -euo pipefail
target=$1; framework=$2
mkdir -p "$target/classes"
cd "$target/aars"
for a in *.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "../$a")
    # SmartRefreshLayout and ARouter on Maven Central are built on the old support library
    case $d in refresh-*|arouter-api-*) python3 "$(dirname "$0")/jetify.py" "$d/classes.jar" ;; esac
    # the old aapt reads no <id name="x"/>
    [ -f "$d/res/values/values.xml" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$d/res/values/values.xml"
  fi
  if [ ! -f "$target/classes/.aar-$d" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$target/classes" && jar xf "$target/aars/$j"); done
    touch "$target/classes/.aar-$d"
  fi
done
cd "$target/.."
S=""; P="com.talratra.module.camera:com.talratra.module.goods:com.talratra.module.user:com.talratra.module.owner:com.common.yao:com.common.base:com.torveria.duapp.modules.rn_lib:com.sunland.core"
for d in "$target"/aars/*/; do
  [ -d "$d/res" ] && S="$S -S $d/res"
  pk=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  [ -n "$pk" ] && P="$P:$pk"
done
mkdir -p "$target/gen"
A=""; [ -d src/main/assets ] && A="-A src/main/assets"  # fonts and other assets go into the apk
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I "$framework" -J "$target/gen" -F "$target/yao.apk" --extra-packages "$P"
