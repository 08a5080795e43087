/*
 * An empty package-private class with no fields or methods.
 */
package com.melravex.communal.library.widget.PopSelectView;

class Placeholder {
}
