package com.bosch.myspin.serversdk;

import java.util.Properties;

/**
 * The purpose of this class is to force the properties keys to be interpreted in case insensitive
 * way. All keys will not be distinguished as upper or lower case by this class.
 */
@SuppressWarnings("serial")
public final class CaseInsensitiveProperties extends Properties {

    @Override
    public final synchronized boolean containsKey(final Object key) {
        // put and lookups lowercase the key, so "Foo" and "FOO" share one entry. A non-String key
        // throws ClassCastException. Only these four methods lowercase.
        return super.containsKey(((String) key).toLowerCase());
    }

    @Override public final String getProperty(final String key) {
        return super.getProperty(key.toLowerCase());
    }

    @Override public final Object put(final Object key, final Object value) {
        return super.put(((String) key).toLowerCase(), value);
    }

    @Override @SuppressWarnings("ParameterHidesMemberVariable")
    public final String getProperty(final String key, final String defaultValue) {
        return super.getProperty(key.toLowerCase(), defaultValue);
    }
}
