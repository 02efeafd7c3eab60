#!/usr/bin/env bash
# stand-in: builds the launcher stand-in (AuLauncher.java) into <folder>/files/launchers/au_launcher.jar
# and writes MANIFEST-launcher beside it, one line "au_launcher.jar <size> <md5>", for stubs/UpdateServer.java to serve
# run: bash stubs/make-launcher.sh <folder>
set -e
out="$1/files/launchers"
classes=$(mktemp -d)
mkdir -p "$out"
javac -d "$classes" "$(dirname "$0")/AuLauncher.java"
jar --create --file "$out/au_launcher.jar" --main-class AuLauncher -C "$classes" .
rm -rf "$classes"
echo "au_launcher.jar $(stat -c %s "$out/au_launcher.jar") $(md5sum < "$out/au_launcher.jar" | cut -d ' ' -f 1)" > "$out/MANIFEST-launcher"
