/*
 * Host stand-in: the hidden platform interface that Fresco 0.14.1 refers to and that SDK 35 no
 * longer has.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
