/*
 * Three outcomes of a permission check: granted, denied or not found.
 */
package com.weldetro.smartset.utils.permissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
