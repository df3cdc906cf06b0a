/*
 * Declares an empty public class with no fields or methods.
 */
package com.nordatec.helptheuser;

public class Constant {

}
