/*
 * Keeps one shared base address in a companion object, so callers reach it without an instance.
 */
package com.rendadex.store.net

/**
 * Base of the web pages the app opens (the user and privacy agreements).
 */
class WebServiceUrl {
    companion object {
        val webBaseUrl = "https://h5.store.example"
    }
}
