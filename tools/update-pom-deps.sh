#!/usr/bin/env bash
# usage: tools/update-pom-deps.sh G:A:V...   rewrites the block between BEGIN/END android deps in pom.xml
# (the roots in use are listed in pom.xml's BEGIN comment)
set -euo pipefail
cd "$(dirname "$0")/.."
deps=$(python3 tools/aar-closure.py "$@" --skip org.jetbrains.kotlin:kotlin-stdlib \
  --skip org.jetbrains.kotlin:kotlin-stdlib-jdk7 --skip org.jetbrains.kotlin:kotlin-stdlib-jdk8 \
  --skip org.jetbrains.kotlin:kotlin-stdlib-common --skip org.jetbrains.kotlin:kotlin-android-extensions-runtime \
  --skip androidx.databinding:databinding-runtime --skip androidx.camera:camera-view --skip androidx.camera:camera-lifecycle)
python3 - "$deps" <<'PY'
import sys, re
deps = sys.argv[1]
p = open('pom.xml').read()
a = p.index('<!-- BEGIN android deps')
a = p.index('-->', a) + 4
b = p.index('    <!-- END android deps -->')
open('pom.xml', 'w').write(p[:a] + deps + '\n' + p[b:])
PY
