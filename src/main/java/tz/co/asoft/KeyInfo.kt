/*
 * Marker type for anything a key source may hold.
 */
package tz.co.asoft

interface KeyInfo
