/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obsatro.mapviewer2;

class PlaceholderHolder
{
}
