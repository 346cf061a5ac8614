package com.weldetro.smartset.device

/**
 * No members, so implementing it adds no obligations.
 */
interface CAIPListener {}
