#!/usr/bin/env bash
# Keeps the kept-out list in step with what compiles (main sources and tests): compiles the sources that are not listed,
# adds each file the compilers report an error in, and repeats until the build compiles.
# Usage: tools/prune-build.sh [--reset]
#   --reset   start again from the lines under '# kept' alone (the files left out for a reason)
# Environment: LIST (default build-excluded.txt), BUILD_DIR (default target): a build running beside
# another in the same checkout gives both its own, e.g. LIST=/tmp/excluded-2.txt BUILD_DIR=target-2.
# The first round's compiler output stays in $BUILD_DIR-prune-first.log, every round's in
# $BUILD_DIR-prune-all.log, the last in $BUILD_DIR-prune.log.
set -u
cd "$(dirname "$0")/.."
list=$(realpath -m "${LIST:-build-excluded.txt}")
dir=$(realpath -m "${BUILD_DIR:-target}")
[ -f "$list" ] || cp build-excluded.txt "$list"
if [ "${1:-}" = "--reset" ]; then
  sed -n '/^# kept/,$p' build-excluded.txt > "$list.tmp" && mv "$list.tmp" "$list"
fi
log="$dir-prune.log"
for round in $(seq 1 40); do
  rm -rf "$dir/classes" "$dir/test-classes" "$dir/kaptStubs" "$dir/kotlin-ic"   # no class of a file left out may linger
  if mvn -o -q -B test-compile -Dbuild.dir="$dir" -Dexclude.list="$list" > "$log" 2>&1; then
    echo "compiles after $round round(s); $(grep -vc '^#' "$list") file(s) left out"; exit 0
  fi
  [ "$round" = 1 ] && cp "$log" "$dir-prune-first.log" && : > "$dir-prune-all.log"
  cat "$log" >> "$dir-prune-all.log"
  # javac may add spurious "duplicate class" errors beside real ones (annotation processing
  # rounds): those files count only when nothing else failed
  found=$(grep -v 'duplicate class' "$log" | grep -oE 'src-(main|test)/[^: ]+\.(kt|java)' | sort -u)
  [ -n "$found" ] || found=$(grep -oE 'src-(main|test)/[^: ]+\.(kt|java)' "$log" | sort -u)
  if [ -z "$found" ]; then echo "build fails without a source error:"; tail -40 "$log"; exit 1; fi
  n=0
  : > "$list.new"
  for path in $found; do
    rel=${path#src-*/}
    case "$path" in src-test/*) roots=001_com/src/test/java ;; *) roots="001_com/src/main/java 002_cn/src/main/java stubs" ;; esac
    for root in $roots; do
      if [ -f "$root/$rel" ]; then echo "$root/$rel" >> "$list.new"; n=$((n+1)); break; fi
    done
  done
  # the files that fail, sorted, then the block of files kept out for a reason
  { { sed '/^# kept/,$d' "$list"; cat "$list.new"; } | grep -v '^$' | sort -u; sed -n '/^# kept/,$p' "$list"; } > "$list.tmp" \
    && mv "$list.tmp" "$list" && rm -f "$list.new"
  echo "round $round: $n file(s) left out"
done
echo "still not compiling after 40 rounds"; exit 1
