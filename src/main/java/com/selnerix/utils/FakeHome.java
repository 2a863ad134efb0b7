/*
 * An empty FragmentActivity subclass that adds no behavior of its own.
 */
package com.selnerix.utils;

import androidx.fragment.app.FragmentActivity;

public class FakeHome extends FragmentActivity {
}
