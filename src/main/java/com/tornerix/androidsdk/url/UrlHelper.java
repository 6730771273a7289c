/*
 * Declares an empty final class with no fields or methods.
 */
package com.tornerix.androidsdk.url;

public final class UrlHelper {
}
