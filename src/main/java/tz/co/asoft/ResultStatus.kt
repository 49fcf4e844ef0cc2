/*
 * The two outcomes a response envelope's status field can name.
 */
package tz.co.asoft

enum class ResultStatus { Success, Failure }
