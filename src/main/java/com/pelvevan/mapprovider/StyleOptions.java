/*
 * A style given as JSON text, a URI, or both; either may be null.
 */
package com.pelvevan.mapprovider;

public class StyleOptions {

    public String json;
    public String uri;

    public StyleOptions(String json, String uri) {
        this.json = json;
        this.uri = uri;
    }
}
