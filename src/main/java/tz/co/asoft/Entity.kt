/*
 * Anything stored by the REST layer, identified by a string uid.
 */
package tz.co.asoft

interface Entity {
    val uid: String
}
