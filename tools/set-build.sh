#!/bin/bash
# Writes build-excludes.txt, the build's exclusion list: every source file under src/main/java that no
# tools/build-includes.d/*.txt names. Run it after adding a file to one of those lists.
cd "$(dirname "$0")/.."
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) \
  | grep -vxF -f <(cat tools/build-includes.d/*.txt | grep -v '^#' | grep .) > build-excludes.txt
