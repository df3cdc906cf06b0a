/*
 * Empty class with no fields or methods, carrying no data.
 */
package com.nordatec.helptheuser.entity;

public class Reg {
}
