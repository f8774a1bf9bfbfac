/*
 * Declares a public class with no fields, methods or explicit constructor.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

public class EmptyStub {

}
