/*
 * Declares an empty package-private class with no members.
 */
package com.melravex.onemile_international.adapter;

class EmptyHelper {
}
