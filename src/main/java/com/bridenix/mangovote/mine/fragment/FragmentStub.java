/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.bridenix.mangovote.mine.fragment;

public class FragmentStub {
}
