/*
 * Local name for the auth0 verifier that checks token signatures.
 */
package tz.co.asoft

typealias JWTVerifier = com.auth0.jwt.interfaces.JWTVerifier
