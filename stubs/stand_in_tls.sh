#!/bin/sh
# Makes the stand-in merchant server's TLS certificate for the app's https URL (login) in folder $1:
# cert.pem and key.pem for merchant_server.py, and trust.p12, a trust store holding the certificate
# for the app's JVM (-Djavax.net.ssl.trustStore=$1/trust.p12 -Djavax.net.ssl.trustStorePassword=stand-in).
set -e
host=www.merchant-api.example
rm -rf "$1" && mkdir -p "$1"
openssl req -x509 -newkey rsa:2048 -nodes -days 7 -subj "/CN=$host" -addext "subjectAltName=DNS:$host" \
	-keyout "$1/key.pem" -out "$1/cert.pem" 2>/dev/null
keytool -importcert -noprompt -alias "$host" -file "$1/cert.pem" -keystore "$1/trust.p12" -storetype PKCS12 \
	-storepass stand-in >/dev/null 2>&1
