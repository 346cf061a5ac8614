/*
 * Carries no message or cause, so catchers can tell it apart only by its type.
 */
package com.weldetro.smartset.data.models.socket

class SocketAbortedException : Exception()
