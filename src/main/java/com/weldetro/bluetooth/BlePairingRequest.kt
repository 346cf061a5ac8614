/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package com.weldetro.bluetooth

class BlePairingRequest
