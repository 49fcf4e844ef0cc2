/*
 * Permission whose title names the token claim that lists note grants.
 */
package tz.co.asoft.example

import tz.co.asoft.ISystemPermission

object NotesPermission : ISystemPermission {
    override val title = "notes"
}
