/*
 * Empty public final class; it declares no fields, constructors or methods.
 */
package com.quaravio.arena;

public final class Placeholder {
}
