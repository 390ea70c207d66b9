#!/bin/bash
# writes build-excludes.txt: every source file under src/main/java except those listed in tools/build-includes.txt
cd "$(dirname "$0")/.."
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) \
  | grep -vxF -f <(grep -v '^#' tools/build-includes.txt | grep .) > build-excludes.txt
