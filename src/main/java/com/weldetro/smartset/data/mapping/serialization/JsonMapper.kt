/*
 * Mapper between a JSON string and the model type T.
 */
package com.weldetro.smartset.data.mapping.serialization

import com.weldetro.smartset.data.mapping.base.Mapper

interface JsonMapper<T> : Mapper<String, T>
