/*
 * Declares an empty public class with no fields or methods.
 */
package com.zaltevio.music.utils;

public class JoinTheQQGroup {
}
