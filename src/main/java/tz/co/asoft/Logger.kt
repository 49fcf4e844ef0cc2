/*
 * Local name for the SLF4J logger used throughout the server.
 */
package tz.co.asoft

typealias Logger = org.slf4j.Logger
