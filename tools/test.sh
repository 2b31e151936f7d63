#!/usr/bin/env bash
# Builds the app and runs all its tests on a clean checkout; installs aapt and Android 10's
# framework-res.apk (which tools/link-resources.sh links against) where they are missing.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
    || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  sudo=; [ "$(id -u)" = 0 ] || sudo=sudo
  $sudo apt-get update -q
  $sudo apt-get install -y -q aapt android-framework-res unzip
fi
mvn -B "$@" test
