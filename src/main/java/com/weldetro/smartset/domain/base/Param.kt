/*
 * Marker interface with no members, so implementers need supply nothing.
 */
package com.weldetro.smartset.domain.base

interface Param
