/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.melravex.onemile_international.view.bike.trajectory;

class Placeholder {
}
