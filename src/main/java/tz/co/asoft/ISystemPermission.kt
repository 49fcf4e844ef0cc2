/*
 * A permission is identified only by its title string.
 */
package tz.co.asoft

interface ISystemPermission {
    val title: String
}
