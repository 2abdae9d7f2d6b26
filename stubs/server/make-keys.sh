#!/bin/sh
# Regenerates the replacement server's localhost key pair (stubs/server/localhost.p12) and the
# app's trust store holding its certificate (src/main/res/raw/ssl_keystore). Both are PKCS12 with
# the password the app's DI modules give. Run from anywhere; needs the JDK's keytool.
set -e
cd "$(dirname "$0")"
PASS=telratix123
STORE=../../src/main/res/raw/ssl_keystore
CERT=$(mktemp)
trap 'rm -f "$CERT"' EXIT
rm -f localhost.p12 "$STORE"
mkdir -p "$(dirname "$STORE")"
keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 -sigalg SHA256withRSA -validity 36500 \
  -dname CN=localhost -ext san=dns:localhost,ip:127.0.0.1 \
  -keystore localhost.p12 -storetype PKCS12 -storepass "$PASS" -keypass "$PASS"
keytool -exportcert -alias localhost -keystore localhost.p12 -storetype PKCS12 -storepass "$PASS" -rfc -file "$CERT"
keytool -importcert -noprompt -alias localhost -file "$CERT" \
  -keystore "$STORE" -storetype PKCS12 -storepass "$PASS"
