/*
 * Declares an empty class with no fields or methods.
 */
package com.quaravio.request;

public final class Placeholder {
}
